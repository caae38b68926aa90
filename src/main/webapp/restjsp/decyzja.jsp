<%@ page contentType="text/html; charset=UTF-8" session="false" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@
  taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<%-- Decyzja w sprawie dodatku mieszkaniowego dla klienta indeksu (REST zasoby/decyzja/{id}); model: it.decyzja, it.rodzajeDecyzji, it.sposobyWyplat. --%>
<c:set var="d" value="${it.decyzja}"/>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja <c:out value="${d.numer}"/></title></head>
<body>
<h1>Decyzja <c:out value="${d.numer}"/></h1>
<table>
  <tr><th>Rodzaj</th><td><c:out value="${it.rodzajeDecyzji[d.rodzajDecyzji]}"/></td></tr>
  <tr><th>Wnioskodawca</th><td><c:out value="${d.wniosek.osoba.nazwisko} ${d.wniosek.osoba.imie}"/></td></tr>
  <tr><th>Wniosek</th><td><c:out value="${d.wniosek.numer}"/></td></tr>
  <tr><th>Data decyzji</th><td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><th>Okres</th><td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><th>Dodatek</th><td><fmt:formatNumber value="${d.dodatek}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Ryczałt</th><td><fmt:formatNumber value="${d.ryczalt}" minFractionDigits="2" maxFractionDigits="2"/> zł</td></tr>
  <tr><th>Sposób wypłaty</th><td><c:out value="${it.sposobyWyplat[d.sposobWyplaty]}"/></td></tr>
  <tr><th>Powód odmowy</th><td><c:out value="${d.powodOdmowy}"/></td></tr>
</table>
</body>
</html>
