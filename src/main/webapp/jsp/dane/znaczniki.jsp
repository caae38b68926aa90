<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Znaczniki opisu decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Znaczniki opisu wypłaty w decyzji</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.szablony.ZnacznikiDecyzjiActionBean">
  <table>
    <c:forEach items="decyzjaOpisWnWn,decyzjaOpisWnZarz,decyzjaOpisZarzWn,decyzjaOpisZarzZarz,decyzjaOpisWnZero,decyzjaOpisZarzZero,decyzjaOpisWynajWynaj" var="pole">
      <c:set var="par" value="${actionBean[pole]}"/>
      <tr><td><c:out value="${par.nazwa}"/> (kod <c:out value="${par.kod}"/>)</td>
        <td><c:if test="${not empty par.id}"><stripes:hidden name="${pole}" value="${par.id}"/></c:if>
          <textarea name="${pole}.tresc" rows="3" cols="80"><c:out value="${par.tresc}"/></textarea></td></tr>
    </c:forEach>
  </table>
  <stripes:submit name="zapiszZnaczniki" value="Zapisz"/>
</stripes:form>
</body>
</html>
