<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc: wydruki decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc: wydruki decyzji</h1>
<stripes:messages/>
<stripes:errors/>
<p>Wydruk decyzji powstaje z szablonu decyzji. Znaczniki szablonu (np. imię i nazwisko wnioskodawcy, kwota dodatku, okres przyznania)
program zastępuje danymi decyzji. Przed wydrukiem treść można poprawić w edycji wydruku decyzji.</p>
<p>Do drukowania użyj polecenia drukowania przeglądarki; marginesy i nagłówki ustaw w oknie wydruku.</p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc</stripes:link></p>
</body>
</html>
