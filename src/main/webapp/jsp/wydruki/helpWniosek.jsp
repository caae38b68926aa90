<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc – wydruk wniosku</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc – wydruk wniosku</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wydruk wniosku zawiera dane wnioskodawcy i wniosku zapisane w programie; przed wydrukiem uzupełnij kartę wnioskodawcy.</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelp">Pomoc – wydruki</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpListy">Pomoc – wydruki list wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpWniosku">Pomoc – wydruk wniosku</stripes:link></li>
</ul>
</body>
</html>
