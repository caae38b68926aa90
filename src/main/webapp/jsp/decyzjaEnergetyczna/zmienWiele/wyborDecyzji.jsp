<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wybór decyzji do zmiany</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wybór decyzji energetycznych do zmiany</h1>
<stripes:messages/>
<stripes:errors/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/>,
  szablon: <c:out value="${actionBean.szablonZmiany.nazwa}"/></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.decyzje.ZmienWieleEnergetycznychActionBean">
  <stripes:hidden name="szablonZmiany" value="${actionBean.szablonZmiany.id}"/>
  <table border="1">
    <tr><th>Zmienić</th><th>Numer</th><th>Wnioskodawca</th><th>Data wydania</th><th>Okres</th><th>Kwota</th></tr>
    <c:forEach items="${actionBean.zmieniane}" var="d" varStatus="st">
      <tr>
        <td><input type="checkbox" name="zmieniane" value="${d.id}" checked="checked"/></td>
        <td><c:out value="${d.numer}"/></td>
        <td><c:out value="${d.wniosek.osoba.imie} ${d.wniosek.osoba.nazwisko}"/></td>
        <td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td>
        <td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td>
        <td><c:out value="${d.przyznanaKwota}"/></td>
      </tr>
    </c:forEach>
  </table>
  <stripes:submit name="zmien" value="Wydaj decyzje zmieniające"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.ZmienWieleEnergetycznychActionBean" event="formatka">Zmień okres lub szablon</stripes:link></p>
</body>
</html>
