<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Karta wnioskodawcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="o" value="${actionBean.wnioskodawca}"/>
<h1>Karta wnioskodawcy: <c:out value="${o.nazwisko} ${o.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<table>
  <tr><th>Id</th><td><c:out value="${o.id}"/></td></tr>
  <tr><th>Nr kartoteki</th><td><c:out value="${o.numer}"/></td></tr>
  <tr><th>Typ</th><td><c:out value="${o.typ}"/></td></tr>
  <tr><th>PESEL</th><td><c:out value="${o.pesel}"/></td></tr>
  <tr><th>Data urodzenia</th><td><fmt:formatDate value="${o.dataUrodzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><th>Płeć</th><td><c:if test="${o.plec == true}">mężczyzna</c:if><c:if test="${o.plec == false}">kobieta</c:if></td></tr>
  <tr><th>Nr dowodu</th><td><c:out value="${o.nrDowodu}"/></td></tr>
  <tr><th>Telefon</th><td><c:out value="${o.telefon}"/></td></tr>
  <tr><th>Adres</th><td><c:out value="${o.adres.ulica.nazwa} ${o.adres.nrDomu}"/><c:if test="${not empty o.adres.nrMieszkania}">/<c:out value="${o.adres.nrMieszkania}"/></c:if>,
    <c:out value="${o.adres.kodPocztowy} ${o.adres.miejscowosc.nazwa}"/>, gmina <c:out value="${o.adres.gmina.nazwa}"/></td></tr>
  <tr><th>Nr rachunku</th><td><c:out value="${o.konto.numer}"/></td></tr>
  <tr><th>Zarządca</th><td><c:out value="${o.zarzadca.nazwa}"/></td></tr>
  <tr><th>Osoba upoważniona</th><td><c:out value="${o.upowImie} ${o.upowNazwisko} ${o.upowPesel.numer}"/></td></tr>
</table>

<h2>Czynności</h2>
<ul id="linki">
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="edytuj">
    <stripes:param name="wnioskodawca" value="${o.id}"/>Edytuj dane</stripes:link></li>
  <li><stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean">
    <stripes:hidden name="wnioskodawca" value="${o.id}"/><stripes:submit name="usun" value="Usuń osobę"/></stripes:form></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="historia">
    <stripes:param name="wnioskodawca" value="${o.id}"/>Historia klienta (członkostwa w rodzinach)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.SprawdzPoprawnoscDanychOsobyActionBean" event="sprawdz">
    <stripes:param name="osoba" value="${o.id}"/>Sprawdź poprawność danych</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NowaRodzinaDlaWnioskodawcyActionBean" event="utworz">
    <stripes:param name="osoba" value="${o.id}"/>Utwórz rodzinę dla osoby</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.ListaSwiadczenActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Świadczenia zewnętrzne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.NoweSwiadczenieActionBean" event="nowe">
    <stripes:param name="osoba" value="${o.id}"/>Nowe świadczenie zewnętrzne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.notatka.NotatkaActionBean" event="formularz">
    <stripes:param name="osoba" value="${o.id}"/>Dodaj notatkę</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowMieszkaniowychActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Wnioski mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.NowyWniosekMieszkaniowyActionBean" event="nowy">
    <stripes:param name="osoba" value="${o.id}"/>Nowy wniosek mieszkaniowy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowEnergetycznychActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Wnioski energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.NowyWniosekEnergetycznyActionBean" event="nowy">
    <stripes:param name="osoba" value="${o.id}"/>Nowy wniosek energetyczny</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.ListaFakturActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Faktury za energię</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.NowaFakturaActionBean" event="nowa">
    <stripes:param name="osoba" value="${o.id}"/>Nowa faktura za energię</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.ListaPismActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Pisma</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoActionBean" event="nowe">
    <stripes:param name="osoba" value="${o.id}"/>Nowe pismo</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioski">
    <stripes:param name="wnioskodawca" value="${o.id}"/>Wnioski osoby (DM)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="newWniosek">
    <stripes:param name="id" value="${o.id}"/>Nowy wniosek (DM)</stripes:link></li>
  <c:if test="${not empty o.wnioski}">
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="newFromOldWniosek">
    <stripes:param name="id" value="${o.id}"/>Nowy wniosek na podstawie poprzedniego</stripes:link></li>
  </c:if>
  <c:if test="${not empty o.zarzadca}">
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
    <stripes:param name="zarzadca" value="${o.zarzadca.id}"/>Zarządca: <c:out value="${o.zarzadca.nazwa}"/></stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.ListaDecyzjiMieszkaniowychActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Decyzje mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.ListaDecyzjiEnergetycznychActionBean" event="lista">
    <stripes:param name="osoba" value="${o.id}"/>Decyzje energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.harmonogramy.ListaWyplaconychSwiadczenActionBean" event="swiadczenia">
    <stripes:param name="osoba" value="${o.id}"/>Wypłacone świadczenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">Lista wnioskodawców</stripes:link></li>
</ul>

<h2>Notatki</h2>
<table border="1">
  <tr><th>Data</th><th>Temat</th><th>Treść</th><th></th></tr>
  <c:forEach items="${o.notatki}" var="n">
    <tr>
      <td><c:out value="${n.dataDodania}"/></td>
      <td><c:out value="${n.temat}"/></td>
      <td><c:out value="${n.tresc}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.notatka.NotatkaActionBean" event="formularz">
          <stripes:param name="osoba" value="${o.id}"/><stripes:param name="notatka" value="${n.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.notatka.NotatkaActionBean" event="usun">
          <stripes:param name="osoba" value="${o.id}"/><stripes:param name="notatka" value="${n.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty o.notatki}"><p>Brak notatek.</p></c:if>
</body>
</html>
