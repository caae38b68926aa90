<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wynik kalkulatora</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wynik kalkulatora dodatku mieszkaniowego</h1>
<stripes:messages/>
<stripes:errors/>
<p>Data wniosku: <stripes:format value="${actionBean.wniosek.dataDnia}"/>, liczba osób: <c:out value="${actionBean.wniosek.iloscOsob}"/></p>
<c:set var="w" value="${actionBean.wyliczenie}"/>
<%@ include file="/jsp/wniosek/wyliczenieTabela.jspf" %>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.KalkulatorWyliczeniaActionBean" event="kalkulator">Nowe wyliczenie</stripes:link></p>
</body>
</html>
