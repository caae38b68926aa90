<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyliczenie dodatku energetycznego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyliczenie dodatku energetycznego</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="w" value="${actionBean.wniosek}"/>
<c:set var="wyl" value="${actionBean.wyliczenie}"/>
<p>Wniosek <strong><c:out value="${w.numer}"/></strong> z dnia <stripes:format value="${w.dataWprowadzenia}"/>,
  wnioskodawca <c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/></p>
<table>
  <tr><th>Liczba osób w gospodarstwie</th><td><c:out value="${wyl.iloscOsob}"/></td></tr>
  <tr><th>Kwota dla gospodarstwa tej wielkości</th><td><stripes:format value="${wyl.limitKwh}" formatPattern="decimal"/></td></tr>
  <tr><th>Procent limitu zużycia energii</th><td><stripes:format value="${wyl.uzytyProcent}"/></td></tr>
  <tr><th>Cena 1 kWh</th><td><stripes:format value="${wyl.cenaKwh}"/></td></tr>
  <tr><th>Dodatek przysługuje</th><td>${wyl.czyPrzysluguje ? 'tak' : 'nie'}</td></tr>
  <tr><th>Miesięczna kwota dodatku</th><td id="przyznanyDodatek"><stripes:format value="${wyl.przyznanyDodatek}" formatPattern="decimal"/></td></tr>
  <tr><th>Okres</th><td>od <stripes:format value="${wyl.przyznanyOd}"/>
    do <stripes:format value="${wyl.przyznanyDo}"/></td></tr>
  <tr><th>Rodzaj decyzji</th><td><c:out value="${wyl.rodzaj}"/></td></tr>
</table>
<c:if test="${not empty wyl.powodyOdmowy}">
  <h2>Powody odmowy</h2>
  <ul><c:forEach items="${wyl.powodyOdmowy}" var="p"><li><c:out value="${p}"/></li></c:forEach></ul>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
  <stripes:param name="wniosek" value="${w.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
