<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Poczty</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Poczty</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="poczta.nazwa">Szukana nazwa</stripes:label>: <stripes:text name="poczta.nazwa" size="40"/>
     <stripes:submit name="findPoczty" value="Szukaj"/></p>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="nazwa">Nowa poczta</stripes:label>: <stripes:text name="nazwa" size="40"/>
     <stripes:submit name="savePoczta" value="Dodaj pocztę"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.poczty}" var="p">
    <tr>
      <td><c:out value="${p.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showEdit">
            <stripes:param name="wariant" value="5"/><stripes:param name="id" value="${p.id}"/><stripes:param name="nazwa" value="${p.nazwa}"/>Zmień nazwę</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="deletePoczta">
            <stripes:param name="id" value="${p.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<p>Strony:
  <c:forEach begin="1" end="${empty sessionScope.iloscStron ? 1 : sessionScope.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showPoczty"><stripes:param name="strona" value="${s}"/>${s}</stripes:link>
  </c:forEach>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showPoczty"><stripes:param name="strona" value="0"/>wszystkie</stripes:link></p>
</body>
</html>
