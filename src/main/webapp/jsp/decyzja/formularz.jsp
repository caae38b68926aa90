<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja mieszkaniowa</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="d" value="${actionBean.decyzja}"/>
<h1><c:out value="${empty d.id ? 'Nowa decyzja mieszkaniowa' : 'Edycja decyzji mieszkaniowej'}"/></h1>
<stripes:messages/>
<stripes:errors/>
<p>Wnioskodawca: <c:out value="${actionBean.wniosek.osoba.imie} ${actionBean.wniosek.osoba.nazwisko}"/>,
  wniosek nr <c:out value="${actionBean.wniosek.numer}"/></p>
<c:url var="dobierz" value="/szablony/mieszkaniowe/DobierzSzablon.action"/>
<%@ include file="/jsp/decyzja/dobierzSzablon.jspf" %>
<stripes:form id="formularzDecyzji" beanclass="${empty d.id ? 'pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaMieszkaniowaActionBean' : 'pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean'}">
  <c:choose>
    <c:when test="${empty d.id}">
      <stripes:hidden name="wniosek" value="${actionBean.wniosek.id}"/>
      <stripes:hidden name="decyzja.wniosek" value="${actionBean.wniosek.id}"/>
      <c:if test="${not empty d.poprzedniaDecyzja}"><stripes:hidden name="decyzja.poprzedniaDecyzja" value="${d.poprzedniaDecyzja.id}"/></c:if>
      <stripes:hidden name="decyzja.nrDecyzjiWl" value="${d.nrDecyzjiWl}"/>
      <stripes:hidden name="decyzja.czyZarzadca" value="${d.czyZarzadca}"/>
      <stripes:hidden name="decyzja.czyOkrojonaEdycjaDecyzji" value="${d.czyOkrojonaEdycjaDecyzji}"/>
      <stripes:hidden name="decyzja.czyZapisSzabalonDec" value="${d.czyZapisSzabalonDec}"/>
    </c:when>
    <c:otherwise><stripes:hidden name="decyzja" value="${d.id}"/></c:otherwise>
  </c:choose>
  <table>
    <tr><td>Numer decyzji</td><td><stripes:text name="decyzja.numer"/></td></tr>
    <tr><td>Data wydania</td><td><stripes:text name="decyzja.dataUtworzenia" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Rodzaj decyzji</td><td><stripes:select name="decyzja.rodzajDecyzji">
      <stripes:option value="31">przyznająca</stripes:option>
      <stripes:option value="32">odmowna</stripes:option>
      <stripes:option value="33">zmieniająca</stripes:option>
      <stripes:option value="34">wstrzymująca</stripes:option>
      <stripes:option value="35">wznawiająca</stripes:option>
      <stripes:option value="36">umarzająca</stripes:option>
    </stripes:select></td></tr>
    <tr><td>Kategoria odmowy</td><td><stripes:select name="decyzja.kategoriaOdmowy">
      <c:forEach items="${actionBean.powodyOdmowy()}" var="k"><stripes:option value="${k.key}"><c:out value="${k.value}"/></stripes:option></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Powód odmowy</td><td><stripes:text name="decyzja.powodOdmowy" size="60"/></td></tr>
    <tr><td>Przyznany od</td><td><stripes:text name="decyzja.przyznanyOd" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Przyznany do</td><td><stripes:text name="decyzja.przyznanyDo" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Dodatek</td><td><stripes:text name="decyzja.dodatek"/></td></tr>
    <tr><td>Ryczałt na zakup opału</td><td><stripes:text name="decyzja.ryczalt"/></td></tr>
    <tr><td>Przyznana kwota</td><td><stripes:text name="decyzja.przyznanaKwota"/></td></tr>
    <tr><td>Dodatek dla</td><td><stripes:select name="decyzja.dodatekDla">
      <stripes:option value="1">wnioskodawcy</stripes:option>
      <stripes:option value="0">zarządcy</stripes:option>
      <stripes:option value="3">wynajmującego</stripes:option>
    </stripes:select></td></tr>
    <tr><td>Ryczałt dla</td><td><stripes:select name="decyzja.ryczaltDla">
      <stripes:option value="1">wnioskodawcy</stripes:option>
      <stripes:option value="0">zarządcy</stripes:option>
      <stripes:option value="3">wynajmującego</stripes:option>
    </stripes:select></td></tr>
    <tr><td>Sposób wypłaty</td><td><stripes:select name="decyzja.sposobWyplaty">
      <stripes:option value="">-</stripes:option>
      <c:forEach items="${actionBean.ctx.sposobyWyplatWniosk}" var="s"><c:if test="${s.wartosc > 0}">
        <stripes:option value="${s.wartosc.intValue()}"><c:out value="${s.nazwa}"/></stripes:option></c:if></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Sposób wypłaty dla zarządcy</td><td><stripes:select name="decyzja.sposobWyplatyZarz">
      <stripes:option value="">-</stripes:option>
      <c:forEach items="${actionBean.ctx.sposobyWyplatZarz}" var="s"><c:if test="${s.wartosc > 0}">
        <stripes:option value="${s.wartosc.intValue()}"><c:out value="${s.nazwa}"/></stripes:option></c:if></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Sposób wypłaty dla wynajmującego</td><td><stripes:select name="decyzja.sposobWyplatyWynajmujacy">
      <stripes:option value="">-</stripes:option>
      <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji$SposobWyplaty" label="opis"/>
    </stripes:select></td></tr>
    <tr><td>Dzień wypłaty w kasie</td><td><stripes:text name="decyzja.dzienWyplatyWKasie"/></td></tr>
    <tr><td>Szablon decyzji</td><td><stripes:select name="decyzja.szablonDecyzji">
      <stripes:option value="">-</stripes:option>
      <stripes:options-collection collection="${actionBean.szablonyDecyzji}" value="id" label="nazwa"/>
    </stripes:select>
      <button type="button" onclick="dobierzSzablony('dobierzSzablon', 'decyzja.szablonDecyzji')">Dobierz szablony</button></td></tr>
    <tr><td>Szablon wyliczenia</td><td><stripes:select name="decyzja.szablonWyliczenia">
      <stripes:option value="">-</stripes:option>
      <stripes:options-collection collection="${actionBean.szablonyWyliczen}" value="id" label="nazwa"/>
    </stripes:select>
      <button type="button" onclick="dobierzSzablony('dobierzWyliczenie', 'decyzja.szablonWyliczenia')">Dobierz szablony</button></td></tr>
    <tr><td>Drukować wyliczenie</td><td><stripes:checkbox name="decyzja.czyWyliczenie"/></td></tr>
    <tr><td>Uwagi</td><td><stripes:textarea name="decyzja.uwagi" rows="3" cols="60"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz decyzję"/>
</stripes:form>
<c:if test="${not empty d.id}">
  <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz">
    <stripes:param name="decyzja" value="${d.id}"/>Powrót do decyzji</stripes:link></p>
</c:if>
</body>
</html>
