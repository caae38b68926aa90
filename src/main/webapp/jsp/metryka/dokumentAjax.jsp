<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Dokumenty sprawy pasujące do wybranego typu czynności; wybór wpisuje identyfikator w pole czynnosc.dokument. --%>
<select onchange="document.getElementById('czynnosc.dokument').value = this.value">
  <option value="">-- dokument --</option>
  <c:if test="${actionBean.typCzynnosci.typObiektu == 30}">
    <c:if test="${not empty actionBean.wniosek}"><option value="${actionBean.wniosek.numer}">Wniosek <c:out value="${actionBean.wniosek.numer}"/></option></c:if>
    <c:if test="${not empty actionBean.wniosekEnergetyczny}"><option value="${actionBean.wniosekEnergetyczny.numer}">Wniosek <c:out value="${actionBean.wniosekEnergetyczny.numer}"/></option></c:if>
  </c:if>
  <c:if test="${actionBean.typCzynnosci.typObiektu > 30}">
    <c:forEach items="${actionBean.wniosek.decyzje}" var="d"><option value="${d.numer}">Decyzja <c:out value="${d.numer}"/></option></c:forEach>
    <c:forEach items="${actionBean.wniosekEnergetyczny.decyzjeEnergetyczne}" var="d"><option value="${d.numer}">Decyzja <c:out value="${d.numer}"/></option></c:forEach>
  </c:if>
  <c:if test="${actionBean.typCzynnosci.typObiektu == 1}">
    <c:forEach items="${actionBean.metryka.czynnosci}" var="c"><c:if test="${not empty c.pismo}"><option value="${c.pismo.numer}">Pismo <c:out value="${c.pismo.numer}"/></option></c:if></c:forEach>
  </c:if>
</select>
