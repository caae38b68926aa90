<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy administratorów wybranego zarządcy (pole zarzadcaAdministrator formularza osoby). --%>
<option value="">-- brak --</option>
<c:forEach items="${actionBean.zarzAdminList}" var="a">
<option value="${a.id}"><c:out value="${a.tytul} ${a.nazwa}"/></option>
</c:forEach>
