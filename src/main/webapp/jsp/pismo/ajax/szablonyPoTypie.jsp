<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy szablonów pisma wybranego typu (pole pismo.szablonPisma). --%>
<option value="">--</option>
<c:forEach items="${actionBean.szablonyPism}" var="s">
<option value="${s.id}"><c:out value="${s.nazwa}"/></option>
</c:forEach>
