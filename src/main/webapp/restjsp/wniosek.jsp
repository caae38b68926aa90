<%@ page contentType="text/html; charset=UTF-8" session="false" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@
  taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<%-- Wniosek o dodatek mieszkaniowy dla klienta indeksu (REST zasoby/wniosek/{id}); model: it.wniosek, it.wyliczenie. --%>
<c:set var="w" value="${it.wniosek}"/><c:set var="wyl" value="${it.wyliczenie}"/>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek <c:out value="${w.numer}"/></title></head>
<body>
<h1>Wniosek <c:out value="${w.numer}"/></h1>
<table>
  <tr><th>Wnioskodawca</th><td><c:out value="${w.osoba.nazwisko} ${w.osoba.imie}"/></td></tr>
  <tr><th>Adres</th><td><c:out value="${w.osoba.omnibusAdres}"/></td></tr>
  <tr><th>Data wniosku</th><td><fmt:formatDate value="${w.dataDnia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><th>Tytuł prawny</th><td><c:out value="${w.tytulPrawny.nazwa}"/></td></tr>
  <tr><th>Liczba osób</th><td><c:out value="${w.iloscOsob}"/> (niepełnosprawnych: <c:out value="${w.iloscNiepeln}"/>)</td></tr>
  <tr><th>Powierzchnia</th><td><c:out value="${w.powierzchnia}"/> m² (pokoje i kuchnia: <c:out value="${w.powPokoiKuchni}"/> m²)</td></tr>
  <tr><th>Dochód</th><td><fmt:formatNumber value="${w.dochod}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Wydatki</th><td><fmt:formatNumber value="${w.wydatki}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
</table>
<c:if test="${not empty wyl}">
<h2>Wyliczenie</h2>
<table>
  <tr><th>Średni dochód na osobę</th><td><fmt:formatNumber value="${wyl.sredniDochOsobyZaMies}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Średni dochód rodziny</th><td><fmt:formatNumber value="${wyl.sredniDochRodzZaMies}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Powierzchnia normatywna</th><td><c:out value="${wyl.powNorm}"/> m²</td></tr>
  <tr><th>Wydatki na lokal</th><td><fmt:formatNumber value="${wyl.wydatkiNaLokal}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Dodatek</th><td><fmt:formatNumber value="${wyl.dodatekPrzyznany}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Ryczałt na opał</th><td><fmt:formatNumber value="${wyl.ryczaltZaOpal}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Przysługuje</th><td><c:out value="${wyl.czyPrzysluguje ? 'tak' : 'nie'}"/></td></tr>
</table>
<c:if test="${not empty wyl.powodyOdmowy}"><ul><c:forEach items="${wyl.powodyOdmowy}" var="powod"><li><c:out value="${powod}"/></li></c:forEach></ul></c:if>
</c:if>
</body>
</html>
