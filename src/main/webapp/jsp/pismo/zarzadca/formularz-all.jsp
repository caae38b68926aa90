<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pisma do zarządców listy wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pisma do wszystkich zarządców listy wypłat</h1>
<stripes:errors/>
<stripes:messages/>
<p>Lista wypłat: <strong><c:out value="${actionBean.lista.numer}"/></strong></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <label for="szablon">Szablon pisma</label>
  <stripes:select name="szablon" id="szablon">
    <stripes:options-collection collection="${actionBean.szablonyPism}" value="id" label="nazwa"/></stripes:select>
  <stripes:submit name="zapiszAll" value="Wygeneruj pisma"/>
</stripes:form>
</body>
</html>
