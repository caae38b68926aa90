<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy administratorów zarządcy w formularzu eksportów. --%>
<option value="">-- wszyscy --</option>
<c:forEach items="${actionBean.zarzAdminList}" var="a">
<option value="${a.id}"><c:out value="${a.tytul} ${a.nazwa}"/></option>
</c:forEach>
