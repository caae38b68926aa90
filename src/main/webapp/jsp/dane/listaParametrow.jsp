<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista parametrów</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Lista parametrów</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Kod</th><th>Nazwa</th><th>Wartość</th><th>Treść</th><th>Obowiązuje od</th></tr>
  <c:forEach items="${actionBean.parametry}" var="p">
    <tr><td>${p.kod}</td><td><c:out value="${p.nazwa}"/></td><td><c:out value="${p.wartosc}"/></td>
        <td><c:out value="${p.tresc}"/></td><td><fmt:formatDate value="${p.waznyOd}" pattern="yyyy-MM-dd"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="show">Parametry</stripes:link></p>
</body>
</html>
