<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport SQL</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport SQL</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.SqlRaportActionBean">
  <p>Zapytanie (tylko SELECT):</p>
  <stripes:textarea name="zapytanie" rows="8" cols="100"/><br/>
  <stripes:submit name="wykonajZapytanie" value="Wykonaj"/>
</stripes:form>
</body>
</html>
