<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Edycja ograniczona wniosku (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Edycja ograniczona wniosku nr <c:out value="${actionBean.wniosek.numer}"/></h1>
<p>Wniosek ma decyzje: można zmienić tylko numer, datę, datę końca najmu, tytuł prawny i uwagi.</p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <table>
    <tr><td>Numer wniosku</td><td><stripes:text name="wniosek.numer"/></td></tr>
    <tr><td>Data złożenia</td><td><stripes:text name="wniosek.dataDnia"/></td></tr>
    <tr><td>Data końca najmu</td><td><stripes:text name="wniosek.dataKoncaNajmu"/></td></tr>
    <tr><td>Tytuł prawny</td><td><stripes:select name="wniosek.tytulPrawny.id"><stripes:option value="">-- wybierz --</stripes:option>
      <stripes:options-collection collection="${actionBean.tytulyPrawne}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td>Uwagi</td><td><stripes:textarea name="wniosek.uwagi"/></td></tr>
  </table>
  <stripes:submit name="updateWniosek2" value="Zapisz zmiany"/>
</stripes:form>
</body>
</html>
