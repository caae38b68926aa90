<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pozycja listy wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="p" value="${actionBean.pozycjaListy}"/>
<h1>Pozycja listy wypłat</h1>
<stripes:errors/>
<stripes:messages/>
<p>Lista: <stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz">
  <stripes:param name="lista" value="${p.lista.id}"/><c:out value="${p.lista.numer} ${p.lista.nazwa}"/></stripes:link></p>
<table>
  <tr><td>Osoba:</td><td><c:out value="${p.osobaNazwisko} ${p.osobaImie}"/> (<c:out value="${p.osobaNumer}"/>)</td></tr>
  <tr><td>PESEL:</td><td><c:out value="${p.osobaPesel}"/></td></tr>
  <tr><td>Za miesiąc:</td><td><c:out value="${actionBean.miesiace[p.miesiac]} ${p.rok}"/></td></tr>
  <tr><td>Zarządca:</td><td><c:out value="${p.zarzadcaNazwa}"/></td></tr>
  <tr><td>Kwota:</td><td id="kwota"><fmt:formatNumber value="${p.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  <tr><td>Status:</td><td><m:statusPozycjiListy value="${p.status}"/> <c:out value="${p.status}"/></td></tr>
</table>
<h2>Składniki</h2>
<table border="1">
  <tr><th>Rodzaj</th><th>Kwota</th></tr>
  <c:forEach items="${p.skladniki}" var="s">
    <tr><td><c:out value="${s.rodzaj}"/></td><td><fmt:formatNumber value="${s.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>

<h2>Edycja</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.PozycjaListyActionBean">
  <stripes:hidden name="pozycjaListy" value="${p.id}"/>
  <table>
    <tr><td>Imię:</td><td><stripes:text name="pozycjaListy.osobaImie" value="${p.osobaImie}"/></td></tr>
    <tr><td>Nazwisko:</td><td><stripes:text name="pozycjaListy.osobaNazwisko" value="${p.osobaNazwisko}"/></td></tr>
    <tr><td>Numer rachunku:</td><td><stripes:text name="pozycjaListy.nrKonta" value="${p.nrKonta}" size="34"/></td></tr>
    <tr><td>Upoważniony – imię:</td><td><stripes:text name="pozycjaListy.upowImie" value="${p.upowImie}"/></td></tr>
    <tr><td>Upoważniony – nazwisko:</td><td><stripes:text name="pozycjaListy.upowNazwisko" value="${p.upowNazwisko}"/></td></tr>
  </table>
  <stripes:submit name="uaktualnij" value="Zapisz"/>
  <stripes:submit name="aktualizujPozycje" value="Odśwież dane z karty osoby"/>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.PozycjaListyActionBean">
  <stripes:hidden name="pozycjaListy" value="${p.id}"/>
  <p>Status:
  <stripes:select name="status">
    <stripes:option value="ZREALIZOWANO">Zrealizowano</stripes:option>
    <stripes:option value="NIE_ZREALIZOWANO">Nie zrealizowano</stripes:option>
    <stripes:option value="ANULOWANO">Anulowano</stripes:option>
    <stripes:option value="ANULOWANO_Z_PRZENIESIENIEM">Anulowano z przeniesieniem</stripes:option>
  </stripes:select>
  <stripes:submit name="statusPozycji" value="Zmień status"/>
  <stripes:submit name="usun" value="Usuń pozycję"/></p>
</stripes:form>
<p>Druk przelewu: <stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="przelewPage"><stripes:param name="id" value="${p.id}"/><stripes:param name="for" value="true"/>dla osoby</stripes:link>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="przelewPage"><stripes:param name="id" value="${p.id}"/>dla zarządcy</stripes:link>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="przelewPage4"><stripes:param name="id" value="${p.id}"/><stripes:param name="for" value="true"/>4 na stronie</stripes:link>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="przelewPage4"><stripes:param name="id" value="${p.id}"/>4 na stronie dla zarządcy</stripes:link></p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.harmonogramy.ListaWyplaconychSwiadczenActionBean" event="swiadczenia">
  <stripes:param name="osoba" value="${p.osoba.id}"/>Świadczenia wypłacone osobie</stripes:link></p>
</body>
</html>
