<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Listy wypłat dla wynajmujących</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Listy wypłat dla wynajmujących</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="zdarzenie" value="wynajmujacy"/>
<%@ include file="/jsp/lista/tabelaList.jspf" %>
</body>
</html>
