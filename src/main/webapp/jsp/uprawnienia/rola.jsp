<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Rola</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>${empty actionBean.rola.id ? 'Nowa rola' : 'Edycja roli'}</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean">
  <c:if test="${not empty actionBean.rola.id}"><stripes:hidden name="rola" value="${actionBean.rola.id}"/></c:if>
  <p>Nazwa: <stripes:text name="rola.nazwa"/></p>
  <p>Opis: <stripes:text name="rola.opis"/></p>
  <p>Zakres: * - wszystko, read - odczyt, create - dodawanie, update - zmiana, delete - usuwanie (np. read,update), - - brak.</p>
  <table border="1">
    <tr><th>Uprawnienie</th><th>Zakres</th></tr>
    <c:forEach items="${actionBean.rola.uprawnieniaRole}" var="ur" varStatus="i">
      <tr>
        <td><c:out value="${ur.uprawnienie.nazwa}"/> (<c:out value="${ur.uprawnienie.kod}"/>)
          <stripes:hidden name="rola.uprawnieniaRole[${i.index}].uprawnienie" value="${ur.uprawnienie.id}"/></td>
        <td><stripes:text name="rola.uprawnieniaRole[${i.index}].zakresUprawnienia" value="${ur.zakresUprawnienia}"/></td>
      </tr>
    </c:forEach>
  </table>
  <stripes:submit name="zapiszRole" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.UprawnieniaActionBean" event="lista">Lista ról</stripes:link></p>
</body>
</html>
