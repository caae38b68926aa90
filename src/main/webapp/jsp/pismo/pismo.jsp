<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pismo</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pismo</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="p" value="${actionBean.pismo}"/>
<table>
  <tr><th>Numer</th><td><c:out value="${p.numer}"/></td></tr>
  <tr><th>Nazwa</th><td><c:out value="${p.nazwa}"/></td></tr>
  <tr><th>Wnioskodawca</th><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${p.osoba.id}"/><c:out value="${p.osoba.imie} ${p.osoba.nazwisko}"/></stripes:link></td></tr>
  <tr><th>Typ</th><td><c:out value="${actionBean.typyPism[p.typ]}"/></td></tr>
  <tr><th>Szablon</th><td><c:out value="${p.szablonPisma.nazwa}"/></td></tr>
  <tr><th>Data utworzenia</th><td><stripes:format value="${p.dataUtworzenia}"/></td></tr>
  <tr><th>Data doręczenia</th><td><stripes:format value="${p.dataDoreczenia}"/></td></tr>
  <tr><th>Pracownik</th><td><c:out value="${p.pracownik.imie} ${p.pracownik.nazwisko}"/></td></tr>
  <tr><th>Uwagi</th><td><c:out value="${p.uwagi}"/></td></tr>
</table>
<h2>Treść</h2>
<div class="tresc">${p.tresc}</div>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pisma.PismoActionBean">
  <stripes:hidden name="pismo" value="${p.id}"/>
  <stripes:submit name="edytuj" value="Edytuj"/>
  <stripes:submit name="usun" value="Usuń"/>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pisma.DrukujWielePismActionBean">
  <input type="hidden" name="pisma[0]" value="${p.id}"/>
  <stripes:submit name="drukujWiele" value="Drukuj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.ListaPismActionBean" event="lista">
  <stripes:param name="osoba" value="${p.osoba.id}"/>Pisma wnioskodawcy</stripes:link></p>
</body>
</html>
