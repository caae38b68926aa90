<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Administrator zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="a" value="${actionBean.zarzadcaAdministrator}"/>
<c:set var="adresy" value="${actionBean.adresy}"/>
<h1>${empty a.id ? 'Nowy administrator zarządcy' : 'Administrator zarządcy'}</h1>
<stripes:errors/>
<stripes:messages/>
<p>Zarządca: <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
  <stripes:param name="zarzadca" value="${a.zarzadca.id}"/><c:out value="${a.zarzadca.nazwa}"/></stripes:link></p>
<stripes:form beanclass="${empty a.id ? 'pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaAdministratorActionBean' : 'pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaAdministratorActionBean'}">
  <c:if test="${not empty a.id}"><stripes:hidden name="zarzadcaAdministrator"/></c:if>
  <stripes:hidden name="zarzadcaAdministrator.zarzadca"/>
  <table>
    <tr><td><stripes:label for="zarzadcaAdministrator.tytul">Tytuł</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.tytul" id="zarzadcaAdministrator.tytul"/> <stripes:errors field="zarzadcaAdministrator.tytul"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.nazwa">Nazwa</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.nazwa" id="zarzadcaAdministrator.nazwa" size="60"/> <stripes:errors field="zarzadcaAdministrator.nazwa"/></td></tr>
    <tr><td><label for="woj">Województwo</label></td>
      <td><stripes:select name="zarzadcaAdministrator.adres.wojewodztwo" id="woj"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.wojewodztwa()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadcaAdministrator.adres.wojewodztwo"/></td></tr>
    <tr><td><label for="gmina">Gmina</label></td>
      <td><stripes:select name="zarzadcaAdministrator.adres.gmina" id="gmina"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.gminy()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadcaAdministrator.adres.gmina"/></td></tr>
    <tr><td><label for="miejscowosc">Miejscowość</label></td>
      <td><stripes:select name="zarzadcaAdministrator.adres.miejscowosc" id="miejscowosc"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.miejscowosci()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadcaAdministrator.adres.miejscowosc"/></td></tr>
    <tr><td><label for="ulica">Ulica</label></td>
      <td><stripes:select name="zarzadcaAdministrator.adres.ulica" id="ulica"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${adresy.ulice()}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="zarzadcaAdministrator.adres.ulica"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.adres.nrDomu">Nr domu</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.adres.nrDomu" id="zarzadcaAdministrator.adres.nrDomu" size="10"/>
        <stripes:errors field="zarzadcaAdministrator.adres.nrDomu"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.adres.nrMieszkania">Nr mieszkania</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.adres.nrMieszkania" id="zarzadcaAdministrator.adres.nrMieszkania" size="10"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.adres.kodPocztowy">Kod pocztowy</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.adres.kodPocztowy" id="zarzadcaAdministrator.adres.kodPocztowy" size="6"/>
        <stripes:errors field="zarzadcaAdministrator.adres.kodPocztowy"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.konto.numer">Numer konta</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.konto.numer" id="zarzadcaAdministrator.konto.numer" size="34"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.kartaPrzedplacona">Karta przedpłacona</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.kartaPrzedplacona" id="zarzadcaAdministrator.kartaPrzedplacona"/></td></tr>
    <tr><td><label for="sposobWyplaty">Sposób wypłaty</label></td>
      <td><stripes:select name="zarzadcaAdministrator.sposobWyplaty" id="sposobWyplaty"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.ctx.sposobyWyplatZarz}" var="s"><c:if test="${s.wartosc > 0}">
          <stripes:option value="${s.wartosc.intValue()}"><c:out value="${s.nazwa}"/></stripes:option></c:if></c:forEach>
      </stripes:select></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.upowImie">Osoba upoważniona - imię</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.upowImie" id="zarzadcaAdministrator.upowImie"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.upowNazwisko">Osoba upoważniona - nazwisko</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.upowNazwisko" id="zarzadcaAdministrator.upowNazwisko"/></td></tr>
    <tr><td><stripes:label for="zarzadcaAdministrator.upowNrDowodu">Osoba upoważniona - nr dowodu</stripes:label></td>
      <td><stripes:text name="zarzadcaAdministrator.upowNrDowodu" id="zarzadcaAdministrator.upowNrDowodu"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
  <c:if test="${not empty a.id}"><stripes:submit name="usun" value="Usuń"/></c:if>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowAdministratorowActionBean" event="lista">
  <stripes:param name="zarzadca" value="${a.zarzadca.id}"/>Administratorzy zarządcy</stripes:link></p>
</body>
</html>
