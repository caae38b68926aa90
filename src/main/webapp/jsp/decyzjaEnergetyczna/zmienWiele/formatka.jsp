<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zmiana wielu decyzji energetycznych</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zmiana wielu decyzji energetycznych</h1>
<stripes:messages/>
<stripes:errors/>
<p>Do wybranych decyzji z podanego okresu program wyda decyzje zmieniające z wybranym szablonem.</p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.decyzje.ZmienWieleEnergetycznychActionBean">
  <table>
    <tr><td>Decyzje od dnia</td><td><stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>do dnia</td><td><stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Szablon decyzji zmieniającej</td><td><stripes:select name="szablonZmiany">
      <stripes:options-collection collection="${actionBean.szablonyDecyzji}" value="id" label="nazwa"/>
    </stripes:select></td></tr>
  </table>
  <stripes:submit name="wyborDecyzji" value="Wybierz decyzje"/>
</stripes:form>
</body>
</html>
