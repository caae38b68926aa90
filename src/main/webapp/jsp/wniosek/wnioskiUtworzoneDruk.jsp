<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone wnioski mieszkaniowe</title></head>
<body>
<h1>Utworzone wnioski mieszkaniowe</h1>
<stripes:errors/>
<c:set var="f" value="${actionBean.utworzoneWnioskiForm}"/>
<p>Data wydruku: <fmt:formatDate value="${actionBean.dataDzis}" pattern="yyyy-MM-dd"/>
  <c:if test="${not empty actionBean.zarzadca}">; zarządca: <c:out value="${actionBean.zarzadca.nazwa}"/></c:if>;
  liczba wniosków: <span id="liczba"><c:out value="${fn:length(actionBean.wnioski)}"/></span></p>
<table border="1">
  <tr><th>Lp.</th><th>Wnioskodawca</th>
    <c:if test="${f.numerWniosku}"><th>Numer</th></c:if><c:if test="${f.dataWniosku}"><th>Data</th></c:if>
    <c:if test="${f.adresWnioskodawcy}"><th>Adres</th></c:if><c:if test="${f.powierzchniaLokalu}"><th>Powierzchnia</th></c:if>
    <c:if test="${f.powPokoiKuchni}"><th>Pow. pokoi i kuchni</th></c:if><c:if test="${f.iloscOsob}"><th>Liczba osób</th></c:if>
    <c:if test="${f.iloscNiepeln}"><th>Niepełnosprawni</th></c:if><c:if test="${f.wydatki}"><th>Wydatki</th></c:if>
    <c:if test="${f.dochodRodziny}"><th>Dochód</th></c:if></tr>
  <c:forEach items="${actionBean.wnioski}" var="w" varStatus="st">
    <tr><td><c:out value="${st.count}"/></td><td><c:out value="${w.osoba.nazwisko} ${w.osoba.imie}"/></td>
      <c:if test="${f.numerWniosku}"><td><c:out value="${w.numer}"/></td></c:if>
      <c:if test="${f.dataWniosku}"><td><fmt:formatDate value="${w.dataDnia}" pattern="yyyy-MM-dd"/></td></c:if>
      <c:if test="${f.adresWnioskodawcy}"><td><c:out value="${w.osoba.adres}"/></td></c:if>
      <c:if test="${f.powierzchniaLokalu}"><td><c:out value="${w.powierzchnia}"/></td></c:if>
      <c:if test="${f.powPokoiKuchni}"><td><c:out value="${w.powPokoiKuchni}"/></td></c:if>
      <c:if test="${f.iloscOsob}"><td><c:out value="${w.iloscOsob}"/></td></c:if>
      <c:if test="${f.iloscNiepeln}"><td><c:out value="${w.iloscNiepeln}"/></td></c:if>
      <c:if test="${f.wydatki}"><td><c:out value="${w.wydatki}"/></td></c:if>
      <c:if test="${f.dochodRodziny}"><td><c:out value="${w.dochod}"/></td></c:if></tr>
  </c:forEach>
</table>
</body>
</html>
