<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy wniosków mieszkaniowych aktualnego wnioskodawcy. --%>
<option value="">--</option>
<c:forEach items="${actionBean.wnioskiMieszkaniowe}" var="w">
<option value="${w.id}"><c:out value="${w.numer}"/></option>
</c:forEach>
