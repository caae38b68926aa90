<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Metryka sprawy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Metryka sprawy</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="wm" value="${actionBean.metryka.wniosek}"/>
<c:set var="we" value="${actionBean.metryka.wniosekEnergetyczny}"/>
<p>Wniosek: <c:choose>
  <c:when test="${not empty wm}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz">
    <stripes:param name="wniosek" value="${wm.id}"/><c:out value="${wm.numer}"/></stripes:link>
    (<c:out value="${wm.osoba.imie} ${wm.osoba.nazwisko}"/>)</c:when>
  <c:when test="${not empty we}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
    <stripes:param name="wniosek" value="${we.id}"/><c:out value="${we.numer}"/></stripes:link>
    (<c:out value="${we.osoba.imie} ${we.osoba.nazwisko}"/>)</c:when>
</c:choose>, identyfikator dokumentu <c:out value="${actionBean.dokument.idDokumentu}"/></p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="${empty wm ? 'drukujMetrykeDE' : 'drukujMetrykeDM'}">
  <stripes:param name="id" value="${actionBean.metryka.id}"/>Drukuj metrykę</stripes:link></p>
<%@ include file="/jsp/metryka/metrykaTresc.jspf" %>
</body>
</html>
