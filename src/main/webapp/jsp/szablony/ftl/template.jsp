<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Plik szablonu FreeMarker</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Plik szablonu: <c:out value="${actionBean.template.nazwa}"/></h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.szablony.ftl.SzablonFTLActionBean">
  <stripes:hidden name="template.nazwa" value="${actionBean.template.nazwa}"/>
  <stripes:hidden name="template.absolutePath" value="${actionBean.template.absolutePath}"/>
  <textarea name="template.tresc" rows="30" cols="120">
<c:out value="${actionBean.template.tresc}"/></textarea><br/>
  <stripes:submit name="zapisz" value="Zapisz plik"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.ftl.ListaSzablonowFTLActionBean" event="lista">Lista plików</stripes:link></p>
</body>
</html>
