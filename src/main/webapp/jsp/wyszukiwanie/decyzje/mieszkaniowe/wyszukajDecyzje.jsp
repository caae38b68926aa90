<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja mieszkaniowa wg numeru</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzja mieszkaniowa wg numeru</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean">
  <stripes:label for="decyzja.numer">Numer decyzji</stripes:label> <stripes:text name="decyzja.numer"/>
  <stripes:submit name="wyszukajDecyzjeMieszkaniowe" value="Szukaj"/>
</stripes:form>
<c:if test="${not empty actionBean.decyzje}">
<c:set var="lista" value="${actionBean.decyzje}"/>
<%@ include file="/jsp/wyszukiwanie/tabelaDecyzjiMieszkaniowych.jspf" %>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
