<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Administracja</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Administracja</h1>
<stripes:messages/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="showInstytucja">Dane instytucji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="registerInstytucja">Aktywacja licencji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="show">Parametry</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showAutonumeracja">Autonumeracja dokumentów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showWojewodztwa">Adresy (województwa)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showPracownicy">Pracownicy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean">Role i uprawnienia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DziennikZdarzenActionBean">Dziennik zdarzeń</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Informacje o wersjach</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.NarzedziaMenuActionBean" event="narzedzia">Narzędzia</stripes:link></li>
</ul>
</body>
</html>
