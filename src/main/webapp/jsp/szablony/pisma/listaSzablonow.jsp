<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony pism</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony pism</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sb" value="pl.ixranix.mieszkanie.action.SzablonyActionBean"/>
<table border="1">
  <tr><th>Nazwa</th><th>Rodzaj</th><th></th></tr>
  <c:forEach items="${actionBean.szablonyPism}" var="s">
    <tr><td><c:out value="${s.nazwa}"/></td><td><c:out value="${s.rodzaj}"/></td>
      <td><stripes:link beanclass="${sb}" event="showSzablonPisma"><stripes:param name="id" value="${s.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="${sb}" event="deleteSzablonPisma"><stripes:param name="id" value="${s.id}"/>Usuń</stripes:link></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="${sb}" event="newSzablonPisma">Nowy szablon pisma</stripes:link></p>
</body>
</html>
