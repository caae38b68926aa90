<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek o dodatek energetyczny</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<c:set var="w" value="${actionBean.wniosekEnergetyczny}"/>
<h1>Wniosek o wypłatę dodatku energetycznego <c:out value="${w.numer}"/></h1>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <tr><td>Data złożenia</td><td><fmt:formatDate value="${w.dataWprowadzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Wnioskodawca</td><td><c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/></td></tr>
  <tr><td>PESEL</td><td><c:out value="${w.osoba.pesel}"/></td></tr>
  <tr><td>Adres</td><td><c:out value="${w.osoba.adres.ulica.nazwa} ${w.osoba.adres.nrDomu}"/><c:if test="${not empty w.osoba.adres.nrMieszkania}">/<c:out value="${w.osoba.adres.nrMieszkania}"/></c:if>, <c:out value="${w.osoba.adres.kodPocztowy} ${w.osoba.adres.miejscowosc.nazwa}"/></td></tr>
  <tr><td>Liczba osób w gospodarstwie</td><td><c:out value="${w.liczbaOsob}"/></td></tr>
  <tr><td>Decyzja o dodatku mieszkaniowym</td><td><c:out value="${not empty w.decyzja ? w.decyzja.numer : w.numerDecyzjiDMZPozaSystemu}"/></td></tr>
  <tr><td>Numer rachunku</td><td><c:out value="${w.osoba.konto.numer}"/></td></tr>
  <tr><td>Uwagi</td><td><c:out value="${w.uwagi}"/></td></tr>
</table>
<p style="margin-top:3em">..................................................<br/>podpis wnioskodawcy</p>
</body>
</html>
