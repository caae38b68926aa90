<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista decyzji</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Lista decyzji z okresu <fmt:formatDate value="${actionBean.dataOdWyszuk}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDoWyszuk}" pattern="yyyy-MM-dd"/></h1>
<p>Stan na <fmt:formatDate value="${actionBean.dzis}" pattern="yyyy-MM-dd"/></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean">
<c:set var="nr" value="0"/>
<c:forEach items="${actionBean.mapaDecyzji}" var="wpis">
  <h2 class="zarzadca"><c:out value="${wpis.key.nazwa}"/></h2>
  <table border="1" cellspacing="0" cellpadding="3" class="wydruk">
    <tr><th></th><th>Lp.</th><th>Nazwisko i imię</th><th>Numer decyzji</th><th>Przyznany od</th><th>do</th><th>Dodatek</th><c:if test="${actionBean.czyKwotaRyczaltuNaLiscie == 1}"><th>Ryczałt</th></c:if></tr>
    <c:set var="suma" value="${0}"/>
    <c:forEach items="${wpis.value}" var="d" varStatus="st">
      <c:set var="suma" value="${suma + (empty d.dodatek ? 0 : d.dodatek)}"/>
      <tr class="pozycja"><td><input type="checkbox" name="ids[${nr}]" value="${d.id}"/></td><td>${st.count}</td>
        <td><c:out value="${d.wniosek.osoba.nazwisko} ${d.wniosek.osoba.imie}"/></td><td><c:out value="${d.numer}"/></td>
        <td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/></td><td><fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td>
        <td><fmt:formatNumber value="${d.dodatek}" minFractionDigits="2" maxFractionDigits="2"/></td>
        <c:if test="${actionBean.czyKwotaRyczaltuNaLiscie == 1}"><td><fmt:formatNumber value="${d.ryczalt}" minFractionDigits="2" maxFractionDigits="2"/></td></c:if></tr>
      <c:set var="nr" value="${nr + 1}"/>
    </c:forEach>
    <tr><td colspan="6">Razem</td><td class="suma"><fmt:formatNumber value="${suma}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </table>
</c:forEach>
<p><stripes:submit name="drukujListeDecyzji" value="Drukuj zaznaczone decyzje"/></p>
</stripes:form>
</body>
</html>
