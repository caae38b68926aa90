<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski energetyczne wg numeru</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski energetyczne wg numeru</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean">
  <stripes:label for="numer">Numer wniosku (lub jego część)</stripes:label>
  <stripes:text name="numer" id="numer"/>
  <stripes:submit name="lista" value="Szukaj"/>
</stripes:form>
<table>
  <tr><th>Numer</th><th>Data wprowadzenia</th><th>Wnioskodawca</th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w">
    <tr>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
        <stripes:param name="wniosek" value="${w.id}"/><c:out value="${w.numer}"/></stripes:link></td>
      <td><stripes:format value="${w.dataWprowadzenia}"/></td>
      <td><c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.wnioski}"><tr><td colspan="3">Nie znaleziono wniosków.</td></tr></c:if>
</table>
</body>
</html>
