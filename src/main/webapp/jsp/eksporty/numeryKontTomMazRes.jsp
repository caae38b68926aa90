<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wczytane numery kont</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wczytane numery kont</h1>
<stripes:messages/>
<stripes:errors/>
<p>Zapisano numery kont osób: ${fn:length(actionBean.osoby)}</p>
<table border="1">
  <tr><th>Nazwisko</th><th>Imię</th><th>Numer konta (subkonto)</th></tr>
  <c:forEach items="${actionBean.osoby}" var="o">
    <tr><td><c:out value="${o.nazwisko}"/></td><td><c:out value="${o.imie}"/></td><td><c:out value="${o.subkonto}"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wczytajNumeryKont">Wczytaj kolejne</stripes:link></p>
</body>
</html>
