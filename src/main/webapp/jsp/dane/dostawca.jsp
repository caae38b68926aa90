<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Dostawca energii</title>
<%@ include file="/WEB-INF/dane/dostawcaSkrypt.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dostawca energii</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
  <stripes:hidden name="dostawca.id"/>
<%@ include file="/WEB-INF/dane/dostawcaPola.jspf" %>
  <p><stripes:submit name="updateDostawca" value="Zapisz zmiany"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showDostawcy">Dostawcy energii</stripes:link></p>
</body>
</html>
