<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek energetyczny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wniosek o dodatek energetyczny</h1>
<stripes:errors/>
<stripes:messages/>
<%@ include file="/jsp/wniosekEnergetyczny/daneWniosku.jspf" %>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="wylicz">
    <stripes:param name="wniosek" value="${w.id}"/>Wyliczenie dodatku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="harmonogram">
    <stripes:param name="wniosek" value="${w.id}"/>Harmonogram wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="drukujWniosekEnergetyczny">
    <stripes:param name="id" value="${w.id}"/>Drukuj wniosek</stripes:link></li>
  <c:if test="${w.czyAktywny and empty w.decyzjeEnergetyczne}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaEnergetycznaActionBean" event="nowa">
      <stripes:param name="wniosek" value="${w.id}"/>Wydaj decyzję energetyczną</stripes:link></li>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokazDoRozpatrzenia">
      <stripes:param name="wniosek" value="${w.id}"/>Rozpatrz wniosek</stripes:link></li>
  </c:if>
  <c:if test="${not empty w.metryka}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="showMetryka">
      <stripes:param name="wniosekEnId" value="${w.metryka.id}"/>Metryka sprawy</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoActionBean" event="nowe">
    <stripes:param name="osoba" value="${w.osoba.id}"/>Nowe pismo do wnioskodawcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowEnergetycznychActionBean" event="lista">
    <stripes:param name="osoba" value="${w.osoba.id}"/>Wnioski energetyczne wnioskodawcy</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean">
  <stripes:hidden name="wniosek" value="${w.id}"/>
  <stripes:submit name="edytuj" value="Edytuj"/>
  <c:choose>
    <c:when test="${w.czyAktywny}"><stripes:submit name="umorz" value="Umorz"/></c:when>
    <c:otherwise><stripes:submit name="akceptuj" value="Aktywuj"/></c:otherwise>
  </c:choose>
  <stripes:submit name="usun" value="Usuń"/>
</stripes:form>
</body>
</html>
