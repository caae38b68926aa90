<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pismo do zarządcy - wybór zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pismo do zarządcy - wybór zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<p>Lista wypłat: <strong><c:out value="${actionBean.lista.numer}"/></strong></p>
<table>
  <tr><th>Zarządca</th><th></th></tr>
  <c:forEach items="${actionBean.zarzadcy}" var="z">
    <tr>
      <td><c:out value="${z.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean" event="nowe">
        <stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="zarzadca" value="${z.id}"/>Napisz pismo</stripes:link></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.zarzadcy}"><tr><td colspan="2">Brak zarządców związanych z listą.</td></tr></c:if>
</table>
<c:if test="${not empty actionBean.lista}">
  <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean" event="formularzZapiszAll">
    <stripes:param name="lista" value="${actionBean.lista.id}"/>Pisma do wszystkich zarządców listy</stripes:link></p>
</c:if>
</body>
</html>
