<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon wydruku listy dla zarządcy – zbiorczy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="tytul" value="Szablon wydruku listy dla zarządcy – zbiorczy"/>
<%@ include file="/jsp/szablony/szablonWydrukuListy.jspf" %>
</body>
</html>
