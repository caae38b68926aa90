<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean">
  <stripes:label for="example.nazwa">Nazwa</stripes:label> <stripes:text name="example.nazwa" id="example.nazwa"/>
  <stripes:submit name="wyszukaj" value="Szukaj"/>
  <stripes:submit name="lista" value="Wszyscy"/>
</stripes:form>
<table>
  <tr><th>Nazwa</th><th>Adres</th><th>Telefon</th><th>Numer konta</th></tr>
  <c:forEach items="${actionBean.zarzadcy}" var="z">
    <tr>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
        <stripes:param name="zarzadca" value="${z.id}"/><c:out value="${z.nazwa}"/></stripes:link></td>
      <td><c:out value="${z.adres.miejscowosc.nazwa} ${z.adres.ulica.nazwa} ${z.adres.nrDomu}"/></td>
      <td><c:out value="${z.telefon}"/></td>
      <td><c:out value="${z.konto.numer}"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.zarzadcy}"><tr><td colspan="4">Brak zarządców.</td></tr></c:if>
</table>
<c:if test="${actionBean.context.iloscStron > 1}">
  <p>Strony:
    <c:forEach begin="1" end="${actionBean.context.iloscStron}" var="s">
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="lista">
        <stripes:param name="strona" value="${s}"/><stripes:param name="sort" value="${actionBean.sort}"/>${s}</stripes:link>
    </c:forEach></p>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaActionBean" event="nowy">Dodaj zarządcę</stripes:link></p>
</body>
</html>
