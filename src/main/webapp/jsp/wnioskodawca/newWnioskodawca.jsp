<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioskodawca</title>
<%@ include file="/WEB-INF/zarzadca/administratorzySkrypt.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="nowy" value="${empty actionBean.wnioskodawca.id}"/>
<h1><c:choose><c:when test="${nowy}">Nowa osoba</c:when><c:otherwise>Edycja osoby</c:otherwise></c:choose></h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="beanZapisu" value="${nowy ? 'pl.ixranix.mieszkanie.action.wnioskodawca.NowyWnioskodawcaActionBean' : 'pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean'}"/>
<stripes:form beanclass="${beanZapisu}">
  <c:if test="${not nowy}"><stripes:hidden name="wnioskodawca" value="${actionBean.wnioskodawca.id}"/></c:if>
  <c:if test="${nowy and not empty actionBean.rodzina}"><stripes:hidden name="rodzina" value="${actionBean.rodzina.id}"/></c:if>
  <stripes:hidden name="wnioskodawca.typ"/>
  <h2>Dane osoby</h2>
  <table>
    <c:if test="${actionBean.czyNrKartoteki}">
      <tr><td><stripes:label for="wnioskodawca.numer">Nr kartoteki</stripes:label></td><td><stripes:text name="wnioskodawca.numer"/></td></tr>
    </c:if>
    <tr><td><stripes:label for="wnioskodawca.imie">Imię</stripes:label></td><td><stripes:text name="wnioskodawca.imie"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.nazwisko">Nazwisko</stripes:label></td><td><stripes:text name="wnioskodawca.nazwisko"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.pesel">PESEL</stripes:label></td><td><stripes:text name="wnioskodawca.pesel"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.dataUrodzenia">Data urodzenia (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="wnioskodawca.dataUrodzenia" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Płeć</td><td><stripes:radio name="wnioskodawca.plec" value="false"/>kobieta <stripes:radio name="wnioskodawca.plec" value="true"/>mężczyzna</td></tr>
    <tr><td><stripes:label for="wnioskodawca.nrDowodu">Nr dowodu</stripes:label></td><td><stripes:text name="wnioskodawca.nrDowodu"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.telefon">Telefon</stripes:label></td><td><stripes:text name="wnioskodawca.telefon"/></td></tr>
  </table>
  <h2>Adres</h2>
  <table>
    <tr><td><stripes:label for="wnioskodawca.adres.miejscowosc">Miejscowość</stripes:label></td><td><stripes:select name="wnioskodawca.adres.miejscowosc">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.adresy.miejscowosci()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.ulica">Ulica</stripes:label></td><td><stripes:select name="wnioskodawca.adres.ulica">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.adresy.ulice()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.nrDomu">Nr domu</stripes:label></td><td><stripes:text name="wnioskodawca.adres.nrDomu"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.nrMieszkania">Nr mieszkania</stripes:label></td><td><stripes:text name="wnioskodawca.adres.nrMieszkania"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.kodPocztowy">Kod pocztowy</stripes:label></td><td><stripes:text name="wnioskodawca.adres.kodPocztowy"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.poczta">Poczta</stripes:label></td><td><stripes:select name="wnioskodawca.adres.poczta">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.adresy.poczty()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.gmina">Gmina</stripes:label></td><td><stripes:select name="wnioskodawca.adres.gmina">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.adresy.gminy()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td><stripes:label for="wnioskodawca.adres.wojewodztwo">Województwo</stripes:label></td><td><stripes:select name="wnioskodawca.adres.wojewodztwo">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.adresy.wojewodztwa()}" value="id" label="nazwa"/></stripes:select></td></tr>
  </table>
  <h2>Wypłata</h2>
  <table>
    <tr><td><stripes:label for="wnioskodawca.konto.numer">Nr rachunku bankowego</stripes:label></td><td><stripes:text name="wnioskodawca.konto.numer" size="32"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.zarzadca">Zarządca</stripes:label></td><td><stripes:select name="wnioskodawca.zarzadca" onchange="administratorzy('checkZarzAdmin', this.value)">
      <stripes:option value=""></stripes:option>
      <stripes:options-collection collection="${actionBean.zarzadcy}" value="id" label="nazwa"/></stripes:select>
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="showMiniFind" target="_blank" rel="opener">
        <stripes:param name="pole" value="wnioskodawca.zarzadca"/>Wybierz zarządcę</stripes:link></td></tr>
    <tr><td><stripes:label for="wnioskodawca.zarzadcaAdministrator">Administrator zarządcy</stripes:label></td><td><stripes:select name="wnioskodawca.zarzadcaAdministrator" id="zarzadcaAdministrator">
      <stripes:option value="">-- brak --</stripes:option>
      <c:forEach items="${actionBean.wnioskodawca.zarzadca.zarzAdminList}" var="a"><stripes:option value="${a.id}"><c:out value="${a.tytul} ${a.nazwa}"/></stripes:option></c:forEach></stripes:select></td></tr>
  </table>
  <h2>Osoba upoważniona</h2>
  <table>
    <tr><td><stripes:label for="wnioskodawca.upowImie">Imię</stripes:label></td><td><stripes:text name="wnioskodawca.upowImie"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.upowNazwisko">Nazwisko</stripes:label></td><td><stripes:text name="wnioskodawca.upowNazwisko"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.upowPesel.numer">PESEL</stripes:label></td><td><stripes:text name="wnioskodawca.upowPesel.numer"/></td></tr>
    <tr><td><stripes:label for="wnioskodawca.upowNrDowodu">Nr dowodu</stripes:label></td><td><stripes:text name="wnioskodawca.upowNrDowodu"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<c:if test="${not nowy}">
  <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${actionBean.wnioskodawca.id}"/>Powrót do karty</stripes:link></p>
</c:if>
</body>
</html>
