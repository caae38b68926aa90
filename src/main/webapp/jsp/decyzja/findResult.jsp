<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Znalezione decyzje</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Znalezione decyzje mieszkaniowe</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="listaDecyzji" value="${actionBean.decyzje}"/>
<%@ include file="/jsp/decyzja/tabelaDecyzji.jspf" %>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="showFindDecyzje">Nowe wyszukiwanie</stripes:link></p>
</body>
</html>
