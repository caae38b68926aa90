<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenie zewnętrzne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="ok" value="${actionBean.okres}"/>
<c:set var="o" value="${ok.swiadczenie.beneficjent}"/>
<h1>Świadczenie zewnętrzne: <c:out value="${o.nazwisko} ${o.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<table>
  <tr><th>Świadczenie</th><td><c:out value="${ok.kodSwiadczenia.opis}"/></td></tr>
  <tr><th>Od</th><td><c:out value="${ok.dataPoczatku}"/></td></tr>
  <tr><th>Do</th><td><c:out value="${ok.dataKonca}"/></td></tr>
  <tr><th>Kwota</th><td><c:out value="${ok.kwota}"/></td></tr>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieActionBean" event="edycja"><stripes:param name="okres" value="${ok.id}"/>Edytuj</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.ListaSwiadczenActionBean" event="lista"><stripes:param name="osoba" value="${o.id}"/>Lista świadczeń</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${o.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
