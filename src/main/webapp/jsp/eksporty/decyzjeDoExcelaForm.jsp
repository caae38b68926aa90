<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksport decyzji do Excela</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksport decyzji do Excela</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean">
  <p>Decyzje utworzone od <stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/>
    do <stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/> (rrrr-mm-dd)</p>
  <stripes:submit name="eksportTomaszowMazowieckiDecyzje" value="Eksportuj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wybierzRodzajEksportu">Eksporty</stripes:link></p>
</body>
</html>
