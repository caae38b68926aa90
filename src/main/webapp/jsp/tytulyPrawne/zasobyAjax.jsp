<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Fragment: lista zasobów. --%>
<table border="1">
  <tr><th>Kod</th><th>Nazwa</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.zasoby}" var="z">
    <tr><td><c:out value="${z.kod}"/></td><td><c:out value="${z.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="edytujZasob">
            <stripes:param name="id" value="${z.id}"/>Edytuj</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="usunZasob">
            <stripes:param name="id" value="${z.id}"/><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/tytulyPrawne/zasoby.jsp')}"/>Usuń</stripes:link></td></tr>
  </c:forEach>
</table>
