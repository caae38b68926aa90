<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony wyliczeń dodatku mieszkaniowego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony wyliczeń dodatku mieszkaniowego</h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Nazwa</th><th></th></tr>
  <c:forEach items="${actionBean.szablony}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonWyliczeniaDMActionBean" event="edycja">
        <stripes:param name="szablon" value="${s.id}"/>Edytuj</stripes:link></td></tr>
  </c:forEach>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.NowySzablonWyliczeniaDMActionBean" event="nowy">Nowy szablon wyliczenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowDecyzjiDMActionBean" event="lista">Szablony decyzji</stripes:link></li>
</ul>
</body>
</html>
