<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdanie okresowe (wersja 2)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Sprawozdanie okresowe (wersja 2)</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresowe2ActionBean">
  Od <stripes:text name="dataOd" formatPattern="yyyy-MM-dd" size="10"/> do <stripes:text name="dataDo" formatPattern="yyyy-MM-dd" size="10"/> (rrrr-mm-dd)
  <stripes:submit name="wynik" value="Pokaż"/>
</stripes:form>
</body>
</html>
