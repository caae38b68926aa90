<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Metryka sprawy - dodatek energetyczny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Metryka sprawy - dodatek energetyczny</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="we" value="${actionBean.metryka.wniosekEnergetyczny}"/>
<p>Wniosek energetyczny: <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
  <stripes:param name="wniosek" value="${we.id}"/><c:out value="${we.numer}"/></stripes:link>
  (<c:out value="${we.osoba.imie} ${we.osoba.nazwisko}"/>), identyfikator dokumentu <c:out value="${actionBean.dokument.idDokumentu}"/></p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="drukujMetrykeDE">
  <stripes:param name="id" value="${actionBean.metryka.id}"/>Drukuj metrykę</stripes:link></p>
<%@ include file="/jsp/metryka/metrykaTresc.jspf" %>
</body>
</html>
