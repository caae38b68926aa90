<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Metryka sprawy wybranego wniosku. --%>
<c:choose>
  <c:when test="${not empty actionBean.metryka}"><span id="metrykaWniosku" data-id="${actionBean.metryka.id}"><c:out value="${actionBean.metryka.oznaczenie} ${actionBean.metryka.tytul}"/></span></c:when>
  <c:otherwise>Wniosek nie ma metryki.</c:otherwise>
</c:choose>
