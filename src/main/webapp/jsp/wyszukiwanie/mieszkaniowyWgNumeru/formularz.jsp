<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukiwanie wniosku mieszkaniowego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukiwanie wniosku o dodatek mieszkaniowy według numeru</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekMieszkaniowyWgNumeruActionBean" method="get">
  <stripes:label for="numer">Numer wniosku (lub jego część)</stripes:label> <stripes:text name="numer"/>
  <stripes:submit name="lista" value="Szukaj"/>
</stripes:form>
</body>
</html>
