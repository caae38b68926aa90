<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania środków – dodatki energetyczne</title></head>
<body>
<h1>Raport zaangażowania środków – dodatki energetyczne</h1>
<stripes:errors/>
<p><c:out value="${actionBean.instytucja.nazwa}"/>, <fmt:formatDate value="${actionBean.dataDzis}" pattern="yyyy-MM-dd"/>; rodzaj: <c:out value="${actionBean.raport.rodzaj}"/></p>
<table border="1">
  <tr><th>Okres</th><th>Kwota całkowita</th><th>Dla wnioskodawców</th><th>Dla dostawców</th>
    <th>Przelewy (W/Z)</th><th>Gotówka (W/Z)</th><th>Przekaz pocztowy (W/Z)</th><th>Odbiór w kasie (W/Z)</th><th>Pre-paid (W/Z)</th>
    <th>Liczba wnioskodawców</th><th>Wnioskodawcy u dostawców</th><th>Liczba dostawców</th></tr>
  <c:forEach items="${actionBean.raport.miesiace}" var="m">
    <tr><td><fmt:formatDate value="${m.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${m.dataDo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${m.kwotaCalkowita}"/></td><td><c:out value="${m.kwotaWnioskodawcow}"/></td><td><c:out value="${m.kwotaDostawcow}"/></td>
      <td><c:out value="${m.kwotaNaPrzelewyW}"/> / <c:out value="${m.kwotaNaPrzelewyZ}"/></td><td><c:out value="${m.kwotaNaGotowkeW}"/> / <c:out value="${m.kwotaNaGotowkeZ}"/></td>
      <td><c:out value="${m.kwotaNaPrzekazPocztowyW}"/> / <c:out value="${m.kwotaNaPrzekazPocztowyZ}"/></td><td><c:out value="${m.kwotaNaOdbiorWKasieW}"/> / <c:out value="${m.kwotaNaOdbiorWKasieZ}"/></td>
      <td><c:out value="${m.kwotaNaPrePaidW}"/> / <c:out value="${m.kwotaNaPrePaidZ}"/></td>
      <td><c:out value="${m.liczbaWnioskodawcow}"/></td><td><c:out value="${m.liczbaWnioskodawcowUDostawcow}"/></td><td><c:out value="${m.liczbaDostawcow}"/></td></tr>
  </c:forEach>
  <c:set var="m" value="${actionBean.raport}"/>
  <tr><td><fmt:formatDate value="${m.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${m.dataDo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${m.kwotaCalkowita}"/></td><td><c:out value="${m.kwotaWnioskodawcow}"/></td><td><c:out value="${m.kwotaDostawcow}"/></td>
      <td><c:out value="${m.kwotaNaPrzelewyW}"/> / <c:out value="${m.kwotaNaPrzelewyZ}"/></td><td><c:out value="${m.kwotaNaGotowkeW}"/> / <c:out value="${m.kwotaNaGotowkeZ}"/></td>
      <td><c:out value="${m.kwotaNaPrzekazPocztowyW}"/> / <c:out value="${m.kwotaNaPrzekazPocztowyZ}"/></td><td><c:out value="${m.kwotaNaOdbiorWKasieW}"/> / <c:out value="${m.kwotaNaOdbiorWKasieZ}"/></td>
      <td><c:out value="${m.kwotaNaPrePaidW}"/> / <c:out value="${m.kwotaNaPrePaidZ}"/></td>
      <td><c:out value="${m.liczbaWnioskodawcow}"/></td><td><c:out value="${m.liczbaWnioskodawcowUDostawcow}"/></td><td><c:out value="${m.liczbaDostawcow}"/></td></tr>
</table>
</body>
</html>
