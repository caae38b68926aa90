<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdania i raporty</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Sprawozdania i raporty</h1>
<stripes:errors/>
<stripes:messages/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresoweActionBean" event="showForm">Sprawozdanie okresowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresowe2ActionBean" event="formularz">Sprawozdanie okresowe (wersja 2)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.BilansActionBean" event="showBilansForm">Bilans</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportStatystycznyActionBean" event="formularz">Raport statystyczny</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportGusActionBean" event="formularzRaportuGusowskiego">Raport GUS</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.MieszkaniowyRaportZaangazowaniaSrodkowActionBean" event="raportZaangazowaniaSrodkow">Raport zaangażowania środków – dodatki mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.EnergetycznyRaportZaangazowaniaSrodkowActionBean" event="formularz">Raport zaangażowania środków – dodatki energetyczne</stripes:link></li>
  <li>Raport zaangażowania wydatków (wszystkie):
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportZaangazowaniaActionBean">
      od <stripes:text name="dataOd" size="10"/> do <stripes:text name="dataDo" size="10"/> (rrrr-mm-dd)
      <stripes:submit name="raportZaanazowaniaAllRs" value="Raport"/>
      <stripes:submit name="raportZaanazowaniaAllRsD" value="Raport – dział D"/>
    </stripes:form></li>
  <li>Raport zaangażowania wydatków (wariant Grudziądz):
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportZaangazowaniaGrudziadzActionBean">
      od <stripes:text name="zakresOd" size="10"/> do <stripes:text name="zakresDo" size="10"/> (rrrr-mm-dd)
      <stripes:submit name="raportZaanazowaniaAllRs" value="Raport"/>
    </stripes:form></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportZaangazowaniaStargardActionBean" event="formularz">Raport zaangażowania (wariant Stargard, plik XML)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaSprawozdanActionBean" event="lista">Zapisane sprawozdania</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportLiczbyDMWOkresieActionBean" event="raportOOLiczbieDodatkowDMWOkresieForm">Liczba dodatków w okresie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportWyplaconychDEActionBean" event="raportZWyplaconychDEWOkresieForm">Wypłacone dodatki energetyczne w okresie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportDecyzjiDEWOkresieZRozbiciemNaWielkoscGospodarstwaActionBean" event="decyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwaForm">Decyzje energetyczne wg wielkości gospodarstwa</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportPoTytulachPrawnychActionBean" event="showRaportPoTytulach">Raport wg tytułów prawnych</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportPoTytulePrawnymActionBean" event="form">Raport dla tytułu prawnego</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.WnioskiUtworzoneActionBean" event="wnioskiUtworzone">Utworzone wnioski mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.WnioskiUtworzoneActionBean" event="wnioskiUtworzonePowierzchnia">Utworzone wnioski mieszkaniowe wg powierzchni</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneDecyzjeEnergetyczneActionBean" event="formularz">Utworzone decyzje energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneWnioskiDEActionBean" event="formularz">Utworzone wnioski energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SprawozdanieActionBean" event="raportZapotrzebowaniaDE">Zapotrzebowanie na dodatki energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SqlRaportActionBean" event="showForm">Raport SQL</stripes:link></li>
</ul>
</body>
</html>
