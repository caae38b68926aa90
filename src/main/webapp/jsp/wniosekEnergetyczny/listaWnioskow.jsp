<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski energetyczne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski o dodatek energetyczny</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></strong>
  <c:if test="${not empty actionBean.osoba.pesel}">(PESEL <c:out value="${actionBean.osoba.pesel}"/>)</c:if></p>
<table>
  <tr><th>Numer</th><th>Data wprowadzenia</th><th>Liczba osób</th><th>Aktywny</th><th>Decyzje energetyczne</th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w">
    <tr>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
        <stripes:param name="wniosek" value="${w.id}"/><c:out value="${w.numer}"/></stripes:link></td>
      <td><stripes:format value="${w.dataWprowadzenia}"/></td>
      <td><c:out value="${w.liczbaOsob}"/></td>
      <td>${w.czyAktywny ? 'tak' : 'nie (umorzony)'}</td>
      <td><c:out value="${fn:length(w.decyzjeEnergetyczne)}"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.wnioski}"><tr><td colspan="5">Brak wniosków.</td></tr></c:if>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.NowyWniosekEnergetycznyActionBean" event="nowy">
    <stripes:param name="osoba" value="${actionBean.osoba.id}"/>Nowy wniosek energetyczny</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.ListaFakturActionBean" event="lista">
    <stripes:param name="osoba" value="${actionBean.osoba.id}"/>Faktury za energię</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
