<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Informacje o nowej wersji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Informacje o nowej wersji programu</h1>
<p>Przed dalszą pracą zapoznaj się z informacjami i potwierdź ich przeczytanie.</p>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean">
  <table>
    <tr><th>Wersja</th><th>Przeczytane</th></tr>
    <c:forEach items="${sessionScope.informacjeOWersji}" var="informacja" varStatus="i">
      <tr>
        <td><c:out value="${informacja.wersja}"/></td>
        <td>
          <stripes:hidden name="informacjeOWersji[${i.index}].id" value="${informacja.id}"/>
          <stripes:checkbox name="informacjeOWersji[${i.index}].czyPrzeczytane" value="true"/>
        </td>
      </tr>
    </c:forEach>
  </table>
  <stripes:submit name="potwierdzOdczytInformacji" value="Potwierdzam przeczytanie"/>
</stripes:form>
</body>
</html>
