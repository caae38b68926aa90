<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk pism</title>
<style>@media print { .strona { page-break-after: always; } }</style>
</head>
<body>
<c:forEach items="${actionBean.pisma}" var="p">
  <c:if test="${not empty p}"><div class="strona">${p.tresc}</div></c:if>
</c:forEach>
<c:if test="${empty actionBean.pisma}"><p>Nie wybrano pism do wydruku.</p></c:if>
</body>
</html>
