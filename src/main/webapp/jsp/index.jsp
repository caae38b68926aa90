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
</ul>

<h2>Wyszukiwanie</h2>
<ul>
</ul>

<h2>Listy wypłat i przelewy</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.NowaListaWyplatActionBean" event="nowa">Nowa lista wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="wnioskodawcy">Listy wypłat dla wnioskodawców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="zarzadcy">Listy wypłat dla zarządców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="dostawcy">Listy wypłat dla dostawców energii</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="wynajmujacy">Listy wypłat dla wynajmujących</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">Eksplorator plików</stripes:link></li>
</ul>

<h2>Wydruki</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="wnioskodawcy">Wydruki list wypłat (wybierz listę)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="listaDecyzjiShow">Lista decyzji dla zarządców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="listaZarzadcowWSystemie">Zarządcy w systemie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="generujCSSWydruku">Arkusz stylów wydruków</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelp">Pomoc – wydruki</stripes:link></li>
</ul>

<h2>Sprawozdania i raporty</h2>
<ul>
</ul>

<h2>Szablony</h2>
<ul>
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
