<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdanie okresowe – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Sprawozdanie okresowe – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table>
  <tr><td>Liczba rodzin (wypłaty dla wnioskodawców)</td><td><c:out value="${actionBean.iloscRodzin}"/></td></tr>
  <tr><td>Liczba pozycji</td><td><c:out value="${actionBean.iloscPozycji}"/></td></tr>
  <tr><td>Kwota</td><td><fmt:formatNumber value="${actionBean.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
</table>
<h2>Zarządcy</h2>
<table border="1">
  <tr><th>Zarządca</th><th>Kwota</th><th>Liczba pozycji</th><th>Liczba rodzin</th><th>Średnia</th></tr>
  <c:forEach items="${actionBean.lista}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td><fmt:formatNumber value="${s.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><c:out value="${s.iloscPozycji}"/></td><td><c:out value="${s.iloscRodzin}"/></td>
      <td><fmt:formatNumber value="${s.srednia}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
<c:if test="${not empty actionBean.listaWnioskodawcy}">
<h2>Wnioskodawcy bez zarządców</h2>
<table border="1">
  <tr><th>Wnioskodawca</th><th>Kwota</th></tr>
  <c:forEach items="${actionBean.listaWnioskodawcy}" var="s">
    <tr><td><c:out value="${s.osoba.nazwisko} ${s.osoba.imie}"/></td><td><fmt:formatNumber value="${s.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
</c:if>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresoweActionBean">
  <stripes:hidden name="rokOd"/><stripes:hidden name="rokDo"/><stripes:hidden name="miesiacOd"/><stripes:hidden name="miesiacDo"/><stripes:hidden name="idZarzadcy"/>
  <stripes:submit name="showWydruk" value="Wydruk"/> <stripes:submit name="showForm" value="Nowe sprawozdanie"/>
</stripes:form>
</body>
</html>
