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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean" event="formularz">Wyszukaj wniosek energetyczny wg numeru</stripes:link></li>
</ul>

<h2>Decyzje</h2>
<ul>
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
</ul>

<h2>Pisma</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="typyCzynnosci">Typy czynności metryki sprawy</stripes:link></li>
</ul>

<h2>Zarządcy</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="lista">Lista zarządców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaActionBean" event="nowy">Dodaj zarządcę</stripes:link></li>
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
