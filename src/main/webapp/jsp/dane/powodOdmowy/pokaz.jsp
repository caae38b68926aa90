<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Powody odmowy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Powody odmowy</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Nr</th><th>Powód</th></tr>
  <c:forEach items="${actionBean.odmowy}" var="o">
    <tr><td><c:out value="${o.wartosc}"/></td>
      <td><stripes:form beanclass="pl.ixranix.mieszkanie.action.system.slowniki.PowodOdmowyActionBean">
            <stripes:hidden name="powod" value="${o.id}"/>
            <stripes:text name="powod.nazwa" value="${o.nazwa}" size="60"/>
            <stripes:submit name="uaktualnij" value="Zapisz zmianę"/>
            <stripes:submit name="usun" value="Usuń"/>
          </stripes:form></td></tr>
  </c:forEach>
</table>
<h2>Nowy powód odmowy</h2>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.system.slowniki.PowodOdmowyActionBean">
  <p><stripes:label for="powod.nazwa">Powód</stripes:label>: <stripes:text name="powod.nazwa" size="60"/>
     <stripes:submit name="zapisz" value="Dodaj"/></p>
</stripes:form>
</body>
</html>
