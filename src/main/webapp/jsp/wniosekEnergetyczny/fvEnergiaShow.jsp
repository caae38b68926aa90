<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Faktura za energię</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Faktura za energię</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="f" value="${actionBean.faktura}"/>
<table>
  <tr><th>Numer</th><td><c:out value="${f.numer}"/></td></tr>
  <tr><th>Wnioskodawca</th><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${f.osoba.id}"/><c:out value="${f.osoba.imie} ${f.osoba.nazwisko}"/></stripes:link></td></tr>
  <tr><th>Ważna od</th><td><stripes:format value="${f.waznyOd}"/></td></tr>
  <tr><th>Dostawca energii</th><td><c:out value="${f.dostawcaEnergii.nazwa}"/></td></tr>
  <tr><th>Numer umowy</th><td><c:out value="${f.numerUmowy}"/></td></tr>
  <tr><th>Odmawiać z powodu braku numeru umowy</th><td>${f.czyOdmawiacZPowoduBrakuNumeruUmowy == 1 ? 'tak' : 'nie'}</td></tr>
  <tr><th>Indywidualny numer konta u dostawcy</th><td><c:out value="${f.numerKontaUDostawcy}"/></td></tr>
  <tr><th>Wypłata na numer konta z faktury</th><td>${f.czyUzywacNumeruKontaZFV == 1 ? 'tak' : 'nie'}</td></tr>
  <tr><th>Numer konta karty pre-paid</th><td><c:out value="${f.numerKontaKartyPrePaid}"/></td></tr>
  <tr><th>Wypłata na konto karty pre-paid</th><td>${f.czyUzywacNumeruKontaKartyPrePaid == 1 ? 'tak' : 'nie'}</td></tr>
  <tr><th>Kwota faktury</th><td><stripes:format value="${f.kwotaFaktury}" formatPattern="decimal"/></td></tr>
  <tr><th>Opłata za energię czynną</th><td><stripes:format value="${f.oplataZaEnergieCzynna}" formatPattern="decimal"/></td></tr>
  <tr><th>Opłata sieciowa</th><td><stripes:format value="${f.oplataSieciowa}" formatPattern="decimal"/></td></tr>
  <tr><th>Opłata przesyłowa</th><td><stripes:format value="${f.oplataPrzesylowa}" formatPattern="decimal"/></td></tr>
  <tr><th>Opłata abonamentowa</th><td><stripes:format value="${f.oplataAbonamentowa}" formatPattern="decimal"/></td></tr>
  <tr><th>Uwagi</th><td><c:out value="${f.uwagi}"/></td></tr>
</table>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.faktury.FakturaActionBean">
  <stripes:hidden name="faktura" value="${f.id}"/>
  <stripes:submit name="edycja" value="Edytuj"/>
  <stripes:submit name="usun" value="Usuń"/>
</stripes:form>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.ListaFakturActionBean" event="lista">
    <stripes:param name="osoba" value="${f.osoba.id}"/>Faktury wnioskodawcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowEnergetycznychActionBean" event="lista">
    <stripes:param name="osoba" value="${f.osoba.id}"/>Wnioski energetyczne</stripes:link></li>
</ul>
</body>
</html>
