<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Rodziny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Rodziny</h1>
<stripes:errors/>
<stripes:messages/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NowaRodzinaActionBean" event="nowa">Nowa rodzina</stripes:link></li>
</ul>
<table border="1">
  <tr><th>Id</th><th>Nazwisko rodowe</th><th>Opis</th><th>Liczba członkostw</th></tr>
  <c:forEach items="${actionBean.rodziny}" var="r">
    <tr>
      <td><c:out value="${r.id}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean" event="pokaz">
        <stripes:param name="rodzina" value="${r.id}"/><c:out value="${r.nazwiskoRodowe}"/></stripes:link></td>
      <td><c:out value="${r.opis}"/></td>
      <td><c:out value="${fn:length(r.czlonkostwa)}"/></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.rodziny}"><p>Brak rodzin.</p></c:if>
</body>
</html>
