<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zarządca</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="z" value="${actionBean.zarzadca}"/>
<c:set var="adresy" value="${actionBean.adresy}"/>
<h1>${empty z.id ? 'Nowy zarządca' : 'Edycja zarządcy'}</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="${empty z.id ? 'pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaActionBean' : 'pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean'}">
  <c:if test="${not empty z.id}"><stripes:hidden name="zarzadca"/></c:if>
  <table>
    <tr><td><stripes:label for="zarzadca.nazwa">Nazwa</stripes:label></td>
      <td><stripes:text name="zarzadca.nazwa" id="zarzadca.nazwa" size="60"/> <stripes:errors field="zarzadca.nazwa"/></td></tr>
    <tr><td><stripes:label for="zarzadca.pesel.numer">PESEL</stripes:label></td>
      <td><stripes:text name="zarzadca.pesel.numer" id="zarzadca.pesel.numer"/> <stripes:errors field="zarzadca.pesel.numer"/></td></tr>
    <tr><th colspan="2">Adres</th></tr>
    <tr><td><label for="adresWoj">Województwo</label></td>
      <td><stripes:select name="zarzadca.adres.wojewodztwo" id="adresWoj"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.wojewodztwa()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.adres.wojewodztwo"/></td></tr>
    <tr><td><label for="adresGmina">Gmina</label></td>
      <td><stripes:select name="zarzadca.adres.gmina" id="adresGmina"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.gminy()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.adres.gmina"/></td></tr>
    <tr><td><label for="adresMiejscowosc">Miejscowość</label></td>
      <td><stripes:select name="zarzadca.adres.miejscowosc" id="adresMiejscowosc"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.miejscowosci()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.adres.miejscowosc"/></td></tr>
    <tr><td><label for="adresUlica">Ulica</label></td>
      <td><stripes:select name="zarzadca.adres.ulica" id="adresUlica"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.ulice()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="zarzadca.adres.nrDomu">Nr domu</stripes:label></td>
      <td><stripes:text name="zarzadca.adres.nrDomu" id="zarzadca.adres.nrDomu" size="10"/> <stripes:errors field="zarzadca.adres.nrDomu"/></td></tr>
    <tr><td><stripes:label for="zarzadca.adres.nrMieszkania">Nr mieszkania</stripes:label></td>
      <td><stripes:text name="zarzadca.adres.nrMieszkania" id="zarzadca.adres.nrMieszkania" size="10"/></td></tr>
    <tr><td><stripes:label for="zarzadca.adres.kodPocztowy">Kod pocztowy (00-000)</stripes:label></td>
      <td><stripes:text name="zarzadca.adres.kodPocztowy" id="zarzadca.adres.kodPocztowy" size="6"/> <stripes:errors field="zarzadca.adres.kodPocztowy"/></td></tr>
    <tr><td><label for="adresPoczta">Poczta</label></td>
      <td><stripes:select name="zarzadca.adres.poczta" id="adresPoczta"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.poczty()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><th colspan="2">Kontakt i wypłata</th></tr>
    <tr><td><stripes:label for="zarzadca.telefon">Telefon</stripes:label></td><td><stripes:text name="zarzadca.telefon" id="zarzadca.telefon"/></td></tr>
    <tr><td><stripes:label for="zarzadca.fax">Faks</stripes:label></td><td><stripes:text name="zarzadca.fax" id="zarzadca.fax"/></td></tr>
    <tr><td><stripes:label for="zarzadca.konto.numer">Numer konta</stripes:label></td>
      <td><stripes:text name="zarzadca.konto.numer" id="zarzadca.konto.numer" size="34"/> <stripes:errors field="zarzadca.konto.numer"/></td></tr>
    <tr><td><stripes:label for="zarzadca.kartaPrzedplacona">Karta przedpłacona</stripes:label></td>
      <td><stripes:text name="zarzadca.kartaPrzedplacona" id="zarzadca.kartaPrzedplacona"/></td></tr>
    <tr><td><label for="sposobWyplaty">Sposób wypłaty</label></td>
      <td><stripes:select name="zarzadca.sposobWyplaty" id="sposobWyplaty"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.ctx.sposobyWyplatZarz}" var="s"><c:if test="${s.wartosc > 0}">
          <stripes:option value="${s.wartosc.intValue()}"><c:out value="${s.nazwa}"/></stripes:option></c:if></c:forEach>
      </stripes:select></td></tr>
    <tr><td><label for="zasob">Zasób</label></td>
      <td><stripes:select name="zarzadca.zasob" id="zasob"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${actionBean.zasoby}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><th colspan="2">Osoba upoważniona</th></tr>
    <tr><td><stripes:label for="zarzadca.upowImie">Imię</stripes:label></td><td><stripes:text name="zarzadca.upowImie" id="zarzadca.upowImie"/></td></tr>
    <tr><td><stripes:label for="zarzadca.upowNazwisko">Nazwisko</stripes:label></td><td><stripes:text name="zarzadca.upowNazwisko" id="zarzadca.upowNazwisko"/></td></tr>
    <tr><td><stripes:label for="zarzadca.upowNrDowodu">Nr dowodu</stripes:label></td><td><stripes:text name="zarzadca.upowNrDowodu" id="zarzadca.upowNrDowodu"/></td></tr>
    <tr><td><label for="upowWoj">Województwo</label></td>
      <td><stripes:select name="zarzadca.upowAdres.wojewodztwo" id="upowWoj"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.wojewodztwa()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.upowAdres.wojewodztwo"/></td></tr>
    <tr><td><label for="upowGmina">Gmina</label></td>
      <td><stripes:select name="zarzadca.upowAdres.gmina" id="upowGmina"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.gminy()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.upowAdres.gmina"/></td></tr>
    <tr><td><label for="upowMiejscowosc">Miejscowość</label></td>
      <td><stripes:select name="zarzadca.upowAdres.miejscowosc" id="upowMiejscowosc"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.miejscowosci()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadca.upowAdres.miejscowosc"/></td></tr>
    <tr><td><label for="upowUlica">Ulica</label></td>
      <td><stripes:select name="zarzadca.upowAdres.ulica" id="upowUlica"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.ulice()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="zarzadca.upowAdres.nrDomu">Nr domu</stripes:label></td>
      <td><stripes:text name="zarzadca.upowAdres.nrDomu" id="zarzadca.upowAdres.nrDomu" size="10"/> <stripes:errors field="zarzadca.upowAdres.nrDomu"/></td></tr>
    <tr><td><stripes:label for="zarzadca.upowAdres.kodPocztowy">Kod pocztowy</stripes:label></td>
      <td><stripes:text name="zarzadca.upowAdres.kodPocztowy" id="zarzadca.upowAdres.kodPocztowy" size="6"/> <stripes:errors field="zarzadca.upowAdres.kodPocztowy"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><c:choose>
  <c:when test="${not empty z.id}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
    <stripes:param name="zarzadca" value="${z.id}"/>Powrót do zarządcy</stripes:link></c:when>
  <c:otherwise><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="lista">Lista zarządców</stripes:link></c:otherwise>
</c:choose></p>
</body>
</html>
