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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="lista">Lista i wyszukiwanie wnioskodawców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.NowyWnioskodawcaActionBean" event="nowy">Nowy wnioskodawca</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ListaRodzinActionBean" event="lista">Rodziny</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NowaRodzinaActionBean" event="nowa">Nowa rodzina</stripes:link></li>
</ul>

<h2>Wnioski mieszkaniowe</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekMieszkaniowyWgNumeruActionBean" event="formularz">Wyszukaj wniosek według numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" event="lista">Wnioski do rozpatrzenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.KalkulatorWyliczeniaActionBean" event="kalkulator">Kalkulator dodatku mieszkaniowego</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="wyszukajWniosek">Wyszukaj wniosek (widok dawny)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioskiDoRozpatrzenia">Wnioski do rozpatrzenia (widok dawny)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioskiZDataKoncaNajmu">Wnioski według daty końca najmu</stripes:link></li>
</ul>

<h2>Wnioski energetyczne i faktury</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean" event="formularz">Wyszukaj wniosek energetyczny wg numeru</stripes:link></li>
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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeMieszkanioweOczekujaceActionBean" event="lista">Oczekujące decyzje mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeEnergetyczneOczekujaceActionBean" event="lista">Oczekujące decyzje energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeMieszkanioweWgNumeruActionBean" event="formularz">Decyzje mieszkaniowe wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeEnergetyczneWgNumeruActionBean" event="formularz">Decyzje energetyczne wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekMieszkaniowyWgNumeruActionBean" event="formularz">Wnioski mieszkaniowe wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean" event="formularz">Wnioski energetyczne wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" event="lista">Wnioski mieszkaniowe do rozpatrzenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.ZasilekZUSiDMActionBean" event="formularz">Świadczenie ZUS a dodatek mieszkaniowy</stripes:link></li>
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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaRaportowActionBean" event="lista">Sprawozdania i raporty</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaSprawozdanActionBean" event="lista">Zapisane sprawozdania</stripes:link></li>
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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="typyCzynnosci">Typy czynności metryki sprawy</stripes:link></li>
</ul>

<h2>Zarządcy</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="lista">Lista zarządców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaActionBean" event="nowy">Dodaj zarządcę</stripes:link></li>
</ul>

<h2>Ustawienia i słowniki</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="show">Parametry</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametryActionBean" event="lista">Lista parametrów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showTytulyPrawne">Tytuły prawne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showZasoby">Zasoby mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="showInstytucja">Dane instytucji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showAutonumeracja">Autonumeracja dokumentów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.system.slowniki.PowodOdmowyActionBean" event="pokaz">Powody odmowy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showBanki">Banki</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showDostawcy">Dostawcy energii</stripes:link></li>
</ul>

<h2>Adresy</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showWojewodztwa">Województwa</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showGminy">Gminy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showMiasta">Miejscowości</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showUlice">Ulice</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showPoczty">Poczty</stripes:link></li>
</ul>

<h2>Narzędzia</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.NarzedziaMenuActionBean" event="narzedzia">Narzędzia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wybierzRodzajEksportu">Eksporty</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="eksportTomaszowMazowieckiDecyzjeForm">Eksport decyzji do Excela</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="eksportListaForm">Eksport listy wypłat do Excela</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wczytajNumeryKont">Wczytanie numerów kont</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.NarzedziaMenuActionBean" event="narzedzia">Import danych z pliku</stripes:link></li>
</ul>

<h2>Administracja</h2>
<ul>
  <c:if test="${not empty sessionScope.pracownik}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panel">
      <stripes:param name="pracownik" value="${sessionScope.pracownik.id}"/>Panel pracownika</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panelAdmin">Panel administratora</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showPracownik">Moje dane</stripes:link></li>
  <c:if test="${not empty sessionScope.pracownik}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.ZmienHasloActionBean" event="formularz">
      <stripes:param name="pracownik" value="${sessionScope.pracownik.id}"/>Zmiana hasła</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showPracownicy">Pracownicy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean" event="lista">Role i uprawnienia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DziennikZdarzenActionBean" event="dziennikZdarzen">Dziennik zdarzeń</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Informacje o wersjach</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showOProgramie">O programie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc i wsparcie</stripes:link></li>
</ul>
</body>
</html>
