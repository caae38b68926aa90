<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk decyzji energetycznej</title><style>@media print { .menu { display: none; } }</style></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<c:set var="d" value="${actionBean.decyzjaEnergetyczna}"/>
<div class="wydruk">${d.trescDecyzji}</div>
<c:if test="${d.czyWyliczenie}"><div class="wydruk">${d.trescWyliczenia}</div></c:if>
<p class="menu"><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean" event="pokaz">
  <stripes:param name="decyzja" value="${d.id}"/>Powrót do decyzji</stripes:link></p>
</body>
</html>
