<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Rodzina</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="nowa" value="${empty actionBean.rodzina.id}"/>
<h1><c:choose><c:when test="${nowa}">Nowa rodzina</c:when><c:otherwise>Edycja rodziny</c:otherwise></c:choose></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="${nowa ? 'pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NowaRodzinaActionBean' : 'pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean'}">
  <c:if test="${not nowa}"><stripes:hidden name="rodzina" value="${actionBean.rodzina.id}"/></c:if>
  <table>
    <tr><td><stripes:label for="rodzina.nazwiskoRodowe">Nazwisko rodowe</stripes:label></td><td><stripes:text name="rodzina.nazwiskoRodowe"/></td></tr>
    <tr><td><stripes:label for="rodzina.opis">Opis</stripes:label></td><td><stripes:textarea name="rodzina.opis" rows="3" cols="60"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ListaRodzinActionBean" event="lista">Lista rodzin</stripes:link></p>
</body>
</html>
