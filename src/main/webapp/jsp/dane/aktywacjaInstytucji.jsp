<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Aktywacja programu</title>
<script>
  // Dodaje wpis słownika adresów (zdarzenia add*Ajax) i wybiera go na liście.
  function dodajDoSlownika(zdarzenie, pole, lista) {
    var tekst = document.getElementById(pole).value.trim();
    if (!tekst) { return; }
    fetch('${pageContext.request.contextPath}/Adres.action?' + zdarzenie + '&text=' + encodeURIComponent(tekst),
          {credentials: 'same-origin'})
      .then(function (odpowiedz) { return odpowiedz.text(); })
      .then(function (id) {
        id = id.trim();
        if (id) {
          document.getElementById(lista).add(new Option(tekst, id, true, true));
          document.getElementById(pole).value = '';
        } else {
          alert('Nie dodano: ' + tekst);
        }
      });
  }
</script>
</head>
<body>
<h1>Aktywacja programu</h1>
<p>Program nie ma ważnej licencji. Uzupełnij dane instytucji i dane dostępu do serwera licencji,
   a następnie zapisz - program pobierze licencję. Możesz też wczytać plik licencji.</p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean">
  <stripes:hidden name="instytucja.id"/>
  <stripes:hidden name="instytucja.adres.id"/>
  <stripes:hidden name="instytucja.konto.id"/>
  <stripes:hidden name="instytucja.konto.bank.id"/>
  <stripes:hidden name="instytucja.kontoAlternatywne.id"/>
  <stripes:hidden name="instytucja.konto.nazwa"/>
  <stripes:hidden name="instytucja.konto.opis"/>
  <stripes:hidden name="instytucja.kontoAlternatywne.nazwa"/>
  <stripes:hidden name="instytucja.kontoAlternatywne.opis"/>
  <stripes:hidden name="instytucja.kontoAlternatywne.bank.id"/>
  <stripes:hidden name="instytucja.kontoAlternatywne.numer"/>
  <stripes:hidden name="instytucja.kartaPrzedplacona"/>
  <fieldset><legend>Instytucja</legend>
    <p><stripes:label for="instytucja.nazwa">Nazwa</stripes:label>: <stripes:text name="instytucja.nazwa" size="60"/></p>
    <p><stripes:label for="instytucja.nazwaSkrocona">Nazwa skrócona</stripes:label>: <stripes:text name="instytucja.nazwaSkrocona" size="30"/></p>
    <p><stripes:label for="instytucja.nip">NIP</stripes:label>: <stripes:text name="instytucja.nip"/>
       <stripes:label for="instytucja.regon">REGON</stripes:label>: <stripes:text name="instytucja.regon"/></p>
    <p><stripes:label for="instytucja.telefon">Telefon</stripes:label>: <stripes:text name="instytucja.telefon"/>
       <stripes:label for="instytucja.fax">Faks</stripes:label>: <stripes:text name="instytucja.fax"/></p>
    <p><stripes:label for="instytucja.konto.numer">Numer konta</stripes:label>: <stripes:text name="instytucja.konto.numer" size="40"/></p>
  </fieldset>
  <fieldset><legend>Adres</legend>
    <p><stripes:label for="instytucja.adres.wojewodztwo.id">Województwo</stripes:label>:
       <stripes:select name="instytucja.adres.wojewodztwo.id">
         <stripes:option value="">-- wybierz --</stripes:option>
         <stripes:options-collection collection="${sessionScope.wojewodztwa}" value="id" label="nazwa"/>
       </stripes:select></p>
    <p><stripes:label for="instytucja.adres.gmina.id">Gmina</stripes:label>:
       <stripes:select name="instytucja.adres.gmina.id" id="gmina">
         <stripes:option value="">-- wybierz --</stripes:option>
         <stripes:options-collection collection="${sessionScope.gminy}" value="id" label="nazwa"/>
       </stripes:select>
       <input type="text" id="nowaGmina" size="20"/>
       <button type="button" onclick="dodajDoSlownika('addGminaAjax', 'nowaGmina', 'gmina')">Dodaj gminę</button></p>
    <p><stripes:label for="instytucja.adres.miejscowosc.id">Miejscowość</stripes:label>:
       <stripes:select name="instytucja.adres.miejscowosc.id" id="miejscowosc">
         <stripes:option value="">-- wybierz --</stripes:option>
         <stripes:options-collection collection="${sessionScope.miejscowosci}" value="id" label="nazwa"/>
       </stripes:select>
       <input type="text" id="nowaMiejscowosc" size="20"/>
       <button type="button" onclick="dodajDoSlownika('addMiastoAjax', 'nowaMiejscowosc', 'miejscowosc')">Dodaj miejscowość</button></p>
    <p><stripes:label for="instytucja.adres.ulica.id">Ulica</stripes:label>:
       <stripes:select name="instytucja.adres.ulica.id" id="ulica">
         <stripes:option value="">-- brak --</stripes:option>
         <stripes:options-collection collection="${sessionScope.ulice}" value="id" label="nazwa"/>
       </stripes:select>
       <input type="text" id="nowaUlica" size="20"/>
       <button type="button" onclick="dodajDoSlownika('addUlicaAjax', 'nowaUlica', 'ulica')">Dodaj ulicę</button></p>
    <p><stripes:label for="instytucja.adres.nrDomu">Nr domu</stripes:label>: <stripes:text name="instytucja.adres.nrDomu" size="10"/>
       <stripes:label for="instytucja.adres.nrMieszkania">Nr lokalu</stripes:label>: <stripes:text name="instytucja.adres.nrMieszkania" size="10"/></p>
    <p><stripes:label for="instytucja.adres.kodPocztowy">Kod pocztowy</stripes:label>: <stripes:text name="instytucja.adres.kodPocztowy" size="6"/>
       <stripes:label for="instytucja.adres.poczta.id">Poczta</stripes:label>:
       <stripes:select name="instytucja.adres.poczta.id" id="poczta">
         <stripes:option value="">-- brak --</stripes:option>
         <stripes:options-collection collection="${sessionScope.poczty}" value="id" label="nazwa"/>
       </stripes:select>
       <input type="text" id="nowaPoczta" size="20"/>
       <button type="button" onclick="dodajDoSlownika('addPocztaAjax', 'nowaPoczta', 'poczta')">Dodaj pocztę</button></p>
  </fieldset>
  <fieldset><legend>Dostęp do serwera licencji</legend>
    <p><stripes:label for="instytucja.login">Login</stripes:label>: <stripes:text name="instytucja.login"/>
       <stripes:label for="instytucja.haslo">Hasło</stripes:label>: <stripes:password name="instytucja.haslo" repopulate="true"/>
       <stripes:label for="instytucja.nrUmowy">Nr umowy</stripes:label>: <stripes:text name="instytucja.nrUmowy"/></p>
  </fieldset>
  <p><stripes:submit name="saveRegisterInstytucja" value="Zapisz i pobierz licencję"/></p>
</stripes:form>
<p><c:if test="${not empty sessionScope.instytucja}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="showRegisterPage">Wczytaj plik licencji</stripes:link>
 | </c:if><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="logout">Wyloguj</stripes:link></p>
</body>
</html>
