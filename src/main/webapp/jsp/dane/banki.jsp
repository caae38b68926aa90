<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Banki</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Banki</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
  <p><stripes:label for="bank.nazwa">Szukana nazwa</stripes:label>: <stripes:text name="bank.nazwa" size="40"/>
     <stripes:submit name="findBank" value="Szukaj"/></p>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
  <p><stripes:label for="nazwa">Nowy bank</stripes:label>: <stripes:text name="nazwa" size="40"/>
     <stripes:submit name="saveBank" value="Dodaj bank"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.banki}" var="b">
    <tr><td><c:out value="${b.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="edytujBank">
            <stripes:param name="id" value="${b.id}"/>Pokaż</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="deleteBank">
            <stripes:param name="id" value="${b.id}"/>Usuń</stripes:link></td></tr>
  </c:forEach>
</table>
<p>Strony:
  <c:forEach begin="1" end="${empty sessionScope.iloscStron ? 1 : sessionScope.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showBanki"><stripes:param name="strona" value="${s}"/>${s}</stripes:link>
  </c:forEach>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showBanki"><stripes:param name="strona" value="0"/>wszystkie</stripes:link></p>
</body>
</html>
