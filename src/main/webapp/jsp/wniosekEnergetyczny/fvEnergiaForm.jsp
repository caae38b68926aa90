<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Faktura za energię</title>
<script>
  // Dodaje dostawcę energii zdarzeniem addDostawcaAjax i wybiera go na liście.
  function dodajDostawce() {
    var tekst = document.getElementById('nowyDostawca').value.trim();
    if (!tekst) { return; }
    fetch('${pageContext.request.contextPath}/DaneUzytkownika.action?addDostawcaAjax&text=' + encodeURIComponent(tekst),
          {credentials: 'same-origin'})
      .then(function (odpowiedz) { return odpowiedz.text(); })
      .then(function (id) {
        id = id.trim();
        if (id) {
          document.getElementById('dostawca').add(new Option(tekst, id, true, true));
          document.getElementById('nowyDostawca').value = '';
        } else {
          alert('Nie dodano: ' + tekst);
        }
      });
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="f" value="${actionBean.faktura}"/>
<h1>${empty f.id ? 'Nowa faktura za energię' : 'Edycja faktury za energię'}</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${f.osoba.imie} ${f.osoba.nazwisko}"/></strong></p>
<stripes:form beanclass="${empty f.id ? 'pl.ixranix.mieszkanie.action.faktury.NowaFakturaActionBean' : 'pl.ixranix.mieszkanie.action.faktury.FakturaActionBean'}">
  <c:if test="${not empty f.id}"><stripes:hidden name="faktura"/></c:if>
  <stripes:hidden name="faktura.osoba"/>
  <table>
    <tr><td><stripes:label for="faktura.numer">Numer faktury</stripes:label></td>
      <td><stripes:text name="faktura.numer" id="faktura.numer"/> <stripes:errors field="faktura.numer"/></td></tr>
    <tr><td><stripes:label for="faktura.waznyOd">Ważna od (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="faktura.waznyOd" id="faktura.waznyOd"/> <stripes:errors field="faktura.waznyOd"/></td></tr>
    <tr><td><label for="dostawca">Dostawca energii</label></td>
      <td><stripes:select name="faktura.dostawcaEnergii" id="dostawca">
        <stripes:option value="">-- wybierz --</stripes:option>
        <c:forEach items="${actionBean.dostawcy()}" var="d">
          <stripes:option value="${d.id}"><c:out value="${d.nazwa}"/></stripes:option>
        </c:forEach>
      </stripes:select>
        <input type="text" id="nowyDostawca" size="20"/>
        <button type="button" onclick="dodajDostawce()">Dodaj dostawcę</button></td></tr>
    <tr><td><stripes:label for="faktura.numerUmowy">Numer umowy z dostawcą</stripes:label></td>
      <td><stripes:text name="faktura.numerUmowy" id="faktura.numerUmowy"/> <stripes:errors field="faktura.numerUmowy"/></td></tr>
    <tr><td><label for="odmowa">Odmawiać z powodu braku numeru umowy</label></td>
      <td><stripes:select name="faktura.czyOdmawiacZPowoduBrakuNumeruUmowy" id="odmowa">
        <stripes:option value="0">nie</stripes:option><stripes:option value="1">tak</stripes:option></stripes:select></td></tr>
    <tr><td><stripes:label for="faktura.numerKontaUDostawcy">Indywidualny numer konta u dostawcy</stripes:label></td>
      <td><stripes:text name="faktura.numerKontaUDostawcy" id="faktura.numerKontaUDostawcy" size="34"/>
        <stripes:errors field="faktura.numerKontaUDostawcy"/></td></tr>
    <tr><td><label for="kontoZFV">Wypłata na numer konta z faktury</label></td>
      <td><stripes:select name="faktura.czyUzywacNumeruKontaZFV" id="kontoZFV">
        <stripes:option value="0">nie</stripes:option><stripes:option value="1">tak</stripes:option></stripes:select></td></tr>
    <tr><td><stripes:label for="faktura.numerKontaKartyPrePaid">Numer konta karty pre-paid</stripes:label></td>
      <td><stripes:text name="faktura.numerKontaKartyPrePaid" id="faktura.numerKontaKartyPrePaid" size="34"/></td></tr>
    <tr><td><label for="kontoPrePaid">Wypłata na konto karty pre-paid</label></td>
      <td><stripes:select name="faktura.czyUzywacNumeruKontaKartyPrePaid" id="kontoPrePaid">
        <stripes:option value="0">nie</stripes:option><stripes:option value="1">tak</stripes:option></stripes:select></td></tr>
    <tr><td><stripes:label for="faktura.kwotaFaktury">Kwota faktury</stripes:label></td>
      <td><stripes:text name="faktura.kwotaFaktury" id="faktura.kwotaFaktury"/> <stripes:errors field="faktura.kwotaFaktury"/></td></tr>
    <tr><td><stripes:label for="faktura.oplataZaEnergieCzynna">Opłata za energię czynną</stripes:label></td>
      <td><stripes:text name="faktura.oplataZaEnergieCzynna" id="faktura.oplataZaEnergieCzynna"/></td></tr>
    <tr><td><stripes:label for="faktura.oplataSieciowa">Opłata sieciowa</stripes:label></td>
      <td><stripes:text name="faktura.oplataSieciowa" id="faktura.oplataSieciowa"/></td></tr>
    <tr><td><stripes:label for="faktura.oplataPrzesylowa">Opłata przesyłowa</stripes:label></td>
      <td><stripes:text name="faktura.oplataPrzesylowa" id="faktura.oplataPrzesylowa"/></td></tr>
    <tr><td><stripes:label for="faktura.oplataAbonamentowa">Opłata abonamentowa</stripes:label></td>
      <td><stripes:text name="faktura.oplataAbonamentowa" id="faktura.oplataAbonamentowa"/></td></tr>
    <tr><td><stripes:label for="faktura.uwagi">Uwagi</stripes:label></td>
      <td><stripes:textarea name="faktura.uwagi" id="faktura.uwagi"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><c:choose>
  <c:when test="${not empty f.id}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.FakturaActionBean" event="pokaz">
    <stripes:param name="faktura" value="${f.id}"/>Powrót do faktury</stripes:link></c:when>
  <c:otherwise><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.ListaFakturActionBean" event="lista">
    <stripes:param name="osoba" value="${f.osoba.id}"/>Faktury wnioskodawcy</stripes:link></c:otherwise>
</c:choose></p>
</body>
</html>
