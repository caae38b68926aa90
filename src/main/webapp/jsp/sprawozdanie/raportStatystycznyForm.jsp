<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport statystyczny</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport statystyczny</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportStatystycznyActionBean">
<table>
  <tr><td>Data od (rrrr-mm-dd)</td><td><stripes:text name="raportStat.dataOd" formatPattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Data do (rrrr-mm-dd)</td><td><stripes:text name="raportStat.dataDo" formatPattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Dla</td><td><stripes:select name="raportStat.czyDlaMiast"><stripes:option value="true">miasta</stripes:option><stripes:option value="false">gminy</stripes:option></stripes:select></td></tr>
  <tr><td>Wariant</td><td><stripes:select name="raportStat.wariantRaportu"><stripes:option value="true">podstawowy</stripes:option><stripes:option value="false">rozszerzony (V2)</stripes:option></stripes:select></td></tr>
</table>
<stripes:submit name="wynik" value="Pokaż"/> <stripes:submit name="wydruk" value="Wydruk"/>
</stripes:form>
</body>
</html>
