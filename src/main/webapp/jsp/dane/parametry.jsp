<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Parametry</title>
<script>
  // Pobiera ceny 1 kWh (DM i DE) obowiązujące w dniu podanym jako data nowej wartości.
  function pobierzCeneKWH() {
    var data = document.getElementById('dataCenyKWH').value;
    if (!data) { return; }
    fetch('${pageContext.request.contextPath}/Parametr.action?pobierzCeneKWH&dataOd=' + encodeURIComponent(data),
          {credentials: 'same-origin'})
      .then(function (odpowiedz) { return odpowiedz.text(); })
      .then(function (tekst) { document.getElementById('cenaKWH').innerHTML = tekst; });
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Parametry</h1>
<stripes:errors/>
<stripes:messages/>
<p>Zakładki:
  <a href="#panel-ustawieniaOgolne">Ustawienia ogólne</a> |
  <a href="#panel-wartosciWyliczenDM">Wartości do wyliczeń</a> |
  <a href="#panel-sposobyWyplat">Sposoby wypłat</a> |
  <a href="#panel-odmowa">Powody odmowy</a>
  (otwarta: <c:out value="${requestScope.activeTab}"/>)</p>

<h2 id="panel-ustawieniaOgolne">Ustawienia ogólne</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean">
  <table>
    <c:forTokens items="iloscWierszy,czyAdresInstWnios,zarzCzyDodAdres,czyNrKartoteki,sposobWyliczaniaKosztowUtrzymania,sposobWyliczaniaDodatku,sposobInterpretacjiArt6Ust2,dodatekTylkoDlaZarz,czyDrukowacWyliczeniePodDecyzja,czyRealizowacAutomatycznieGotowkoweListy,czyKwotaRyczaltuNaLiscie,rodzajCzcionki,rozmiarCzcionki,szerokoscObramowania,sposobSortowaniaList,sposobSortowaniaListZarz,oplPocztNrNadawczy,oplPocztCzyRabat" delims="," var="p">
      <c:if test="${not empty actionBean[p]}">
        <tr><td><stripes:label for="${p}.wartosc"><c:out value="${actionBean[p].nazwa}"/></stripes:label></td>
            <td><stripes:text name="${p}.wartosc" size="10"/></td></tr>
      </c:if>
    </c:forTokens>
  </table>
  <p><stripes:submit name="uaktualnij" value="Zapisz ustawienia"/></p>
</stripes:form>

<h2 id="panel-wartosciWyliczenDM">Wartości do wyliczeń</h2>
<p>Nowa wartość obowiązuje od podanej daty (rrrr-mm-dd); wpisy z tą datą i późniejsze są zastępowane.</p>
<p>Cena 1 kWh na dzień: <input type="text" id="dataCenyKWH" size="10"/>
  <button type="button" onclick="pobierzCeneKWH()">Pobierz cenę kWh</button> <span id="cenaKWH"></span></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean">
  <table border="1">
    <tr><th>Parametr</th><th>Obowiązujące wartości (od)</th><th>Nowa wartość</th><th>Obowiązuje od</th></tr>
    <%-- lista historii : pole nowej wartości : kod --%>
    <c:forTokens items="najnizszEmerytura:najnizszEmeryturaParam:1,procWydatkowDoPodstawyRozliczen:procWydatkowDoPodstawyRozliczenParam:2,cenaEnergiiElektrycznejDM:cenaEnergiiElektrycznejParamDM:3,cenaEnergiiElektrycznejDE:cenaEnergiiElektrycznejParamDE:34,powNorm1:powNorm1Param:4,powNorm2:powNorm2Param:5,powNorm3:powNorm3Param:6,powNorm4:powNorm4Param:7,powNorm5:powNorm5Param:8,powNorm6:powNorm6Param:9,powNormKolejna:powNormKolejnaParam:10,powNormNiepeln:powNormNiepelnParam:11,wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList:wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam:33,limitWydatkow:limitWydatkowParam:12,minNajnizszegoDodatku:minNajnizszegoDodatkuParam:13,proc_1os_v1:proc_1os_v1Param:14,proc_2os_v1:proc_2os_v1Param:15,proc_5os_v1:proc_5os_v1Param:16,proc_1os_v2:proc_1os_v2Param:17,proc_2os_v2:proc_2os_v2Param:18,proc_5os_v2:proc_5os_v2Param:19,pulap1:pulap1Param:20,pulap2:pulap2Param:21,pulap3:pulap3Param:22,procPowNorm1:procPowNorm1Param:23,procPowNorm2:procPowNorm2Param:24,procPowUzytk:procPowUzytkParam:25,dzienWyplaty:dzienWyplatyParam:40,oplPocztWariant:oplPocztWariantParam:30,oplPoczStala:oplPoczStalaParam:27,oplPocztProc:oplPocztProcParam:28,oplPocztRabatProc:oplPocztRabatProcParam:29,przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow:przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam:35,kwotaDodatkuDEDlaGosp1OsList:kwotaDodatkuDEDlaGosp1OsParam:36,kwotaDodatkuDEDlaGosp24OsList:kwotaDodatkuDEDlaGosp24OsParam:37,kwotaDodatkuDEDlaGosp5OsList:kwotaDodatkuDEDlaGosp5OsParam:38,procentLimituDlaDodatkuEnergetycznegoList:procentLimituDlaDodatkuEnergetycznegoParam:39,czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList:czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam:41,katalogiFtl:katalogFtl:102,czyWyplacacUjemneKwotyNaLiscieList:czyWyplacacUjemneKwotyNaLiscie:167,maxKwotaWsparciaList:maxKwotaWsparcia:168,procentCzynszuDoObliczenList:procentCzynszuDoObliczen:169,najpozniejszaDataNajmuList:najpozniejszaDataNajmu:170,najpozniejszaDataWnioskuList:najpozniejszaDataWniosku:171,wspolczynnikUtratyDochoduList:wspolczynnikUtratyDochodu:172,dochodHektarList:dochodHektarParam:173" delims="," var="wpis">
      <c:set var="czesci" value="${fn:split(wpis, ':')}"/>
      <c:set var="historia" value="${actionBean[czesci[0]]}"/>
      <tr>
        <td><c:out value="${empty historia ? czesci[1] : historia[0].nazwa}"/></td>
        <td><c:forEach items="${historia}" var="h"><c:out value="${h.wartosc}"/><c:if test="${not empty h.tresc}"> <c:out value="${h.tresc}"/></c:if><c:if test="${not empty h.wartoscData}"> <fmt:formatDate value="${h.wartoscData}" pattern="yyyy-MM-dd"/></c:if>
            (od <fmt:formatDate value="${h.waznyOd}" pattern="yyyy-MM-dd"/>)<br/></c:forEach></td>
        <td><stripes:hidden name="${czesci[1]}.kod" value="${czesci[2]}"/>
            <stripes:hidden name="${czesci[1]}.nazwa" value="${empty historia ? '' : historia[0].nazwa}"/>
            <stripes:text name="${czesci[1]}.wartosc" size="10"/>
            <c:if test="${czesci[2] == '102'}">katalog: <stripes:text name="${czesci[1]}.tresc" size="20"/></c:if>
            <c:if test="${czesci[2] == '170' or czesci[2] == '171'}">data: <stripes:text name="${czesci[1]}.wartoscData" size="10"/></c:if></td>
        <td><stripes:text name="${czesci[1]}.waznyOd" size="10"/></td>
      </tr>
    </c:forTokens>
  </table>
  <p><stripes:submit name="zapisz" value="Zapisz nowe wartości"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="wstawNoweParametry20210701">Wstaw wartości obowiązujące od 1.07.2021</stripes:link></p>

<h2 id="panel-sposobyWyplat">Sposoby wypłat</h2>
<table border="1">
  <tr><th>Dla wnioskodawcy</th><th>Stan</th><th></th></tr>
  <c:forEach items="${actionBean.sposobyWyplatWniosk}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td>${s.wartosc > 0 ? 'włączony' : 'wyłączony'}</td>
        <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="ustawSposobWyplaty">
          <stripes:param name="id" value="${s.id}"/>${s.wartosc > 0 ? 'Wyłącz' : 'Włącz'}</stripes:link></td></tr>
  </c:forEach>
  <tr><th>Dla zarządcy</th><th>Stan</th><th></th></tr>
  <c:forEach items="${actionBean.sposobyWyplatZarz}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td>${s.wartosc > 0 ? 'włączony' : 'wyłączony'}</td>
        <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="ustawSposobWyplaty">
          <stripes:param name="id" value="${s.id}"/>${s.wartosc > 0 ? 'Wyłącz' : 'Włącz'}</stripes:link></td></tr>
  </c:forEach>
</table>

<h2 id="panel-odmowa">Powody odmowy</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean">
  <p><stripes:label for="odmowa">Nowy powód odmowy</stripes:label>: <stripes:text name="odmowa" size="60"/>
     <stripes:submit name="saveOdmowa" value="Dodaj powód"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.system.slowniki.PowodOdmowyActionBean" event="pokaz">Lista powodów odmowy</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametryActionBean" event="lista">Lista wszystkich parametrów</stripes:link></p>
</body>
</html>
