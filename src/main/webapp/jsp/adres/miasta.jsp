<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Miejscowości</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Miejscowości</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="miasto.nazwa">Nazwa</stripes:label>: <stripes:text name="miasto.nazwa" size="40"/>
     <stripes:submit name="findMiasta" value="Szukaj"/>
     <stripes:submit name="addMiasto" value="Dodaj miejscowość"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Rodzaj</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.miasta}" var="m">
    <tr>
      <td><c:out value="${m.nazwa}"/></td>
      <td>${m.miasto ? 'miasto' : 'wieś'}
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="updateCzyMiastoWies">
          <stripes:param name="miastoId" value="${m.id}"/>${m.miasto ? 'Zmień na wieś' : 'Zmień na miasto'}</stripes:link></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showEdit">
            <stripes:param name="wariant" value="2"/><stripes:param name="id" value="${m.id}"/><stripes:param name="nazwa" value="${m.nazwa}"/>Zmień nazwę</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="deleteMiasto">
            <stripes:param name="miastoId" value="${m.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<p>Strony:
  <c:forEach begin="1" end="${empty sessionScope.iloscStron ? 1 : sessionScope.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showMiasta"><stripes:param name="strona" value="${s}"/>${s}</stripes:link>
  </c:forEach>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.AdresActionBean" event="showMiasta"><stripes:param name="strona" value="0"/>wszystkie</stripes:link></p>
</body>
</html>
