<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania (wariant Stargard)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania (wariant Stargard)</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportZaangazowaniaStargardActionBean">
<table>
  <tr><td>Numer</td><td><stripes:text name="form.numer"/></td></tr>
  <tr><td>Data od (rrrr-mm-dd)</td><td><stripes:text name="form.dataOd"/></td></tr>
  <tr><td>Data do (rrrr-mm-dd)</td><td><stripes:text name="form.dataDo"/></td></tr>
  <tr><td>Na dzień (rrrr-mm-dd)</td><td><stripes:text name="form.naDzien"/></td></tr>
  <tr><td>Data wydruku (rrrr-mm-dd)</td><td><stripes:text name="form.dataWydruku"/></td></tr>
</table>
<stripes:submit name="generuj" value="Utwórz plik sprawozdania"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaSprawozdanActionBean" event="lista">Zapisane sprawozdania</stripes:link></p>
</body>
</html>
