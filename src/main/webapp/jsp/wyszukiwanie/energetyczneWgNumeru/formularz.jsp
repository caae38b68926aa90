<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukaj wniosek energetyczny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukaj wniosek energetyczny wg numeru</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekEnergetycznyWgNumeruActionBean">
  <stripes:label for="numer">Numer wniosku (lub jego część)</stripes:label>
  <stripes:text name="numer" id="numer"/>
  <stripes:submit name="lista" value="Szukaj"/>
</stripes:form>
</body>
</html>
