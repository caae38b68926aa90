<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone decyzje energetyczne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Utworzone decyzje energetyczne</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneDecyzjeEnergetyczneActionBean">
  Od <stripes:text name="dataOd" formatPattern="yyyy-MM-dd" size="10"/> do <stripes:text name="dataDo" formatPattern="yyyy-MM-dd" size="10"/> (rrrr-mm-dd)
  <stripes:submit name="raport" value="Pokaż"/>
</stripes:form>
</body>
</html>
