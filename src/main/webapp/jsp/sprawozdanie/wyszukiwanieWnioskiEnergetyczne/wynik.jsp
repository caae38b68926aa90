<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone wnioski energetyczne – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Utworzone wnioski energetyczne – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<p>Liczba wniosków: <span id="liczba"><c:out value="${fn:length(actionBean.wnioski)}"/></span>; liczba stron: <c:out value="${actionBean.pages}"/></p>
<table border="1">
  <tr><th>Lp.</th><th>Numer</th><th>Data wprowadzenia</th><th>Wnioskodawca</th><th>Liczba osób</th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w" varStatus="st">
    <tr><td><c:out value="${st.count}"/></td><td><c:out value="${w.numer}"/></td><td><fmt:formatDate value="${w.dataWprowadzenia}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${w.osoba.nazwisko} ${w.osoba.imie}"/></td><td><c:out value="${w.liczbaOsob}"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneWnioskiDEActionBean" event="formularz">Nowe wyszukiwanie</stripes:link></p>
</body>
</html>
