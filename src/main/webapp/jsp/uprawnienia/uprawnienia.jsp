<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Role i uprawnienia</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Role i uprawnienia</h1>
<stripes:messages/>
<stripes:errors/>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean" event="dodajRole">Dodaj rolę</stripes:link></p>
<table border="1">
  <tr><th>Nazwa</th><th>Opis</th><th>Operacje</th></tr>
  <c:forEach items="${actionBean.role}" var="r">
    <tr>
      <td><c:out value="${r.nazwa}"/></td>
      <td><c:out value="${r.opis}"/></td>
      <td>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean" event="editRole"><stripes:param name="rola" value="${r.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean" event="usunRole" addSourcePage="true"><stripes:param name="rola" value="${r.id}"/>Usuń</stripes:link>
      </td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
