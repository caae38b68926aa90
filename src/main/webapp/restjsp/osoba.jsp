<%@ page contentType="text/html; charset=UTF-8" session="false" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@
  taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<%-- Osoba dla klienta indeksu wyszukiwania (REST zasoby/osoba/{id}); model: it.osoba. --%>
<c:set var="o" value="${it.osoba}"/>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Osoba <c:out value="${o.nazwisko} ${o.imie}"/></title></head>
<body>
<h1><c:out value="${o.nazwisko} ${o.imie}"/></h1>
<table>
  <tr><th>Numer</th><td><c:out value="${o.numer}"/></td></tr>
  <tr><th>PESEL</th><td><c:out value="${o.pesel}"/></td></tr>
  <tr><th>Numer dowodu</th><td><c:out value="${o.nrDowodu}"/></td></tr>
  <tr><th>Data urodzenia</th><td><fmt:formatDate value="${o.dataUrodzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><th>Adres</th><td><c:out value="${o.omnibusAdres}"/></td></tr>
  <tr><th>Telefon</th><td><c:out value="${o.telefon}"/></td></tr>
  <tr><th>Zarządca</th><td><c:out value="${o.zarzadca.nazwa}"/></td></tr>
</table>
</body>
</html>
