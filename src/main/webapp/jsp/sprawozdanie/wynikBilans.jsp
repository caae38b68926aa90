<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Bilans – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Bilans – wynik</h1>
<stripes:errors/>
<stripes:messages/>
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
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.BilansActionBean">
  <stripes:hidden name="rokOd"/><stripes:hidden name="rokDo"/><stripes:hidden name="miesiacOd"/><stripes:hidden name="miesiacDo"/>
  <stripes:hidden name="wyplataDla"/><stripes:hidden name="wyplataZa"/>
  <stripes:submit name="showBilansWydruk" value="Wydruk"/> <stripes:submit name="showBilansForm" value="Nowy bilans"/>
</stripes:form>
</body>
</html>
