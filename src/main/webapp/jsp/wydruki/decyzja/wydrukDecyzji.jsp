<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk decyzji</title><style>@media print { .menu { display: none; } }</style></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<stripes:messages/>
<stripes:errors/>
<c:set var="d" value="${actionBean.decyzja}"/>
<c:choose>
  <c:when test="${not empty d and actionBean.ctx.eventName != 'drukujPodglad'}">
    <div class="wydruk">${d.trescDecyzji}</div>
    <c:if test="${d.czyWyliczenie}"><div class="wydruk">${d.trescWyliczenia}</div></c:if>
    <p class="menu"><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz">
      <stripes:param name="decyzja" value="${d.id}"/>Powrót do decyzji</stripes:link></p>
  </c:when>
  <c:otherwise>
    <%-- podgląd treści przesłanej z formularza edycji wydruku --%>
    <div class="wydruk">${actionBean.wydrukDecyzji}</div>
    <c:if test="${actionBean.czyWyliczenie}"><div class="wydruk">${actionBean.wydrukWyliczen}</div></c:if>
  </c:otherwise>
</c:choose>
</body>
</html>
