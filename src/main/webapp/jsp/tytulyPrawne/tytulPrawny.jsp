<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Tytuł prawny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Tytuł prawny</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean">
  <stripes:hidden name="tytulPrawny.id"/>
  <p><stripes:label for="tytulPrawny.nazwa">Nazwa</stripes:label>: <stripes:text name="tytulPrawny.nazwa" size="60"/></p>
  <p><stripes:label for="tytulPrawny.zasob.id">Zasób</stripes:label>:
     <stripes:select name="tytulPrawny.zasob.id">
       <stripes:option value="">-- wybierz --</stripes:option>
       <stripes:options-collection collection="${actionBean.zasoby}" value="id" label="nazwa"/>
     </stripes:select></p>
  <p><stripes:submit name="zapiszTytulPrawny" value="Zapisz"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showTytulyPrawne">Tytuły prawne</stripes:link></p>
</body>
</html>
