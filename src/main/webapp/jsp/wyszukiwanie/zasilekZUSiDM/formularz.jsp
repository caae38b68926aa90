<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenie uzupełniające ZUS a dodatek mieszkaniowy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Świadczenie uzupełniające ZUS a dodatek mieszkaniowy</h1>
<stripes:errors/>
<stripes:messages/>
<p>Osoby, którym w miesiącu wskazanej daty wypłacono dodatek mieszkaniowy i które w tym miesiącu pobierały świadczenie uzupełniające z ZUS.</p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.ZasilekZUSiDMActionBean">
  <table>
    <tr><td><stripes:label for="data">Dzień miesiąca (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="data"/></td></tr>
    <tr><td><stripes:label for="liczbaWynikowNaStronie">Wierszy na stronie wydruku</stripes:label></td><td><stripes:text name="liczbaWynikowNaStronie"/></td></tr>
  </table>
  <stripes:submit name="wynik" value="Pokaż"/>
  <stripes:submit name="drukuj" value="Drukuj wszystkich"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
