<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Województwa</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Województwa</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="wojewodztwo.nazwa">Nazwa</stripes:label>: <stripes:text name="wojewodztwo.nazwa" size="40"/>
     <stripes:submit name="addWojewodztwo" value="Dodaj województwo"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.wojewodztwa}" var="w">
    <tr>
      <td><c:out value="${w.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showEdit">
            <stripes:param name="wariant" value="4"/><stripes:param name="id" value="${w.id}"/><stripes:param name="nazwa" value="${w.nazwa}"/>Zmień nazwę</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="deleteWojewodztwo">
            <stripes:param name="wojewodztwoId" value="${w.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
