<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony wydruku list wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony wydruku list wypłat</h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Nazwa</th><th>Kod wydruku</th><th>Ważny od</th><th></th></tr>
  <c:forEach items="${actionBean.szablonyList}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td><c:out value="${s.kodWydruku}"/></td>
      <td><fmt:formatDate value="${s.waznyOd}" pattern="yyyy-MM-dd"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.listy.SzablonWydrukuListyActionBean" event="showSzablonWydrukuList">
        <stripes:param name="szablonWydrukuListy" value="${s.id}"/>Edytuj</stripes:link></td></tr>
  </c:forEach>
</table>
</body>
</html>
