<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pismo do zarządcy</title>
<script>
  // Zdarzenie AJAX PobierzDaneZPismaZarz#tresc: treść pisma z wybranego szablonu.
  function podgladTresci() {
    function pole(n) { var p = document.getElementsByName(n)[0]; return p ? encodeURIComponent(p.value) : ''; }
    var x = new XMLHttpRequest();
    x.onload = function () { if (x.status == 200) { document.getElementById('podglad').innerHTML = x.responseText; } };
    x.open('GET', '${pageContext.request.contextPath}/pisma/PobierzDaneZPismaZarz.action?tresc&sz=' + pole('pismo.szablonPisma')
      + '&l=' + pole('pismo.lista') + '&z=' + pole('pismo.zarzadca') + '&t=' + pole('pismo.typ')
      + '&pismo.numer=' + pole('pismo.numer') + '&pismo.nazwa=' + pole('pismo.nazwa') + '&pismo.dataUtworzenia=' + pole('pismo.dataUtworzenia'));
    x.send();
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="p" value="${actionBean.pismo}"/>
<h1>${empty p.id ? 'Nowe pismo do zarządcy' : 'Edycja pisma do zarządcy'}</h1>
<stripes:errors/>
<stripes:messages/>
<p>Zarządca: <strong><c:out value="${p.zarzadca.nazwa}"/></strong>, lista wypłat <c:out value="${p.lista.numer}"/></p>
<stripes:form beanclass="${empty p.id ? 'pl.ixranix.mieszkanie.action.pisma.NowePismoDlaZarzadcyActionBean' : 'pl.ixranix.mieszkanie.action.pisma.PismoDlaZarzadcyActionBean'}">
  <c:if test="${not empty p.id}"><stripes:hidden name="pismo"/></c:if>
  <stripes:hidden name="pismo.zarzadca"/>
  <stripes:hidden name="pismo.lista"/>
  <stripes:hidden name="pismo.pracownik"/>
  <stripes:hidden name="pismo.nrPismaWl"/>
  <table>
    <tr><td><stripes:label for="pismo.numer">Numer</stripes:label></td><td><stripes:text name="pismo.numer" id="pismo.numer"/></td></tr>
    <tr><td><stripes:label for="pismo.nazwa">Nazwa</stripes:label></td><td><stripes:text name="pismo.nazwa" id="pismo.nazwa" size="60"/></td></tr>
    <tr><td><stripes:label for="pismo.dataUtworzenia">Data utworzenia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="pismo.dataUtworzenia" id="pismo.dataUtworzenia"/> <stripes:errors field="pismo.dataUtworzenia"/></td></tr>
    <tr><td><stripes:label for="pismo.dataDoreczenia">Data doręczenia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="pismo.dataDoreczenia" id="pismo.dataDoreczenia"/></td></tr>
    <tr><td><label for="typ">Typ pisma</label></td>
      <td><stripes:select name="pismo.typ" id="typ">
        <c:forEach items="${actionBean.typyPism}" var="t"><stripes:option value="${t.key}"><c:out value="${t.value}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td><label for="szablon">Szablon pisma</label></td>
      <td><stripes:select name="pismo.szablonPisma" id="szablon"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${actionBean.szablonyPism}" value="id" label="nazwa"/></stripes:select>
        <button type="button" onclick="podgladTresci()">Podgląd treści</button></td></tr>
    <c:if test="${not empty p.id}">
    <tr><td><stripes:label for="pismo.tresc">Treść</stripes:label></td>
      <td><stripes:textarea name="pismo.tresc" id="pismo.tresc" rows="15" cols="80"/></td></tr>
    </c:if>
    <tr><td><stripes:label for="pismo.uwagi">Uwagi</stripes:label></td><td><stripes:textarea name="pismo.uwagi" id="pismo.uwagi"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<div id="podglad"></div>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean" event="pokaz">
  <stripes:param name="zarzadca" value="${p.zarzadca.id}"/>Zarządca</stripes:link></p>
</body>
</html>
