<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport dla tytułu prawnego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport dla tytułu prawnego</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportPoTytulePrawnymActionBean">
<table>
  <tr><td>Data od (rrrr-mm-dd)</td><td><stripes:text name="dataOd"/></td></tr>
  <tr><td>Data do (rrrr-mm-dd)</td><td><stripes:text name="dataDo"/></td></tr>
  <tr><td>Miejscowość</td><td><stripes:select name="typMsc"><stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.service.RaportServiceImpl$TypMiejscowosci"/></stripes:select></td></tr>
  <tr><td>Statystyka</td><td><stripes:select name="typStat"><stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.dao.raporty.RaportPoTytulePrawnymDAOImpl$TypStatystyki" label="opis"/></stripes:select></td></tr>
  <tr><td>Badane dane</td><td><stripes:select name="badaneDane"><stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.dao.raporty.RaportPoTytulePrawnymDAOImpl$BadaneDane" label="opis"/></stripes:select></td></tr>
  <tr><td>Wyświetlanie</td><td><stripes:select name="typWyswietlania"><stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.dao.raporty.RaportPoTytulePrawnymDAOImpl$TypWysietlania" label="opis"/></stripes:select></td></tr>
</table>
<stripes:submit name="result" value="Pokaż"/>
</stripes:form>
</body>
</html>
