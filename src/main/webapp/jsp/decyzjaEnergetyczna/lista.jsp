<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje energetyczne osoby</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje energetyczne: <c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Numer</th><th>Wniosek</th><th>Data wydania</th><th>Rodzaj</th><th>Okres</th><th>Kwota</th><th></th></tr>
  <c:forEach items="${actionBean.decyzje}" var="d">
    <tr>
      <td><c:out value="${d.numer}"/></td>
      <td><c:out value="${d.wniosek.numer}"/></td>
      <td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${d.rodzajDecyzji}"/></td>
      <td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${d.przyznanaKwota}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean" event="pokaz">
        <stripes:param name="decyzja" value="${d.id}"/>Pokaż</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
  <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Karta wnioskodawcy</stripes:link></p>
</body>
</html>
