<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukiwanie wniosków</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukiwanie wniosków</h1>
<stripes:errors/>
<stripes:messages/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="showWnioskiDEDoRozpatrzenia">Wnioski energetyczne do rozpatrzenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" event="lista">Wnioski mieszkaniowe do rozpatrzenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekMieszkaniowyWgNumeruActionBean" event="formularz">Wnioski mieszkaniowe wg numeru</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean" event="formularz">Wnioski energetyczne wg numeru</stripes:link></li>
</ul>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
