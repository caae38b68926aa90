<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon pisma</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablon pisma</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sz" value="${actionBean.szablonPisma}"/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.SzablonyActionBean">
  <c:if test="${not empty sz.id}"><stripes:hidden name="szablonPisma" value="${sz.id}"/></c:if>
  <table>
    <tr><td>Nazwa</td><td><stripes:text name="szablonPisma.nazwa" size="60"/></td></tr>
    <tr><td>Rodzaj</td><td><stripes:select name="szablonPisma.rodzaj">
      <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.RodzajPisma"/></stripes:select></td></tr>
    <tr><td>Typ</td><td><stripes:select name="szablonPisma.typ"><stripes:option value="">-</stripes:option>
      <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma"/></stripes:select></td></tr>
    <tr><td>Treść</td><td><stripes:textarea name="szablonPisma.tresc" rows="20" cols="100"/></td></tr>
  </table>
  <stripes:submit name="saveOrUpdateSzablonPisma" value="Zapisz"/>
</stripes:form>
<ul>
  <c:if test="${not empty sz.id}"><li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SzablonyActionBean" event="deleteSzablonPisma">
    <stripes:param name="id" value="${sz.id}"/>Usuń szablon</stripes:link></li></c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SzablonyActionBean" event="showSzablonPismList">Lista szablonów pism</stripes:link></li>
</ul>
</body>
</html>
