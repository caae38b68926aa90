<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc – wydruki list wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc – wydruki list wypłat</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wydruk listy wybiera szablon według rodzaju odbiorcy i sposobu realizacji listy. Druki przelewów obejmują pozycje listy przeznaczone do wypłaty. Odcinki kasowe drukuje się dla list gotówkowych i wypłacanych w kasie.</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelp">Pomoc – wydruki</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpListy">Pomoc – wydruki list wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpWniosku">Pomoc – wydruk wniosku</stripes:link></li>
</ul>
</body>
</html>
