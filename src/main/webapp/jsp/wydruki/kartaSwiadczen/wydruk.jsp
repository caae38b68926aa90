<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Karta świadczeń</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<h1>Karta świadczeń <c:if test="${not empty actionBean.rok}">za rok <c:out value="${actionBean.rok}"/></c:if></h1>
<p><c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/>, PESEL <c:out value="${actionBean.osoba.pesel}"/></p>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <tr><th>Świadczenie</th><c:forEach items="${actionBean.colsSorted}" var="m"><th><c:out value="${m}"/></th></c:forEach></tr>
  <c:forEach items="${actionBean.rowsSorted}" var="r">
    <tr><td><c:out value="${r.opis}"/></td>
      <c:forEach items="${actionBean.colsSorted}" var="m"><td><fmt:formatNumber value="${actionBean.tabela.get(r, m)}" minFractionDigits="2" maxFractionDigits="2"/></td></c:forEach></tr>
  </c:forEach>
  <tr><th>Razem</th><c:forEach items="${actionBean.colsSorted}" var="m"><th class="suma"><fmt:formatNumber value="${actionBean.podsumowanieTabeli[m]}" minFractionDigits="2" maxFractionDigits="2"/></th></c:forEach></tr>
</table>
</body>
</html>
