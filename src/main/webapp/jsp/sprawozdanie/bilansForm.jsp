<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Bilans</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Bilans</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.BilansActionBean">
<table>
  <tr><td>Od</td><td>rok <stripes:text name="rokOd" size="4"/> miesiąc <stripes:select name="miesiacOd"><c:forEach items="${actionBean.miesiace}" var="m"><stripes:option value="${m.key}">${m.value}</stripes:option></c:forEach></stripes:select></td></tr>
  <tr><td>Do</td><td>rok <stripes:text name="rokDo" size="4"/> miesiąc <stripes:select name="miesiacDo"><c:forEach items="${actionBean.miesiace}" var="m"><stripes:option value="${m.key}">${m.value}</stripes:option></c:forEach></stripes:select></td></tr>
  <tr><td>Wypłata dla</td><td><stripes:select name="wyplataDla"><stripes:option value="0">zarządców</stripes:option><stripes:option value="1">wnioskodawców</stripes:option></stripes:select></td></tr>
  <tr><td>Wypłata za</td><td><stripes:select name="wyplataZa"><stripes:option value="3">dodatek i ryczałt</stripes:option><stripes:option value="1">dodatek</stripes:option><stripes:option value="2">ryczałt</stripes:option></stripes:select></td></tr>
</table>
<stripes:submit name="showBilansWynik" value="Pokaż"/> <stripes:submit name="showBilansWydruk" value="Wydruk"/>
</stripes:form>
</body>
</html>
