<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdanie okresowe</title></head>
<body>
<h1>Sprawozdanie okresowe</h1>
<stripes:errors/>
<c:if test="${not empty actionBean.zarzadca}"><p>Zarządca: <c:out value="${actionBean.zarzadca.nazwa}"/></p></c:if>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table>
  <tr><td>Liczba rodzin (wypłaty dla wnioskodawców)</td><td><c:out value="${actionBean.iloscRodzin}"/></td></tr>
  <tr><td>Liczba pozycji</td><td><c:out value="${actionBean.iloscPozycji}"/></td></tr>
  <tr><td>Kwota</td><td><fmt:formatNumber value="${actionBean.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
</table>
<table border="1">
  <tr><th>Zarządca</th><th>Kwota</th><th>Liczba pozycji</th><th>Liczba rodzin</th><th>Średnia</th></tr>
  <c:forEach items="${actionBean.lista}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td><fmt:formatNumber value="${s.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><c:out value="${s.iloscPozycji}"/></td><td><c:out value="${s.iloscRodzin}"/></td>
      <td><fmt:formatNumber value="${s.srednia}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
