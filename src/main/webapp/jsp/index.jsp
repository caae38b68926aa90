<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Strona główna</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dodatki mieszkaniowe i energetyczne</h1>
<stripes:messages/>
<c:if test="${not empty actionBean.instytucja}">
  <p><c:out value="${actionBean.instytucja.nazwa}"/></p>
</c:if>

<h2>Wnioskodawcy</h2>
<ul>
</ul>

<h2>Wnioski mieszkaniowe</h2>
<ul>
</ul>

<h2>Wnioski energetyczne i faktury</h2>
<ul>
</ul>

<h2>Decyzje</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="showDecyzjeOczekujace">Decyzje oczekujące na akceptację</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="showFindDecyzje">Wyszukiwanie decyzji mieszkaniowych</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="wyszukajDecyzje">Decyzja mieszkaniowa po numerze</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.ZmienWieleEnergetycznychActionBean" event="formatka">Zmiana wielu decyzji energetycznych</stripes:link></li>
</ul>

<h2>Wyszukiwanie</h2>
<ul>
</ul>

<h2>Listy wypłat i przelewy</h2>
<ul>
</ul>

<h2>Wydruki</h2>
<ul>
</ul>

<h2>Sprawozdania i raporty</h2>
<ul>
</ul>

<h2>Szablony</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowDecyzjiDMActionBean" event="lista">Szablony decyzji mieszkaniowych</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowWyliczenDMActionBean" event="lista">Szablony wyliczeń dodatku mieszkaniowego</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.ListaSzablonowDecyzjiDEActionBean" event="lista">Szablony decyzji energetycznych</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.ListaSzablonowPismActionBean" event="lista">Szablony pism</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.ftl.ListaSzablonowFTLActionBean" event="lista">Pliki szablonów FreeMarker</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.listy.ListaSzablonowListActionBean" event="showSzablonyWydrukuList">Szablony wydruku list wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.SzablonWnioskuActionBean" event="formularz">Szablon wydruku wniosku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.ZnacznikiDecyzjiActionBean" event="showZnaczniki">Znaczniki opisu decyzji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SzablonyActionBean" event="showSzablonPismList">Szablony pism (widok klasyczny)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SzablonyActionBean" event="newWzor">Wzór szablonu decyzji</stripes:link></li>
</ul>

<h2>Pisma</h2>
<ul>
</ul>

<h2>Zarządcy</h2>
<ul>
</ul>

<h2>Ustawienia i słowniki</h2>
<ul>
</ul>

<h2>Adresy</h2>
<ul>
</ul>

<h2>Narzędzia</h2>
<ul>
</ul>

<h2>Administracja</h2>
<ul>
  <c:if test="${not empty sessionScope.pracownik}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panel">
      <stripes:param name="pracownik" value="${sessionScope.pracownik.id}"/>Panel pracownika</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panelAdmin">Panel administratora</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Informacje o wersjach</stripes:link></li>
</ul>
</body>
</html>
