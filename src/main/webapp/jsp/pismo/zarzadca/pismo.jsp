<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pismo do zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pismo do zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="p" value="${actionBean.pismo}"/>
<table>
  <tr><th>Numer</th><td><c:out value="${p.numer}"/></td></tr>
  <tr><th>Nazwa</th><td><c:out value="${p.nazwa}"/></td></tr>
  <tr><th>Zarządca</th><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
    <stripes:param name="zarzadca" value="${p.zarzadca.id}"/><c:out value="${p.zarzadca.nazwa}"/></stripes:link></td></tr>
  <tr><th>Lista wypłat</th><td><c:out value="${p.lista.numer}"/></td></tr>
  <tr><th>Typ</th><td><c:out value="${actionBean.typyPism[p.typ]}"/></td></tr>
  <tr><th>Szablon</th><td><c:out value="${p.szablonPisma.nazwa}"/></td></tr>
  <tr><th>Data utworzenia</th><td><stripes:format value="${p.dataUtworzenia}"/></td></tr>
  <tr><th>Data doręczenia</th><td><stripes:format value="${p.dataDoreczenia}"/></td></tr>
  <tr><th>Uwagi</th><td><c:out value="${p.uwagi}"/></td></tr>
</table>
<h2>Treść</h2>
<div class="tresc">${p.tresc}</div>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pisma.PismoDlaZarzadcyActionBean">
  <stripes:hidden name="pismo" value="${p.id}"/>
  <stripes:submit name="edytuj" value="Edytuj"/>
  <stripes:submit name="usun" value="Usuń"/>
</stripes:form>
</body>
</html>
