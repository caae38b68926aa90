<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zasób</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zasób</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean">
  <stripes:hidden name="zasob.id"/>
  <p><stripes:label for="zasob.kod">Kod</stripes:label>: <stripes:text name="zasob.kod" size="5"/></p>
  <p><stripes:label for="zasob.nazwa">Nazwa</stripes:label>: <stripes:text name="zasob.nazwa" size="60"/></p>
  <p><stripes:submit name="zapiszZasob" value="Zapisz"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showZasoby">Zasoby</stripes:link></p>
</body>
</html>
