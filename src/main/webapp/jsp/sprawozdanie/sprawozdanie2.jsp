<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdanie okresowe (wersja 2) – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Sprawozdanie okresowe (wersja 2) – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table border="1">
  <c:forEach items="${actionBean.results}" var="wiersz">
    <tr><c:forEach items="${wiersz}" var="kol"><td><c:out value="${kol}"/></td></c:forEach></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresowe2ActionBean" event="formularz">Nowe sprawozdanie</stripes:link></p>
</body>
</html>
