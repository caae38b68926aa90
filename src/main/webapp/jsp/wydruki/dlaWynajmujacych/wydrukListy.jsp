<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista wypłat dla wynajmujących</title>
<c:set var="szablon" value="${actionBean.szablonWydrukuListy}"/>
<%@ include file="/jsp/wydruki/naglowekWydruku.jspf" %></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Lista wypłat dla wynajmujących</h1>
<c:if test="${not empty actionBean.lista.numer}"><p>Lista <c:out value="${actionBean.lista.numer} ${actionBean.lista.nazwa}"/> za <c:out value="${actionBean.lista.miesiac + 1}/${actionBean.lista.rok}"/></p></c:if>
<c:set var="pozycje" value="${actionBean.lista.pozycjeListy}"/>
<%@ include file="/jsp/wydruki/tabelaListy.jspf" %>
</body>
</html>
