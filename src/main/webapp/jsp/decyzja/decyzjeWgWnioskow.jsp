<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje według wniosków</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje mieszkaniowe według wniosków: <c:out value="${actionBean.wnioskodawca.imie} ${actionBean.wnioskodawca.nazwisko}"/></h1>
<stripes:messages/>
<stripes:errors/>
<c:if test="${not empty actionBean.komunikat}"><p><strong><c:out value="${actionBean.komunikat}"/></strong></p></c:if>
<c:forEach items="${actionBean.wnioskodawca.wnioski}" var="w">
  <h2>Wniosek nr <c:out value="${w.numer}"/> z dnia <fmt:formatDate value="${w.dataDnia}" pattern="yyyy-MM-dd"/></h2>
  <ul>
    <c:forEach items="${w.decyzje}" var="d">
      <li><c:out value="${d.numer}"/> (<c:out value="${d.rodzajDecyzji}"/>, <c:out value="${d.przyznanaKwota}"/>)
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz"><stripes:param name="decyzja" value="${d.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="deleteDecyzja2"><stripes:param name="idDecyzji" value="${d.id}"/><stripes:param name="idWniosku" value="${w.id}"/>Usuń</stripes:link></li>
    </c:forEach>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaMieszkaniowaActionBean" event="nowa"><stripes:param name="wniosek" value="${w.id}"/>Nowa decyzja</stripes:link></li>
  </ul>
</c:forEach>
</body>
</html>
