<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukiwanie decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukiwanie decyzji</h1>
<stripes:errors/>
<stripes:messages/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showDecyzjeOczekujace">Oczekujące decyzje mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showDecyzjeOczekujaceDE">Oczekujące decyzje energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showDecyzjeWszystkie">Wszystkie decyzje mieszkaniowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showDecyzjeWszystkieDE">Wszystkie decyzje energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showFindDecyzje">Decyzje mieszkaniowe wg kryteriów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukajDecyzjeMieszkaniowe">Decyzja mieszkaniowa wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukajDecyzjeEnWgNumeru">Decyzje energetyczne wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeMieszkanioweOczekujaceActionBean" event="lista">Oczekujące decyzje mieszkaniowe (lista)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeEnergetyczneOczekujaceActionBean" event="lista">Oczekujące decyzje energetyczne (lista)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeMieszkanioweWgNumeruActionBean" event="formularz">Decyzje mieszkaniowe wg fragmentu numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeEnergetyczneWgNumeruActionBean" event="formularz">Decyzje energetyczne wg fragmentu numeru</stripes:link></li>
</ul>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
