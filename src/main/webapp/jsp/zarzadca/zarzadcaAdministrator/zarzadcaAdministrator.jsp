<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Administratorzy zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Administratorzy zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<p>Zarządca: <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
  <stripes:param name="zarzadca" value="${actionBean.zarzadca.id}"/><c:out value="${actionBean.zarzadca.nazwa}"/></stripes:link></p>
<table>
  <tr><th>Tytuł</th><th>Nazwa</th><th>Adres</th><th>Numer konta</th></tr>
  <c:forEach items="${actionBean.zarzadcyAdministratorzy}" var="a">
    <tr>
      <td><c:out value="${a.tytul}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaAdministratorActionBean" event="pokaz">
        <stripes:param name="zarzadcaAdministrator" value="${a.id}"/><c:out value="${a.nazwa}"/></stripes:link></td>
      <td><c:out value="${a.adres.miejscowosc.nazwa} ${a.adres.ulica.nazwa} ${a.adres.nrDomu}"/></td>
      <td><c:out value="${a.konto.numer}"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.zarzadcyAdministratorzy}"><tr><td colspan="4">Brak administratorów.</td></tr></c:if>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaAdministratorActionBean" event="nowy">
  <stripes:param name="zarzadca" value="${actionBean.zarzadca.id}"/>Dodaj administratora</stripes:link></p>
</body>
</html>
