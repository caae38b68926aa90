<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy wniosków energetycznych aktualnego wnioskodawcy. --%>
<option value="">--</option>
<c:forEach items="${actionBean.wnioskiEnergetyczne}" var="w">
<option value="${w.id}"><c:out value="${w.numer}"/></option>
</c:forEach>
