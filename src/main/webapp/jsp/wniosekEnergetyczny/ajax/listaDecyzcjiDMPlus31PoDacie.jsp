<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Opcje listy decyzji mieszkaniowych aktualnych w ciągu 31 dni od daty wniosku (pole wniosek.decyzja). --%>
<option value="">-- brak --</option>
<c:forEach items="${actionBean.decyzjeMieszkaniowe31Dni}" var="d">
<option value="${d.id}"><c:out value="${d.numer}"/> (<stripes:format value="${d.przyznanyOd}"/> - <stripes:format value="${d.przyznanyDo}"/>)</option>
</c:forEach>
