<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje mieszkaniowe wg numeru</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje mieszkaniowe wg numeru</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.DecyzjeMieszkanioweWgNumeruActionBean">
  <stripes:label for="numer">Numer decyzji (lub jego fragment)</stripes:label> <stripes:text name="numer"/>
  <stripes:submit name="wyszukaj" value="Szukaj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
