<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista wypłat</title>
<c:set var="szablon" value="${actionBean.szablonWydrukuListy}"/>
<%@ include file="/jsp/wydruki/naglowekWydruku.jspf" %></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Lista wypłat</h1>
<p>Lista <c:out value="${actionBean.lista.numer} ${actionBean.lista.nazwa}"/> za <c:out value="${actionBean.lista.miesiac + 1}/${actionBean.lista.rok}"/></p>
<c:set var="pozycje" value="${actionBean.lista.pozycjeListy}"/>
<%@ include file="/jsp/wydruki/tabelaListy.jspf" %>
<c:if test="${szablon.kodWydruku > 1000 and szablon.kodWydruku < 1100}">
  <h2>Odcinki kasowe</h2>
  <c:forEach items="${pozycje}" var="poz">
    <table border="1" cellspacing="0" cellpadding="3" class="wydruk odcinek" style="margin-bottom:1em">
      <tr><td>Wypłata dla</td><td><c:out value="${poz.osobaNazwisko} ${poz.osobaImie}"/></td></tr>
      <tr><td>Kwota</td><td><fmt:formatNumber value="${poz.kwota}" minFractionDigits="2" maxFractionDigits="2"/> zł (<m:kwotaSlownie kwota="${poz.kwota}"/>)</td></tr>
      <tr><td>Za miesiąc</td><td><c:out value="${poz.miesiac + 1}/${poz.rok}"/></td></tr>
      <tr><td>Podpis odbierającego</td><td>&nbsp;</td></tr>
    </table>
  </c:forEach>
  <p>Banknoty i monety do wypłaty: <m:pasekBanknotow listaPozycji="${pozycje}"/></p>
</c:if>
</body>
</html>
