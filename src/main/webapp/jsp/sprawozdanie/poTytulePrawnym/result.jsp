<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport dla tytułu prawnego – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport dla tytułu prawnego – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<p>Okres: <c:out value="${actionBean.dataOd}"/> – <c:out value="${actionBean.dataDo}"/></p>
<table border="1">
  <c:forEach items="${actionBean.obiekty}" var="wiersz">
    <tr><c:forEach items="${wiersz}" var="kol"><td><c:out value="${kol}"/></td></c:forEach></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportPoTytulePrawnymActionBean" event="form">Nowy raport</stripes:link></p>
</body>
</html>
