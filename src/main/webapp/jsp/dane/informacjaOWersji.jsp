<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Informacja o wersji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Informacja o wersji</h1>
<p>Wersja: <strong><c:out value="${actionBean.informacjaOWersji.wersja}"/></strong></p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Wszystkie informacje o wersjach</stripes:link></p>
</body>
</html>
