<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy decyzji mieszkaniowych aktualnych w dniu wniosku (pole wniosek.drugaDecyzjaDM). --%>
<option value="">-- brak --</option>
<c:forEach items="${actionBean.decyzjeMieszkaniowe}" var="d">
<option value="${d.id}"><c:out value="${d.numer}"/> (<stripes:format value="${d.przyznanyOd}"/> - <stripes:format value="${d.przyznanyDo}"/>)</option>
</c:forEach>
