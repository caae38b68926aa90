<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk wyliczenia decyzji</title><style>@media print { .menu { display: none; } }</style></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<div class="wydruk">${actionBean.decyzja.trescWyliczenia}</div>
<p class="menu"><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz">
  <stripes:param name="decyzja" value="${actionBean.decyzja.id}"/>Powrót do decyzji</stripes:link></p>
</body>
</html>
