<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Tytuły prawne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Tytuły prawne</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Nazwa</th><th>Zasób</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.tytulyPrawne}" var="t">
    <tr><td><c:out value="${t.nazwa}"/></td><td><c:out value="${t.zasob.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="edytujTytulPrawny">
            <stripes:param name="id" value="${t.id}"/>Edytuj</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="usunTytulPrawny">
            <stripes:param name="id" value="${t.id}"/><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/tytulyPrawne/tytulyPrawne.jsp')}"/>Usuń</stripes:link></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="edytujTytulPrawny">Dodaj tytuł prawny</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showZasoby">Zasoby</stripes:link></p>
</body>
</html>
