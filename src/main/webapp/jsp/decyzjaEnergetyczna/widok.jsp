<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja energetyczna</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="d" value="${actionBean.decyzja}"/>
<c:set var="de" value="pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean"/>
<c:set var="akc" value="pl.ixranix.mieszkanie.action.decyzje.AkceptacjaDecyzjiEnergetycznychActionBean"/>
<c:set var="wydruki" value="pl.ixranix.mieszkanie.action.WydrukiActionBean"/>
<h1>Decyzja energetyczna nr <c:out value="${d.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<table>
  <tr><td>Wnioskodawca</td><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${d.wniosek.osoba.id}"/><c:out value="${d.wniosek.osoba.imie} ${d.wniosek.osoba.nazwisko}"/></stripes:link></td></tr>
  <tr><td>Wniosek</td><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
    <stripes:param name="wniosek" value="${d.wniosek.id}"/><c:out value="${d.wniosek.numer}"/></stripes:link></td></tr>
  <tr><td>Data wydania</td><td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Rodzaj decyzji</td><td><c:out value="${d.rodzajDecyzji}"/>
    <c:choose><c:when test="${d.rodzajDecyzji == 31}">przyznająca</c:when><c:when test="${d.rodzajDecyzji == 32}">odmowna</c:when>
      <c:when test="${d.rodzajDecyzji == 33}">zmieniająca</c:when><c:when test="${d.rodzajDecyzji == 34}">wstrzymująca</c:when>
      <c:when test="${d.rodzajDecyzji == 35}">wznawiająca</c:when><c:when test="${d.rodzajDecyzji == 36}">umarzająca</c:when></c:choose></td></tr>
  <c:if test="${not empty d.powodOdmowy}"><tr><td>Powód odmowy</td><td><c:out value="${d.powodOdmowy}"/></td></tr></c:if>
  <tr><td>Okres</td><td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Przyznana kwota</td><td><c:out value="${d.przyznanaKwota}"/></td></tr>
  <tr><td>Sposób wypłaty</td><td><c:if test="${not empty d.sposobWyplaty}"><m:sposobWyplaty value="${d.sposobWyplaty}"/></c:if></td></tr>
  <tr><td>Szablon decyzji</td><td><c:out value="${d.szablonDecyzji.nazwa}"/></td></tr>
  <tr><td>Szablon wyliczenia</td><td><c:out value="${d.szablonWyliczenia.nazwa}"/></td></tr>
  <tr><td>Stan</td><td><c:out value="${d.czyOczekujaca ? 'oczekująca na akceptację' : 'zaakceptowana'}"/></td></tr>
  <tr><td>Uwagi</td><td><c:out value="${d.uwagi}"/></td></tr>
</table>
<h2>Działania</h2>
<ul>
  <li><stripes:link beanclass="${de}" event="edytuj"><stripes:param name="decyzja" value="${d.id}"/>Edytuj decyzję</stripes:link></li>
  <li><stripes:link beanclass="${akc}" event="akceptuj"><stripes:param name="decyzja" value="${d.id}"/>Zaakceptuj</stripes:link></li>
  <li><stripes:link beanclass="${akc}" event="zawies"><stripes:param name="decyzja" value="${d.id}"/>Przenieś do oczekujących</stripes:link></li>
  <li><stripes:link beanclass="${de}" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/decyzjaEnergetyczna/widok.jsp')}"/><stripes:param name="decyzja" value="${d.id}"/>Usuń decyzję</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaEnergetycznaActionBean" event="nowa"><stripes:param name="wniosek" value="${d.wniosek.id}"/>Nowa decyzja do tego wniosku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.ListaDecyzjiEnergetycznychActionBean" event="lista"><stripes:param name="osoba" value="${d.wniosek.osoba.id}"/>Decyzje energetyczne osoby</stripes:link></li>
</ul>
<h2>Wydruk</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.EdycjaWydrukuDecyzjiEnergetycznejActionBean" event="formularz"><stripes:param name="decyzja" value="${d.id}"/>Edycja treści wydruku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.WydrukDecyzjiEnergetycznejActionBean" event="edytujSzablonDecyzjiDE"><stripes:param name="decyzja" value="${d.id}"/>Treść decyzji (edycja bezpośrednia)</stripes:link></li>
  <li><stripes:link beanclass="${wydruki}" event="edytujSzablonDecyzjiDE"><stripes:param name="id" value="${d.id}"/>Edycja treści wydruku (formularz wydruków)</stripes:link></li>
  <li><stripes:link beanclass="${wydruki}" event="drukujDecyzjeDE"><stripes:param name="id" value="${d.id}"/>Drukuj decyzję</stripes:link></li>
</ul>
</body>
</html>
