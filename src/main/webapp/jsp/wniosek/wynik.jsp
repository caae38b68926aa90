<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wynik wyliczenia (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<div><c:out value="${actionBean.naglowekStopka['naglowek']}" escapeXml="false"/></div>
<h1>Wyliczenie dodatku mieszkaniowego</h1>
<p>Wniosek nr <c:out value="${actionBean.wniosek.numer}"/> z dnia <stripes:format value="${actionBean.wniosek.dataDnia}"/>,
  wnioskodawca: <c:out value="${actionBean.wnioskodawca.imie} ${actionBean.wnioskodawca.nazwisko}"/></p>
<c:set var="w" value="${actionBean.wyliczenie}"/>
<%@ include file="/jsp/wniosek/wyliczenieTabela.jspf" %>
<div><c:out value="${actionBean.naglowekStopka['stopka']}" escapeXml="false"/></div>
<c:if test="${not empty actionBean.wniosek.id}">
  <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWniosek"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Powrót do wniosku</stripes:link></p>
</c:if>
</body>
</html>
