<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania środków – dodatki mieszkaniowe</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania środków – dodatki mieszkaniowe</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.MieszkaniowyRaportZaangazowaniaSrodkowActionBean">
  Od <stripes:text name="raport.dataOd" formatPattern="yyyy-MM-dd" size="10"/> do <stripes:text name="raport.dataDo" formatPattern="yyyy-MM-dd" size="10"/> (rrrr-mm-dd)
  <stripes:submit name="showRaportZaangazowania" value="Pokaż"/> <stripes:submit name="printRaportZaangazowania" value="Wydruk"/>
</stripes:form>
</body>
</html>
