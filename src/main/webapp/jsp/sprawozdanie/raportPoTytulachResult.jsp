<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport wg tytułów prawnych</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport wg tytułów prawnych</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Lp.</th><th>Tytuł prawny</th><th>Liczba osób</th><th>Liczba wniosków</th><th>Liczba świadczeń</th><th>Kwota świadczeń</th></tr>
  <c:forEach items="${actionBean.poTytulach}" var="t">
    <tr><td><c:out value="${t.lp}"/></td><td><c:out value="${t.tytul.nazwa}"/></td><td><c:out value="${t.liczbaOsob}"/></td>
      <td><c:out value="${t.liczbaWnioskow}"/></td><td><c:out value="${t.liczbaSwiadczen}"/></td><td><c:out value="${t.kwotaSwiadczen}"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaRaportowActionBean" event="lista">Sprawozdania i raporty</stripes:link></p>
</body>
</html>
