<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc: wydruki list wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc: wydruki list wypłat</h1>
<stripes:messages/>
<stripes:errors/>
<p>Listę wypłat można wydrukować dla wnioskodawców, dla zarządców (wynajmujących) i dla dostawców energii, a także jako
wydruk zbiorczy i druki przelewów. Wydruk obejmuje pozycje listy wybranej w oknie listy wypłat.</p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc</stripes:link></p>
</body>
</html>
