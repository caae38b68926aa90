<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pracownicy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pracownicy</h1>
<stripes:messages/>
<stripes:errors/>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="addPracownik">Dodaj pracownika</stripes:link></p>
<table border="1">
  <tr><th>Login</th><th>Imię i nazwisko</th><th>Stanowisko</th><th>Rola</th><th>Aktywny</th><th>Zdalny dostęp</th><th>Operacje</th></tr>
  <c:forEach items="${actionBean.pracownicy}" var="p">
    <tr>
      <td><c:out value="${p.login}"/></td>
      <td><c:out value="${p.imie} ${p.nazwisko}"/></td>
      <td><c:out value="${p.stanowisko}"/></td>
      <td><c:out value="${p.rola.nazwa}"/></td>
      <td>${p.aktywny eq false ? 'zablokowany' : 'tak'}</td>
      <td>${p.czyZdalnyDostep ? 'tak' : 'nie'}</td>
      <td>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="editPracownik"><stripes:param name="id" value="${p.id}"/>Edytuj</stripes:link>
        <c:choose>
          <c:when test="${p.aktywny eq false}">
            <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="odblokujPracownika"><stripes:param name="id" value="${p.id}"/>Odblokuj</stripes:link>
          </c:when>
          <c:otherwise>
            <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="blokujPracownika"><stripes:param name="id" value="${p.id}"/>Zablokuj</stripes:link>
          </c:otherwise>
        </c:choose>
        <c:choose>
          <c:when test="${p.czyZdalnyDostep}">
            <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="usunZdalnyDostep"><stripes:param name="id" value="${p.id}"/>Zabierz zdalny dostęp</stripes:link>
          </c:when>
          <c:otherwise>
            <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="dajZdalnyDostep"><stripes:param name="id" value="${p.id}"/>Daj zdalny dostęp</stripes:link>
          </c:otherwise>
        </c:choose>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="usun" addSourcePage="true"><stripes:param name="pracownik" value="${p.id}"/>Usuń</stripes:link>
      </td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
