<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk zbiorczy list dla zarządców</title>
<c:set var="szablon" value="${actionBean.szablonWydrukuListy}"/>
<%@ include file="/jsp/wydruki/naglowekWydruku.jspf" %></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Wydruk zbiorczy list dla zarządców</h1>
<c:set var="pozycje" value="${actionBean.lista.pozycjeListy}"/>
<%@ include file="/jsp/wydruki/tabelaListy.jspf" %>
</body>
</html>
