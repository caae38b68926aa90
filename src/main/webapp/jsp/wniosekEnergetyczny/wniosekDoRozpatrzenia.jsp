<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek energetyczny do rozpatrzenia</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wniosek o dodatek energetyczny do rozpatrzenia</h1>
<stripes:errors/>
<stripes:messages/>
<%@ include file="/jsp/wniosekEnergetyczny/daneWniosku.jspf" %>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="wylicz">
    <stripes:param name="wniosek" value="${w.id}"/>Wyliczenie dodatku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaEnergetycznaActionBean" event="nowa">
    <stripes:param name="wniosek" value="${w.id}"/>Wydaj decyzję energetyczną</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="edytuj">
    <stripes:param name="wniosek" value="${w.id}"/>Edytuj wniosek</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
    <stripes:param name="wniosek" value="${w.id}"/>Widok wniosku</stripes:link></li>
</ul>
</body>
</html>
