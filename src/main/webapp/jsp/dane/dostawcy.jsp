<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Dostawcy energii</title>
<%@ include file="/WEB-INF/dane/dostawcaSkrypt.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dostawcy energii</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
  <p><stripes:label for="dostawca.nazwa">Początek nazwy</stripes:label>: <stripes:text name="dostawca.nazwa" size="40"/>
     <stripes:submit name="findDostawca" value="Szukaj"/></p>
</stripes:form>
<table border="1">
  <tr><th>Nazwa</th><th>Numer konta</th><th>Adres</th><th>Akcje</th></tr>
  <c:forEach items="${actionBean.dostawcy}" var="d">
    <tr><td><c:out value="${d.nazwa}"/></td><td><c:out value="${d.konto.numer}"/></td>
      <td><c:out value="${d.adres.ulica.nazwa} ${d.adres.nrDomu} ${d.adres.kodPocztowy} ${d.adres.miejscowosc.nazwa}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="editDostawca">
            <stripes:param name="id" value="${d.id}"/>Edytuj</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="deleteDostawca">
            <stripes:param name="id" value="${d.id}"/>Usuń</stripes:link></td></tr>
  </c:forEach>
</table>
<p>Strony:
  <c:forEach begin="1" end="${empty sessionScope.iloscStron ? 1 : sessionScope.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showDostawcy"><stripes:param name="strona" value="${s}"/>${s}</stripes:link>
  </c:forEach>
  | <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showDostawcy"><stripes:param name="strona" value="0"/>wszystkie</stripes:link></p>
<h2>Nowy dostawca</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
<%@ include file="/WEB-INF/dane/dostawcaPola.jspf" %>
  <p><stripes:submit name="saveDostawca" value="Dodaj dostawcę"/></p>
</stripes:form>
</body>
</html>
