<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Oczekujące decyzje mieszkaniowe</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Oczekujące decyzje mieszkaniowe</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="lista" value="${actionBean.decyzje}"/>
<%@ include file="/jsp/wyszukiwanie/tabelaDecyzjiMieszkaniowych.jspf" %>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
