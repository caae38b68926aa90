<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zmiana nazwy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zmiana nazwy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.AdresActionBean">
  <p><stripes:label for="newNazwa">Nowa nazwa</stripes:label>: <stripes:text name="newNazwa" size="40"/>
     <stripes:submit name="saveNazwa" value="Zapisz"/></p>
</stripes:form>
</body>
</html>
