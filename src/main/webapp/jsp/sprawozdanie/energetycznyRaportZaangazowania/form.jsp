<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania środków – dodatki energetyczne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania środków – dodatki energetyczne</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.EnergetycznyRaportZaangazowaniaSrodkowActionBean">
  Od <stripes:text name="dataOd" formatPattern="yyyy-MM-dd" size="10"/> do <stripes:text name="dataDo" formatPattern="yyyy-MM-dd" size="10"/> (rrrr-mm-dd)
  Rodzaj <stripes:select name="rodzaj"><stripes:option value="REALIZACJA">realizacja</stripes:option><stripes:option value="PLAN">plan</stripes:option></stripes:select>
  <stripes:submit name="wydruk" value="Wydruk"/>
</stripes:form>
</body>
</html>
