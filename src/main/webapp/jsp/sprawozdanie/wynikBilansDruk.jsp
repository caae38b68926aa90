<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Bilans</title></head>
<body>
<h1>Bilans</h1>
<stripes:errors/>
<p>Data wydruku: <fmt:formatDate value="${actionBean.dataDzis}" pattern="yyyy-MM-dd"/></p>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table>
  <tr><td>Kwota zaplanowana z decyzji</td><td><fmt:formatNumber value="${actionBean.kwotaZDecyzji}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  <tr><td>Kwota wypłacona</td><td><fmt:formatNumber value="${actionBean.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
</table>
<table border="1">
  <tr><th>Zarządca / wnioskodawca</th><th>Kwota wypłacona</th><th>Liczba pozycji</th><th>Średnia</th><th>Kwota zaplanowana</th></tr>
  <c:forEach items="${actionBean.lista}" var="s">
    <tr><td><c:out value="${s.nazwa}"/><c:if test="${not empty s.osoba}"><c:out value="${s.osoba.nazwisko} ${s.osoba.imie}"/></c:if></td>
      <td><fmt:formatNumber value="${s.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><c:out value="${s.iloscPozycji}"/></td>
      <td><fmt:formatNumber value="${s.srednia}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><fmt:formatNumber value="${s.kwotaZaplanowana}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
