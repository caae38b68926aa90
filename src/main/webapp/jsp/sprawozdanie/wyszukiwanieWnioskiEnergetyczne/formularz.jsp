<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone wnioski energetyczne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Utworzone wnioski energetyczne</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneWnioskiDEActionBean">
<table>
  <tr><td>Wielkość gospodarstwa od</td><td><stripes:text name="wielkoscGospodarstwaOd" size="3"/> do <stripes:text name="wielkoscGospodarstwaDo" size="3"/></td></tr>
  <tr><td>Data od (rrrr-mm-dd)</td><td><stripes:text name="zakresDatOd" formatPattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Data do (rrrr-mm-dd)</td><td><stripes:text name="zakresDatDo" formatPattern="yyyy-MM-dd"/></td></tr>
</table>
<stripes:submit name="wynik" value="Pokaż"/>
</stripes:form>
</body>
</html>
