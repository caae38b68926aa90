<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pliki szablonów FreeMarker</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pliki szablonów FreeMarker (.ftl)</h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Plik</th><th></th></tr>
  <c:forEach items="${actionBean.pliki}" var="plik">
    <tr><td><c:out value="${plik}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.ftl.SzablonFTLActionBean" event="edycja">
        <stripes:param name="nazwa" value="${plik}"/>Edytuj</stripes:link></td></tr>
  </c:forEach>
</table>
</body>
</html>
