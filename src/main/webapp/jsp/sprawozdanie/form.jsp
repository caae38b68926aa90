<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Sprawozdanie okresowe</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Sprawozdanie okresowe</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.SprawozdanieOkresoweActionBean">
<table>
  <tr><td>Od</td><td>rok <stripes:text name="rokOd" size="4"/> miesiąc <stripes:select name="miesiacOd"><c:forEach items="${actionBean.miesiace}" var="m"><stripes:option value="${m.key}">${m.value}</stripes:option></c:forEach></stripes:select></td></tr>
  <tr><td>Do</td><td>rok <stripes:text name="rokDo" size="4"/> miesiąc <stripes:select name="miesiacDo"><c:forEach items="${actionBean.miesiace}" var="m"><stripes:option value="${m.key}">${m.value}</stripes:option></c:forEach></stripes:select></td></tr>
  <tr><td>Zarządca</td><td><stripes:select name="idZarzadcy"><stripes:option value="">wszyscy</stripes:option>
    <stripes:options-collection collection="${actionBean.zarzadcy}" value="id" label="nazwa"/></stripes:select></td></tr>
  <tr><td>Ukryj wiersze z zerową kwotą</td><td><stripes:checkbox name="czyUkrywacZera"/></td></tr>
  <tr><td>Pokaż wnioskodawców bez zarządców</td><td><stripes:checkbox name="czyPokazywacWnioskodawcowBezZarzadcow"/></td></tr>
</table>
<stripes:submit name="showWynik" value="Pokaż"/> <stripes:submit name="showWydruk" value="Wydruk"/>
</stripes:form>
</body>
</html>
