<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Typy czynności</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Typy czynności metryki sprawy</h1>
<stripes:errors/>
<stripes:messages/>
<table>
  <tr><th>Tytuł</th><th>Treść</th><th>Typ obiektu</th><th>Aktywny</th><th>Wbudowany</th><th></th></tr>
  <c:forEach items="${actionBean.typyCzynnosci}" var="t">
    <tr>
      <td><c:out value="${t.tytul}"/></td>
      <td><c:out value="${t.tresc}"/></td>
      <td><c:out value="${t.typObiektu}"/></td>
      <td>${t.aktywny ? 'tak' : 'nie'}</td>
      <td>${t.wbudowany ? 'tak' : 'nie'}</td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="edytujTypCzynnosci">
          <stripes:param name="id" value="${t.id}"/>Edytuj</stripes:link>
        <c:if test="${not t.wbudowany}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="usunTypCzynnosci">
          <stripes:param name="id" value="${t.id}"/>Usuń</stripes:link></c:if></td>
    </tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="dodajTypCzynnosci">Dodaj typ czynności</stripes:link></p>
</body>
</html>
