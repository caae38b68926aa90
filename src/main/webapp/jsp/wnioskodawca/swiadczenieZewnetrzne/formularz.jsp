<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenie zewnętrzne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="nowe" value="${empty actionBean.swiadczenieForm.idOkresuSwiadczenia}"/>
<h1>Świadczenie zewnętrzne: <c:out value="${actionBean.osoba.nazwisko} ${actionBean.osoba.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="${nowe ? 'pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.NoweSwiadczenieActionBean' : 'pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieActionBean'}">
  <stripes:hidden name="swiadczenieForm.osoba"/>
  <stripes:hidden name="swiadczenieForm.idOkresuSwiadczenia"/>
  <table>
    <tr><td><stripes:label for="swiadczenieForm.kodSwiadczenia">Świadczenie</stripes:label></td><td><stripes:select name="swiadczenieForm.kodSwiadczenia">
      <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.KodSwiadczenia" label="opis"/></stripes:select></td></tr>
    <tr><td><stripes:label for="swiadczenieForm.dataOd">Od (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="swiadczenieForm.dataOd"/></td></tr>
    <tr><td><stripes:label for="swiadczenieForm.dataDo">Do (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="swiadczenieForm.dataDo"/></td></tr>
    <tr><td><stripes:label for="swiadczenieForm.kwota">Kwota</stripes:label></td><td><stripes:text name="swiadczenieForm.kwota"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.ListaSwiadczenActionBean" event="lista"><stripes:param name="osoba" value="${actionBean.osoba.id}"/>Lista świadczeń</stripes:link></p>
</body>
</html>
