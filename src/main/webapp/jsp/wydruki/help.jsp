<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc – wydruki</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc – wydruki</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wydruki otwierają się w nowym oknie przeglądarki; drukuj je poleceniem Drukuj przeglądarki. Krój i rozmiar czcionki oraz grubość obramowania tabel pochodzą z szablonu wydruku listy albo z ustawień wydruków.</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelp">Pomoc – wydruki</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpListy">Pomoc – wydruki list wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpWniosku">Pomoc – wydruk wniosku</stripes:link></li>
</ul>
</body>
</html>
