<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyliczenie dodatku do czynszu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<div><c:out value="${actionBean.naglowekStopka['naglowek']}" escapeXml="false"/></div>
<h1>Wyliczenie dodatku do czynszu</h1>
<p>Wniosek nr <c:out value="${actionBean.wniosek.numer}"/>, wnioskodawca: <c:out value="${actionBean.wniosek.osoba.imie} ${actionBean.wniosek.osoba.nazwisko}"/></p>
<c:set var="d" value="${actionBean.wyliczenieDDC}"/>
<table border="1">
  <tr><td>Różnica dochodu</td><td id="roznicaDochodu"><stripes:format value="${d.roznicaDochodu}" formatPattern="decimal"/></td></tr>
  <tr><td>Procent różnicy dochodu</td><td id="procentRoznicyDochodu"><stripes:format value="${d.procentRoznicyDochodu}" formatPattern="decimal"/></td></tr>
  <tr><td>Maksymalne wsparcie przed limitowaniem</td><td><stripes:format value="${d.maxWsparciePrzedLimitowaniem}" formatPattern="decimal"/></td></tr>
  <tr><td>Maksymalne wsparcie</td><td id="maxWsparcie"><stripes:format value="${d.maxWsparcie}" formatPattern="decimal"/></td></tr>
  <tr><td>Dodatek mieszkaniowy</td><td id="dodatekMieszkaniowy"><stripes:format value="${actionBean.wyliczenie.dodatekPrzyznany}" formatPattern="decimal"/></td></tr>
  <tr><td>Kwota teoretycznie przyznana</td><td><stripes:format value="${d.teoretyczniePrzyznanaKwota}" formatPattern="decimal"/></td></tr>
  <tr><td><strong>Przyznana kwota</strong></td><td id="przyznanaKwota"><strong><stripes:format value="${d.przyznanaKwota}" formatPattern="decimal"/></strong></td></tr>
  <tr><td>Przysługuje</td><td id="czyPrzysluguje">${d.czyPrzysluguje ? 'tak' : 'nie'}</td></tr>
</table>
<c:if test="${not empty d.powodyOdmowy}">
  <p>Powody odmowy:</p>
  <ul><c:forEach items="${d.powodyOdmowy}" var="powod"><li><c:out value="${powod}"/></li></c:forEach></ul>
</c:if>
<div><c:out value="${actionBean.naglowekStopka['stopka']}" escapeXml="false"/></div>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="pokaz"><stripes:param name="wniosekMieszkaniowy" value="${actionBean.wniosek.id}"/>Powrót do wniosku o dodatek do czynszu</stripes:link></p>
</body>
</html>
