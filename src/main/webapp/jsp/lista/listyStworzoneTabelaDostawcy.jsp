<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Listy wypłat dla dostawców energii</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Listy wypłat dla dostawców energii</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="zdarzenie" value="dostawcy"/>
<%@ include file="/jsp/lista/tabelaList.jspf" %>
</body>
</html>
