<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania środków – dodatki mieszkaniowe</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania środków – dodatki mieszkaniowe</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Okres</th><th>Kwota całkowita</th><th>Dla wnioskodawców</th><th>Dla zarządców</th><th>Dodatki</th><th>Ryczałty</th>
    <th>Przelewy (W/Z)</th><th>Gotówka (W/Z)</th><th>Przekaz pocztowy (W/Z)</th><th>Odbiór w kasie (W/Z)</th>
    <th>Liczba wnioskodawców</th><th>Wnioskodawcy u zarządców</th><th>Liczba zarządców</th></tr>
  <c:forEach items="${actionBean.raport.miesiace}" var="m">
    <tr><td><fmt:formatDate value="${m.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${m.dataDo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${m.kwotaCalkowita}"/></td><td><c:out value="${m.kwotaWnioskodawcow}"/></td><td><c:out value="${m.kwotaZarzadcow}"/></td>
      <td><c:out value="${m.kwotaNaDodatki}"/></td><td><c:out value="${m.kwotaNaRyczalt}"/></td>
      <td><c:out value="${m.kwotaNaPrzelewyW}"/> / <c:out value="${m.kwotaNaPrzelewyZ}"/></td><td><c:out value="${m.kwotaNaGotowkeW}"/> / <c:out value="${m.kwotaNaGotowkeZ}"/></td>
      <td><c:out value="${m.kwotaNaPrzekazPocztowyW}"/> / <c:out value="${m.kwotaNaPrzekazPocztowyZ}"/></td><td><c:out value="${m.kwotaNaOdbiorWKasieW}"/> / <c:out value="${m.kwotaNaOdbiorWKasieZ}"/></td>
      <td><c:out value="${m.liczbaWnioskodawcow}"/></td><td><c:out value="${m.liczbaWnioskodawcowUZarzadcow}"/></td><td><c:out value="${m.liczbaZarzadcow}"/></td></tr>
  </c:forEach>
  <c:set var="m" value="${actionBean.raport}"/>
  <tr><td><fmt:formatDate value="${m.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${m.dataDo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${m.kwotaCalkowita}"/></td><td><c:out value="${m.kwotaWnioskodawcow}"/></td><td><c:out value="${m.kwotaZarzadcow}"/></td>
      <td><c:out value="${m.kwotaNaDodatki}"/></td><td><c:out value="${m.kwotaNaRyczalt}"/></td>
      <td><c:out value="${m.kwotaNaPrzelewyW}"/> / <c:out value="${m.kwotaNaPrzelewyZ}"/></td><td><c:out value="${m.kwotaNaGotowkeW}"/> / <c:out value="${m.kwotaNaGotowkeZ}"/></td>
      <td><c:out value="${m.kwotaNaPrzekazPocztowyW}"/> / <c:out value="${m.kwotaNaPrzekazPocztowyZ}"/></td><td><c:out value="${m.kwotaNaOdbiorWKasieW}"/> / <c:out value="${m.kwotaNaOdbiorWKasieZ}"/></td>
      <td><c:out value="${m.liczbaWnioskodawcow}"/></td><td><c:out value="${m.liczbaWnioskodawcowUZarzadcow}"/></td><td><c:out value="${m.liczbaZarzadcow}"/></td></tr>
</table>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.MieszkaniowyRaportZaangazowaniaSrodkowActionBean">
  <stripes:hidden name="raport.dataOd" formatPattern="yyyy-MM-dd"/><stripes:hidden name="raport.dataDo" formatPattern="yyyy-MM-dd"/>
  <stripes:submit name="printRaportZaangazowania" value="Wydruk"/> <stripes:submit name="raportZaangazowaniaSrodkow" value="Nowy raport"/>
</stripes:form>
</body>
</html>
