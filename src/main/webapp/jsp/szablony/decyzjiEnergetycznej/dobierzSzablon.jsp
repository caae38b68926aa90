<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Fragment AJAX: opcje listy szablonów dobranych do decyzji. --%>
<c:forEach items="${actionBean.szablonyDecyzji}" var="s"><option value="${s.id}"><c:out value="${s.nazwa}"/></option>
</c:forEach>
