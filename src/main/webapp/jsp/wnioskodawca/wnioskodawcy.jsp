<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioskodawcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioskodawcy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean">
  <table>
    <c:if test="${actionBean.czyNrKartoteki}">
      <tr><td><stripes:label for="osoba.numer">Nr kartoteki</stripes:label></td><td><stripes:text name="osoba.numer"/></td></tr>
    </c:if>
    <tr><td><stripes:label for="osoba.nazwisko">Nazwisko</stripes:label></td><td><stripes:text name="osoba.nazwisko"/></td></tr>
    <tr><td><stripes:label for="osoba.imie">Imię</stripes:label></td><td><stripes:text name="osoba.imie"/></td></tr>
    <tr><td><stripes:label for="osoba.pesel">PESEL</stripes:label></td><td><stripes:text name="osoba.pesel"/></td></tr>
    <tr><td><stripes:label for="osoba.adres.miejscowosc.nazwa">Miejscowość</stripes:label></td><td><stripes:text name="osoba.adres.miejscowosc.nazwa"/></td></tr>
    <tr><td><stripes:label for="osoba.adres.ulica.nazwa">Ulica</stripes:label></td><td><stripes:text name="osoba.adres.ulica.nazwa"/></td></tr>
    <tr><td><stripes:label for="osoba.adres.nrDomu">Nr domu</stripes:label></td><td><stripes:text name="osoba.adres.nrDomu"/></td></tr>
    <tr><td><stripes:label for="osoba.adres.nrMieszkania">Nr mieszkania</stripes:label></td><td><stripes:text name="osoba.adres.nrMieszkania"/></td></tr>
    <tr><td><stripes:label for="nrDecyzji">Nr decyzji</stripes:label></td><td><stripes:text name="nrDecyzji"/></td></tr>
  </table>
  <stripes:submit name="wyszukaj" value="Szukaj"/>
</stripes:form>

<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean">
  <stripes:label for="archiwizacja">Osoby</stripes:label>
  <stripes:select name="archiwizacja">
    <stripes:option value="AKTUALNY">aktualne</stripes:option>
    <stripes:option value="ZARCHIWIZOWANY">zarchiwizowane</stripes:option>
  </stripes:select>
  <stripes:label for="typ">Typ</stripes:label>
  <stripes:select name="typ">
    <stripes:option value="WNIOSKODAWCA">wnioskodawcy</stripes:option>
    <stripes:option value="CZLONEK_RODZINY">członkowie rodzin</stripes:option>
    <stripes:option value="WYNAJMUJACY">wynajmujący</stripes:option>
  </stripes:select>
  <stripes:hidden name="sort"/>
  <stripes:submit name="lista" value="Pokaż listę"/>
</stripes:form>

<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.NowyWnioskodawcaActionBean" event="nowy">Nowy wnioskodawca</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.NowyWnioskodawcaActionBean" event="nowy">
    <stripes:param name="wnioskodawca.typ" value="WYNAJMUJACY"/>Nowy wynajmujący</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ListaRodzinActionBean" event="lista">Rodziny</stripes:link></li>
</ul>

<table border="1">
  <tr>
    <th><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
      <stripes:param name="sort" value="SORT_BY_NUMER"/><stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>Nr</stripes:link></th>
    <th><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
      <stripes:param name="sort" value="SORT_BY_NAZWISKO"/><stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>Nazwisko</stripes:link></th>
    <th><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
      <stripes:param name="sort" value="SORT_BY_IMIE"/><stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>Imię</stripes:link></th>
    <th>PESEL</th>
    <th><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
      <stripes:param name="sort" value="SORT_BY_MIASTO"/><stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>Miejscowość</stripes:link></th>
    <th><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
      <stripes:param name="sort" value="SORT_BY_ULICA"/><stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>Ulica</stripes:link></th>
  </tr>
  <c:forEach items="${actionBean.wnioskodawcy}" var="o">
    <tr>
      <td><c:out value="${o.numer}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
        <stripes:param name="wnioskodawca" value="${o.id}"/><c:out value="${o.nazwisko}"/></stripes:link></td>
      <td><c:out value="${o.imie}"/></td>
      <td><c:out value="${o.pesel}"/></td>
      <td><c:out value="${o.adres.miejscowosc.nazwa}"/></td>
      <td><c:out value="${o.adres.ulica.nazwa} ${o.adres.nrDomu}"/><c:if test="${not empty o.adres.nrMieszkania}">/<c:out value="${o.adres.nrMieszkania}"/></c:if></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.wnioskodawcy}"><p>Brak osób.</p></c:if>

<p>Strony:
  <c:forEach begin="1" end="${actionBean.ctx.iloscStron}" var="s">
    <c:choose>
      <c:when test="${s == actionBean.strona}"><strong>${s}</strong></c:when>
      <c:otherwise><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">
        <stripes:param name="strona" value="${s}"/><stripes:param name="sort" value="${actionBean.sort}"/>
        <stripes:param name="archiwizacja" value="${actionBean.archiwizacja}"/><stripes:param name="typ" value="${actionBean.typ}"/>${s}</stripes:link></c:otherwise>
    </c:choose>
  </c:forEach>
</p>
</body>
</html>
