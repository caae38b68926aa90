<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pomoc: wydruki wniosków</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pomoc: wydruki wniosków</h1>
<stripes:messages/>
<stripes:errors/>
<p>Wniosek drukuje się z karty wniosku. Wydruk zawiera dane wnioskodawcy, gospodarstwa domowego, dochody i wydatki
wpisane we wniosku; pola puste zostają do wypełnienia ręcznie.</p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc</stripes:link></p>
</body>
</html>
