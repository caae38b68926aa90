<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski wnioskodawcy (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski wnioskodawcy <c:out value="${actionBean.wnioskodawca.imie} ${actionBean.wnioskodawca.nazwisko}"/></h1>
<stripes:messages/>
<stripes:errors/>
<%@ include file="/jsp/wniosek/wnioskiTabela.jspf" %>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="newWniosek"><stripes:param name="id" value="${actionBean.wnioskodawca.id}"/>Nowy wniosek</stripes:link>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="newFromOldWniosek"><stripes:param name="id" value="${actionBean.wnioskodawca.id}"/>Nowy wniosek na podstawie ostatniego</stripes:link></p>
</body>
</html>
