<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="l" value="${actionBean.lista}"/>
<h1>Lista wypłat <c:out value="${l.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<table>
  <tr><td>Nazwa:</td><td><c:out value="${l.nazwa}"/></td></tr>
  <tr><td>Za miesiąc:</td><td><c:out value="${actionBean.miesiace[l.miesiac]} ${l.rok}"/></td></tr>
  <tr><td>Data realizacji:</td><td><fmt:formatDate value="${l.dataRealizacji}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Data utworzenia:</td><td><fmt:formatDate value="${l.dataUtworzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Wypłata za:</td><td><c:out value="${l.wyplataZaEnum.opis}"/></td></tr>
  <tr><td>Wypłata dla:</td><td><c:out value="${l.wyplataDlaEnum.opis}"/></td></tr>
  <tr><td>Sposób realizacji:</td><td><c:out value="${l.sposobRealizacjiEnum.opis}"/></td></tr>
  <tr><td>Rodzaj:</td><td><c:out value="${l.rodzajEnum.opis}"/></td></tr>
  <tr><td>Rachunek:</td><td><c:out value="${l.nrKonta}"/></td></tr>
  <tr><td>Zatwierdzona:</td><td>${l.zatwierdzono ? 'tak' : 'nie'}</td></tr>
  <tr><td>Wydrukowana:</td><td>${l.wydrukowano ? 'tak' : 'nie'}</td></tr>
  <tr><td>Liczba pozycji:</td><td id="liczbaPozycji"><c:out value="${l.liczbaPozycjiWszystkich}"/></td></tr>
  <tr><td>Kwota listy:</td><td id="kwotaListy"><fmt:formatNumber value="${l.kwotaListyCalkowita}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
</table>

<h2>Pozycje listy</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.PozycjaListyActionBean">
<stripes:hidden name="lista" value="${l.id}"/>
<table border="1">
  <tr><th></th><th>Lp.</th><th>Nazwisko i imię</th><th>Numer</th><th>Zarządca</th><th>Rachunek</th><th>Miesiąc</th><th>Kwota</th><th>Status</th><th></th></tr>
  <c:forEach items="${l.pozycjeListy}" var="p" varStatus="st">
    <tr>
      <td><input type="checkbox" name="pozycjeListy[${st.index}]" value="${p.id}"/></td>
      <td>${st.count}</td>
      <td><c:out value="${p.osobaNazwisko} ${p.osobaImie}"/></td>
      <td><c:out value="${p.osobaNumer}"/></td>
      <td><c:out value="${p.zarzadcaNazwa}"/></td>
      <td><c:out value="${p.nrKonta}"/></td>
      <td><c:out value="${p.miesiac + 1}/${p.rok}"/></td>
      <td><fmt:formatNumber value="${p.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><m:statusPozycjiListy value="${p.status}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.PozycjaListyActionBean" event="pokaz">
        <stripes:param name="pozycjaListy" value="${p.id}"/>Pokaż</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<p>Zaznaczonym pozycjom:
  <stripes:select name="status">
    <stripes:option value="ZREALIZOWANO">Zrealizowano</stripes:option>
    <stripes:option value="NIE_ZREALIZOWANO">Nie zrealizowano</stripes:option>
    <stripes:option value="ANULOWANO">Anulowano</stripes:option>
    <stripes:option value="ANULOWANO_Z_PRZENIESIENIEM">Anulowano z przeniesieniem</stripes:option>
  </stripes:select>
  <stripes:submit name="ustawStatusPozycjomListy" value="Ustaw status"/>
  <stripes:submit name="usunWielePozycji" value="Usuń zaznaczone"/></p>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ListaActionBean">
  <p>Usuń pozycje (zwalnia składniki do ponownego ujęcia):
  <stripes:select name="ids" multiple="multiple">
    <c:forEach items="${l.pozycjeListy}" var="p"><stripes:option value="${p.id}"><c:out value="${p.osobaNazwisko} ${p.osobaImie}"/></stripes:option></c:forEach>
  </stripes:select>
  <stripes:submit name="deletePozycjeListy" value="Usuń wybrane pozycje"/></p>
</stripes:form>

<h2>Lista</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean">
  <stripes:hidden name="lista" value="${l.id}"/>
  <p><stripes:submit name="zatwierdz" value="Zatwierdź"/>
  <stripes:submit name="odtwierdz" value="Cofnij zatwierdzenie"/>
  <stripes:submit name="zrealizujPozycje" value="Zrealizuj pozycje"/>
  <stripes:submit name="aktualizujPozycje" value="Aktualizuj dane pozycji"/>
  <stripes:submit name="ustawJakoWydrukowana" value="Oznacz jako wydrukowaną"/>
  <stripes:submit name="ustawJakoNieWydrukowana" value="Oznacz jako niewydrukowaną"/>
  <stripes:submit name="usun" value="Usuń listę"/></p>
</stripes:form>
<h3>Edycja listy</h3>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean">
  <stripes:hidden name="lista" value="${l.id}"/>
  <table>
    <tr><td>Nazwa:</td><td><stripes:text name="lista.nazwa" value="${l.nazwa}" size="60"/></td></tr>
    <tr><td>Numer:</td><td><stripes:text name="lista.numer" value="${l.numer}"/></td></tr>
    <tr><td>Data realizacji:</td><td><stripes:text name="lista.dataRealizacji" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Rachunek:</td><td><c:choose>
      <c:when test="${fn:contains(actionBean['class'].name, 'ListaWyplatActionBean')}"><stripes:select name="lista.nrKonta">
        <c:forEach items="${actionBean.konta()}" var="k"><stripes:option value="${k.numer}"><c:out value="${k.nazwa} ${k.numer}"/></stripes:option></c:forEach>
      </stripes:select></c:when>
      <%-- strona wraca z błędem zdarzenia pozycji listy: rachunki instytucji podaje tylko ListaWyplatActionBean --%>
      <c:otherwise><stripes:text name="lista.nrKonta" value="${l.nrKonta}"/></c:otherwise>
    </c:choose></td></tr>
    <tr><td>Uwagi:</td><td><stripes:textarea name="lista.uwagi"/></td></tr>
  </table>
  <stripes:submit name="uaktualnij" value="Zapisz zmiany"/>
</stripes:form>

<h2>Dalej</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ListaActionBean" event="showEdycjaParametrow"><stripes:param name="id" value="${l.id}"/>Parametry wyliczeniowe listy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ListaActionBean" event="ustawListeJakoWydrukowana"><stripes:param name="id" value="${l.id}"/><stripes:param name="wydrukowano" value="true"/>Oznacz jako wydrukowaną (stary widok)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PrzelewActionBean" event="wybierzRodzaj"><stripes:param name="id" value="${l.id}"/>Plik przelewów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PrzelewActionBean" event="generujElektronicznePrzekazy"><stripes:param name="id" value="${l.id}"/>Elektroniczne przekazy pocztowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.eksporty.GeneratorPlikowEksportuActionBean" event="formularz"><stripes:param name="lista" value="${l.id}"/>Plik wypłat (integrator)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.eksporty.EksportListyActionBean" event="formularz"><stripes:param name="lista" value="${l.id}"/>Eksport listy według szablonu FTL</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean" event="inneEksporty"><stripes:param name="lista" value="${l.id}"/>Inne eksporty listy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean" event="wyborZarzadcy"><stripes:param name="lista" value="${l.id}"/>Pismo do zarządcy o liście</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean" event="formularzZapiszAll"><stripes:param name="lista" value="${l.id}"/>Pisma do wszystkich zarządców z listy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">Eksplorator plików</stripes:link></li>
</ul>
<h3>Wydruki</h3>
<c:set var="W" value="pl.ixranix.mieszkanie.action.WydrukiActionBean"/>
<ul>
  <li><stripes:link beanclass="${W}" event="wydrukListy"><stripes:param name="id" value="${l.id}"/>Wydruk listy</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="wydrukListyBezWn"><stripes:param name="id" value="${l.id}"/>Wydruk listy bez wniosków</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="wydrukOdcinkaKasowego"><stripes:param name="id" value="${l.id}"/>Odcinki kasowe</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="wydrukListyWynajmujacy"><stripes:param name="id" value="${l.id}"/>Wydruk listy dla wynajmujących</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="wydrukListyDlaDostawcow"><stripes:param name="id" value="${l.id}"/>Wydruk dla dostawców energii</stripes:link>
    | <stripes:link beanclass="${W}" event="wydrukListyDlaDostawcowSumowany"><stripes:param name="id" value="${l.id}"/>sumowany</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukListyDlaZarzadcyActionBean" event="wydrukListyDlaZarzadcyView"><stripes:param name="lista" value="${l.id}"/>Wydruki dla zarządców</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukiDlaZarzadcyActionBean" event="listaZarzadcow"><stripes:param name="listy[0]" value="${l.id}"/>Wydruk zbiorczy dla zarządcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukiDlaWynajmujacychActionBean" event="wydrukListyDlaZarzadcyView"><stripes:param name="lista" value="${l.id}"/>Wydruki dla wynajmujących</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="drukujPrzelewy"><stripes:param name="id" value="${l.id}"/><stripes:param name="for" value="true"/>Druki przelewów</stripes:link>
    | <stripes:link beanclass="${W}" event="drukujPrzelewy4"><stripes:param name="id" value="${l.id}"/><stripes:param name="for" value="true"/>4 na stronie</stripes:link></li>
  <li><stripes:link beanclass="${W}" event="drukujPrzelewyZarz"><stripes:param name="id" value="${l.id}"/>Druki przelewów dla zarządców</stripes:link>
    | <stripes:link beanclass="${W}" event="drukujPrzelewy4Zarz"><stripes:param name="id" value="${l.id}"/>4 na stronie</stripes:link>
    | <stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.PrzelewyZbiorczeActionBean" event="dlaZarzadcy4"><stripes:param name="listy[0]" value="${l.id}"/><stripes:param name="dla" value="${l.wyplataDlaEnum}"/>zbiorczo</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean" event="uzupelniajNumeryEwidencyjne"><stripes:param name="lista" value="${l.id}"/>Uzupełnianie numerów ewidencyjnych</stripes:link></li>
</ul>
</body>
</html>
