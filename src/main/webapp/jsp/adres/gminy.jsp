<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Gminy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Gminy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="gmina.nazwa">Nazwa</stripes:label>: <stripes:text name="gmina.nazwa" size="40"/>
     <stripes:submit name="findGminy" value="Szukaj"/>
     <stripes:submit name="addGmina" value="Dodaj gminę"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.gminy}" var="m">
    <tr>
      <td><c:out value="${m.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showEdit">
            <stripes:param name="wariant" value="3"/><stripes:param name="id" value="${m.id}"/><stripes:param name="nazwa" value="${m.nazwa}"/>Zmień nazwę</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="deleteGmina">
            <stripes:param name="gminaId" value="${m.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<p>Strony:
  <c:forEach begin="1" end="${empty sessionScope.iloscStron ? 1 : sessionScope.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showGminy"><stripes:param name="strona" value="${s}"/>${s}</stripes:link>
  </c:forEach>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showGminy"><stripes:param name="strona" value="0"/>wszystkie</stripes:link></p>
</body>
</html>
