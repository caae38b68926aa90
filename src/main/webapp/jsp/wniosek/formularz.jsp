<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek o dodatek mieszkaniowy</title>
<script>
// lista tytułów prawnych dla wybranego zasobu (zdarzenie AJAX)
function pobierzTytuly(zasob) {
  var x = new XMLHttpRequest();
  x.open('GET', '${pageContext.request.contextPath}/wnioski/PobierzListeTytulowPrawnych.action?pobierzTytulyDlaZasobu=&zasob=' + zasob.value);
  x.onload = function () { document.getElementById('tytulyPrawne').innerHTML = x.responseText; };
  x.send();
}
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="nowy" value="${empty actionBean.wniosek.id}"/>
<c:set var="bean" value="${nowy ? 'pl.ixranix.mieszkanie.action.wnioski.NowyWniosekMieszkaniowyActionBean' : 'pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean'}"/>
<h1><c:choose><c:when test="${nowy}">Nowy wniosek o dodatek mieszkaniowy</c:when><c:otherwise>Edycja wniosku <c:out value="${actionBean.wniosek.numer}"/></c:otherwise></c:choose></h1>
<p>Wnioskodawca: <c:out value="${actionBean.wniosek.osoba.imie} ${actionBean.wniosek.osoba.nazwisko}"/>
  (<stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${actionBean.wniosek.osoba.id}"/>karta wnioskodawcy</stripes:link>)</p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="${bean}" method="post">
  <stripes:hidden name="wniosek"/>
  <stripes:hidden name="wniosek.osoba"/>
  <stripes:hidden name="wniosek.rodzina"/>
  <stripes:hidden name="wniosek.pracownik"/>
  <stripes:hidden name="wniosek.aktywny"/>
  <stripes:hidden name="wniosek.nrWnioskuWl"/>
  <stripes:hidden name="obliczonyDochod.dochodGospodarstwa"/>
  <stripes:hidden name="obliczonyDochod.dochodNaOsobe"/>
  <stripes:hidden name="obliczonyDochod.dochodNaOsobeBezUzyskuUtraty"/>

  <h2>Dane wniosku</h2>
  <table>
    <tr><td><stripes:label for="wniosek.numer">Numer wniosku</stripes:label></td><td><stripes:text name="wniosek.numer"/></td></tr>
    <tr><td><stripes:label for="wniosek.dataDnia">Data złożenia</stripes:label></td><td><stripes:text name="wniosek.dataDnia"/></td></tr>
    <tr><td><stripes:label for="wniosek.dataKoncaNajmu">Data końca najmu</stripes:label></td><td><stripes:text name="wniosek.dataKoncaNajmu"/></td></tr>
    <tr><td>Zasób mieszkaniowy</td><td><stripes:select name="wniosek.zasob" onchange="pobierzTytuly(this)">
      <stripes:option value="">-- wybierz --</stripes:option>
      <stripes:options-collection collection="${actionBean.zasoby}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td>Tytuł prawny</td><td id="tytulyPrawne"><stripes:select name="wniosek.tytulPrawny">
      <stripes:option value="">-- wybierz --</stripes:option>
      <stripes:options-collection collection="${actionBean.tytulyPrawne}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td>Wynajmujący</td><td><stripes:select name="wniosek.wynajmujacy">
      <stripes:option value="">-- brak --</stripes:option>
      <c:forEach items="${actionBean.wynajmujacy()}" var="w"><stripes:option value="${w.id}"><c:out value="${w.nazwisko} ${w.imie}"/></stripes:option></c:forEach></stripes:select></td></tr>
    <tr><td>Nr rachunku wynajmującego</td><td><stripes:text name="wniosek.indywidualneKontoUWynajmujacego.numer" size="32"/></td></tr>
    <tr><td>Powierzchnia użytkowa (m²)</td><td><stripes:text name="wniosek.powierzchnia"/></td></tr>
    <tr><td>Powierzchnia pokoi i kuchni (m²)</td><td><stripes:text name="wniosek.powPokoiKuchni"/></td></tr>
    <tr><td>Liczba osób w gospodarstwie</td><td><stripes:text name="wniosek.iloscOsob"/></td></tr>
    <tr><td>Liczba osób niepełnosprawnych</td><td><stripes:text name="wniosek.iloscNiepeln"/></td></tr>
    <tr><td>Brak centralnego ogrzewania</td><td><stripes:select name="wniosek.brakCenOgrzewanie"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Brak centralnej ciepłej wody</td><td><stripes:select name="wniosek.brakCenCieplaWoda"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Brak gazu przewodowego</td><td><stripes:select name="wniosek.brakGazPrzewodowy"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Zasób gminy</td><td><stripes:select name="wniosek.zasobGminy"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Cena 1 kWh</td><td><stripes:text name="wniosek.cenaKWH"/></td></tr>
    <tr><td>Miesięczne wydatki na lokal</td><td><stripes:text name="wniosek.wydatki"/></td></tr>
    <tr><td>Dochód gospodarstwa z 3 miesięcy</td><td><stripes:text name="wniosek.dochod"/></td></tr>
    <tr><td>Uwagi</td><td><stripes:textarea name="wniosek.uwagi"/></td></tr>
  </table>

  <h2>Skład gospodarstwa domowego</h2>
  <table>
    <tr><th>Osoba</th><th>Rola</th><th>Niepełnosprawność</th><th>Dochód</th></tr>
    <c:forEach items="${actionBean.wniosek.wnioskowania}" var="wo" varStatus="s">
      <tr><td><stripes:hidden name="wniosek.wnioskowania[${s.index}].osoba"/><stripes:hidden name="wniosek.wnioskowania[${s.index}].typ"/>
        <c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/></td>
        <td><c:out value="${wo.typ}"/></td>
        <td><stripes:select name="wniosek.wnioskowania[${s.index}].stopienNiepelnosprawnosci">
          <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekOsoba$StopienNiepelnosprawnosci" label="opis"/></stripes:select></td>
        <td><stripes:text name="wniosek.wnioskowania[${s.index}].dochod"/></td></tr>
    </c:forEach>
  </table>
  <stripes:submit name="refreshSklad" value="Odśwież skład gospodarstwa"/>

  <h2>Dochód gospodarstwa</h2>
  <h3>Zaświadczenia o dochodach</h3>
  <stripes:errors field="zaswiadczeniaDochodowe"/>
  <table border="1">
    <tr><th>Wiersz</th><th>Osoba</th><th>Dochód na zasadach ogólnych</th><th>Podatek</th><th>Składki społeczne</th><th>Składki zdrowotne</th>
      <th>Liczba osób</th><th>Hektary przeliczeniowe</th><th>Dochód z hektarów</th><th>Dochód z ryczałtu</th><th>Dochody inne</th><th>Podział podatku</th></tr>
    <c:forEach items="${actionBean.zaswiadczeniaDochodowe}" var="z" varStatus="s">
      <c:set var="p" value="zaswiadczeniaDochodowe[${s.index}]"/>
      <tr><td><input type="radio" name="identyfikator" value="${s.index}"/> ${s.index + 1}<stripes:hidden name="${p}"/></td>
        <td><stripes:select name="${p}.osoba"><stripes:option value="">-- wybierz --</stripes:option>
          <c:forEach items="${actionBean.wniosek.wnioskowania}" var="wo"><stripes:option value="${wo.osoba.id}"><c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/></stripes:option></c:forEach>
          </stripes:select><stripes:errors field="${p}.osoba"/></td>
        <td><stripes:text name="${p}.dochodZasOgolnych" size="8"/></td>
        <td><stripes:text name="${p}.podatek" size="8"/></td>
        <td><stripes:text name="${p}.ubSpol" size="8"/></td>
        <td><stripes:text name="${p}.ubZdrow" size="8"/></td>
        <td><stripes:text name="${p}.sumaOsob" size="2"/></td>
        <td><stripes:text name="${p}.iloscHektarow" size="6"/></td>
        <td><stripes:text name="${p}.dochodHektary" size="8"/></td>
        <td><stripes:text name="${p}.dochodZrycz" size="8"/></td>
        <td><stripes:text name="${p}.dochodInne" size="8"/></td>
        <td><stripes:checkbox name="${p}.podzialPodatku"/></td></tr>
      <c:if test="${not empty z.dochodyRyczalt}">
        <tr><td></td><td colspan="11">Ryczałt / karta podatkowa:
          <table><tr><th>Pozycja</th><th>Rodzaj</th><th>Rok</th><th>Stawka</th><th>Przychód</th><th>Podatek</th><th>Dochód</th></tr>
          <c:forEach items="${z.dochodyRyczalt}" var="r" varStatus="t">
            <tr><td><input type="radio" name="identyfikator2" value="${t.index}"/> ${t.index + 1}<stripes:hidden name="${p}.dochodyRyczalt[${t.index}]"/></td>
              <td><stripes:hidden name="${p}.dochodyRyczalt[${t.index}].rodzajRyczaltu"/><c:out value="${r.rodzajRyczaltu.opis}"/></td>
              <td><stripes:text name="${p}.dochodyRyczalt[${t.index}].rokDochodu" size="4"/></td>
              <td><stripes:select name="${p}.dochodyRyczalt[${t.index}].stawkaPodatku"><stripes:option value="">--</stripes:option>
                <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe$StawkaPodatku" label="opis"/></stripes:select></td>
              <td><stripes:text name="${p}.dochodyRyczalt[${t.index}].kwotaPrzychodu" size="8"/></td>
              <td><stripes:text name="${p}.dochodyRyczalt[${t.index}].kwotaPodatku" size="8"/></td>
              <td><stripes:text name="${p}.dochodyRyczalt[${t.index}].kwotaDochodu" size="8"/></td></tr>
          </c:forEach></table></td></tr>
      </c:if>
      <c:if test="${not empty z.dochodyInne}">
        <tr><td></td><td colspan="11">Dochody niepodlegające opodatkowaniu:
          <table><tr><th>Pozycja</th><th>Rodzaj</th><th>Kwota</th><th>Liczba miesięcy</th></tr>
          <c:forEach items="${z.dochodyInne}" var="d" varStatus="t">
            <tr><td><input type="radio" name="identyfikator2" value="${t.index}"/> ${t.index + 1}<stripes:hidden name="${p}.dochodyInne[${t.index}]"/></td>
              <td><stripes:select name="${p}.dochodyInne[${t.index}].rodzajDochodu"><stripes:option value="">--</stripes:option>
                <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny$RodzajDochoduNieopodatkowanego" label="opis"/></stripes:select></td>
              <td><stripes:text name="${p}.dochodyInne[${t.index}].kwota" size="8"/></td>
              <td><stripes:text name="${p}.dochodyInne[${t.index}].ileMiesiecyDochod" size="2"/></td></tr>
          </c:forEach></table></td></tr>
      </c:if>
    </c:forEach>
  </table>
  <p>Liczba osób w zaświadczeniach: <c:out value="${actionBean.liczbaOsobDoDochodu}"/>;
    suma dochodów na zasadach ogólnych: <stripes:format value="${actionBean.sumaDochodNaZasadachOgolnych()}" formatPattern="decimal"/></p>
  <p>Dla zaznaczonego wiersza (i pozycji):
    <stripes:submit name="dodajZaswiadczenieDochodowe" value="Dodaj zaświadczenie"/>
    <stripes:submit name="dodajPrzychodEwidencjonowany" value="Dodaj ryczałt od przychodów ewidencjonowanych"/>
    <stripes:submit name="dodajKartePodatkowa" value="Dodaj kartę podatkową"/>
    <stripes:submit name="obliczRyczalt" value="Oblicz ryczałt (pozycja)"/>
    <stripes:submit name="usunRyczalt" value="Usuń ryczałt (pozycja)"/>
    <stripes:submit name="dodajDochodInny" value="Dodaj dochód inny"/>
    <stripes:submit name="usunDochodInny" value="Usuń dochód inny (pozycja)"/>
    <stripes:submit name="obliczDochodZHektara" value="Oblicz dochód z hektarów"/>
    <stripes:submit name="podzielPodatek" value="Podziel podatek"/></p>
  <p>Utrata dochodu osoby z zaświadczenia: <stripes:select name="osobaAkcja"><stripes:option value="">-- wybierz --</stripes:option>
      <c:forEach items="${actionBean.wniosek.wnioskowania}" var="wo"><stripes:option value="${wo.osoba.id}"><c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/></stripes:option></c:forEach>
    </stripes:select> <stripes:submit name="utracDochod" value="Utrata dochodu"/></p>

  <h3>Dochody uzyskane</h3>
  <table border="1">
    <tr><th>Wiersz</th><th>Osoba</th><th>Powód</th><th>Kwota</th><th>Podatek</th><th>Składki społeczne</th><th>Składki zdrowotne</th><th>Od</th><th>Do</th><th>Liczba miesięcy</th></tr>
    <c:forEach items="${actionBean.dochodyUzyskane}" var="d" varStatus="s">
      <c:set var="p" value="dochodyUzyskane[${s.index}]"/>
      <tr><td><input type="radio" name="identyfikator" value="${s.index}"/> ${s.index + 1}<stripes:hidden name="${p}"/><stripes:hidden name="${p}.typDochodu"/></td>
        <td><stripes:select name="${p}.osoba"><stripes:option value="">-- wybierz --</stripes:option>
          <c:forEach items="${actionBean.wniosek.wnioskowania}" var="wo"><stripes:option value="${wo.osoba.id}"><c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/></stripes:option></c:forEach>
          </stripes:select><stripes:errors field="${p}.osoba"/></td>
        <td><stripes:select name="${p}.powodUzyskaniaDochodu"><stripes:option value="">--</stripes:option>
          <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony$PowodUzyskaniaDochodu" label="nazwa"/></stripes:select></td>
        <td><stripes:text name="${p}.kwota" size="8"/></td>
        <td><stripes:text name="${p}.podatek" size="8"/></td>
        <td><stripes:text name="${p}.skladkaSpoleczna" size="8"/></td>
        <td><stripes:text name="${p}.skladkaZdrowotna" size="8"/></td>
        <td><stripes:text name="${p}.dataPoczatku" size="10"/></td>
        <td><stripes:text name="${p}.dataKonca" size="10"/></td>
        <td><stripes:text name="${p}.ileMiesiecyDochod" size="2"/></td></tr>
    </c:forEach>
  </table>
  <p><stripes:submit name="dodajDochodUzyskany" value="Dodaj dochód uzyskany"/>
    <stripes:submit name="usunUzyskany" value="Usuń zaznaczony dochód uzyskany"/>
    <stripes:submit name="utracUzyskany" value="Utrata zaznaczonego dochodu uzyskanego"/></p>

  <h3>Dochody utracone</h3>
  <table border="1">
    <tr><th>Wiersz</th><th>Osoba</th><th>Powód</th><th>Kwota</th><th>Podatek</th><th>Składki społeczne</th><th>Składki zdrowotne</th><th>Od</th><th>Do</th><th>Liczba miesięcy</th></tr>
    <c:forEach items="${actionBean.dochodyUtracone}" var="d" varStatus="s">
      <c:set var="p" value="dochodyUtracone[${s.index}]"/>
      <tr><td><input type="radio" name="identyfikator" value="${s.index}"/> ${s.index + 1}<stripes:hidden name="${p}"/><stripes:hidden name="${p}.typDochodu"/></td>
        <td><stripes:select name="${p}.osoba"><stripes:option value="">-- wybierz --</stripes:option>
          <c:forEach items="${actionBean.wniosek.wnioskowania}" var="wo"><stripes:option value="${wo.osoba.id}"><c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/></stripes:option></c:forEach>
          </stripes:select><stripes:errors field="${p}.osoba"/></td>
        <td><stripes:select name="${p}.powodUtratyDochodu"><stripes:option value="">--</stripes:option>
          <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony$PowodUtratyDochodu" label="nazwa"/></stripes:select></td>
        <td><stripes:text name="${p}.kwota" size="8"/></td>
        <td><stripes:text name="${p}.podatek" size="8"/></td>
        <td><stripes:text name="${p}.skladkaSpoleczna" size="8"/></td>
        <td><stripes:text name="${p}.skladkaZdrowotna" size="8"/></td>
        <td><stripes:text name="${p}.dataPoczatku" size="10"/></td>
        <td><stripes:text name="${p}.dataKonca" size="10"/></td>
        <td><stripes:text name="${p}.ileMiesiecyDochod" size="2"/></td></tr>
    </c:forEach>
  </table>
  <p><stripes:submit name="dodajDochodUtracony" value="Dodaj dochód utracony"/>
    <stripes:submit name="usunUtracony" value="Usuń zaznaczony dochód utracony"/></p>

  <h3>Informacje dodatkowe o dochodzie (roczne)</h3>
  <table>
    <tr><td>Zwrot za niewykorzystaną ulgę na dzieci</td><td><stripes:text name="wniosek.dodatkoweInformacjeODochodzie.zwrotZaNiewykorzystanaUlgeNaDzieci"/></td></tr>
    <tr><td>Alimenty świadczone na rzecz innych osób</td><td><stripes:text name="wniosek.dodatkoweInformacjeODochodzie.alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku"/></td></tr>
    <tr><td>Opłaty za członka rodziny w instytucji całodobowej</td><td><stripes:text name="wniosek.dodatkoweInformacjeODochodzie.oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku"/></td></tr>
  </table>

  <h3>Obliczony dochód</h3>
  <table>
    <tr><td>Dochód gospodarstwa (miesięcznie)</td><td id="dochodGospodarstwa"><stripes:format value="${actionBean.obliczonyDochod.dochodGospodarstwa}" formatPattern="decimal"/></td></tr>
    <tr><td>Dochód na osobę</td><td id="dochodNaOsobe"><stripes:format value="${actionBean.obliczonyDochod.dochodNaOsobe}" formatPattern="decimal"/></td></tr>
    <tr><td>Dochód na osobę bez utraty i uzyskania</td><td id="dochodNaOsobeBezUzyskuUtraty"><stripes:format value="${actionBean.obliczonyDochod.dochodNaOsobeBezUzyskuUtraty}" formatPattern="decimal"/></td></tr>
  </table>
  <p><stripes:submit name="przelicz" value="Przelicz dochód"/></p>

  <p>
    <stripes:submit name="zapisz" value="Zapisz wniosek"/>
    <c:if test="${nowy}"><stripes:submit name="wylicz" value="Podgląd wyliczenia"/></c:if>
  </p>
</stripes:form>
</body>
</html>
