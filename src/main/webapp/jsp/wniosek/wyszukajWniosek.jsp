<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukaj wniosek (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukaj wniosek według numeru</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="get">
  Numer wniosku: <stripes:text name="wniosek.numer"/> <stripes:submit name="wyszukajWniosek" value="Szukaj"/>
</stripes:form>
<c:if test="${not empty actionBean.wnioski}"><%@ include file="/jsp/wniosek/wnioskiTabela.jspf" %></c:if>
</body>
</html>
