<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista wypłat dla zarządców (sumowana)</title>
<c:set var="szablon" value="${actionBean.szablonWydrukuListy}"/>
<%@ include file="/jsp/wydruki/naglowekWydruku.jspf" %></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Lista wypłat dla zarządców (sumowana)</h1>
<p>Lista <c:out value="${actionBean.lista.numer} ${actionBean.lista.nazwa}"/></p>
<%@ include file="/jsp/wydruki/dlaDostawcow/sumowana.jspf" %>
</body>
</html>
