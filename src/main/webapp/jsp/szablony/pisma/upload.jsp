<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Import szablonu pisma</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Import szablonu pisma</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.ImportujSzablonPismaActionBean" enctype="multipart/form-data">
  Plik szablonu: <stripes:file name="fileBean"/>
  <stripes:submit name="zapisz" value="Importuj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.ListaSzablonowPismActionBean" event="lista">Lista szablonów pism</stripes:link></p>
</body>
</html>
