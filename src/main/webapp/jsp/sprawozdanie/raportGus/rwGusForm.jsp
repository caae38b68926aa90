<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport GUS</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport GUS</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportGusActionBean">
  Rok <stripes:select name="rok"><c:forEach items="${actionBean.roczniki}" var="r"><stripes:option value="${r}">${r}</stripes:option></c:forEach></stripes:select>
  Miejscowość <stripes:select name="typ"><stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.service.RaportServiceImpl$TypMiejscowosci"/></stripes:select>
  <stripes:submit name="wynikRaportuGosowskiego" value="Pokaż"/>
</stripes:form>
</body>
</html>
