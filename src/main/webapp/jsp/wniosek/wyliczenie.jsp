<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyliczenie dodatku mieszkaniowego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<div><c:out value="${actionBean.naglowekStopka['naglowek']}" escapeXml="false"/></div>
<h1>Wyliczenie dodatku mieszkaniowego</h1>
<p>Wniosek nr <c:out value="${actionBean.wniosek.numer}"/> z dnia <stripes:format value="${actionBean.wniosek.dataDnia}"/>,
  wnioskodawca: <c:out value="${actionBean.wniosek.osoba.imie} ${actionBean.wniosek.osoba.nazwisko}"/>, liczba osób: <c:out value="${actionBean.wniosek.iloscOsob}"/></p>
<c:set var="w" value="${actionBean.wyliczenie}"/>
<%@ include file="/jsp/wniosek/wyliczenieTabela.jspf" %>
<div><c:out value="${actionBean.naglowekStopka['stopka']}" escapeXml="false"/></div>
<p>
<c:if test="${not empty actionBean.wniosek.id}">
  <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Powrót do wniosku</stripes:link>
</c:if></p>
</body>
</html>
