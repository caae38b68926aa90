<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pismo</title>
<script>
  // Zdarzenia AJAX PobierzDaneZPisma: szablony wybranego typu, treść z szablonu, metryka wniosku.
  var adres = '${pageContext.request.contextPath}/pisma/PobierzDaneZPisma.action?';
  function pobierz(zapytanie, cel) {
    var x = new XMLHttpRequest();
    x.onload = function () { if (x.status == 200) { document.getElementById(cel).innerHTML = x.responseText; } };
    x.open('GET', adres + zapytanie);
    x.send();
  }
  function pole(nazwa) { var p = document.getElementsByName(nazwa)[0]; return p ? encodeURIComponent(p.value) : ''; }
  function szablonyTypu() { pobierz('pobierzSzablonyPismaDlaTypuPisma&typ=' + pole('pismo.typ'), 'szablon'); }
  function podgladTresci() {
    pobierz('tresc&typ=' + pole('pismo.typ') + '&szablon=' + pole('pismo.szablonPisma') + '&osoba=' + pole('pismo.osoba')
      + '&pracownik=' + pole('pismo.pracownik') + '&data=' + pole('pismo.dataUtworzenia')
      + '&wn=' + pole('pismo.wniosek') + '&wnEn=' + pole('pismo.wniosekEnergetyczny'), 'podglad');
  }
  function metrykaWniosku() {
    pobierz('pobierzMetrykeDlaWniosku&idWnioskuDM=' + (pole('pismo.wniosek') || 0) + '&idWnioskuDE=' + (pole('pismo.wniosekEnergetyczny') || 0), 'metryka');
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="p" value="${actionBean.pismo}"/>
<h1>${empty p.id ? 'Nowe pismo' : 'Edycja pisma'}</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${p.osoba.imie} ${p.osoba.nazwisko}"/></strong></p>
<stripes:form beanclass="${empty p.id ? 'pl.ixranix.mieszkanie.action.pisma.NowePismoActionBean' : 'pl.ixranix.mieszkanie.action.pisma.PismoActionBean'}">
  <c:if test="${not empty p.id}"><stripes:hidden name="pismo"/></c:if>
  <stripes:hidden name="pismo.osoba"/>
  <stripes:hidden name="pismo.pracownik"/>
  <stripes:hidden name="pismo.nrPismaWl"/>
  <table>
    <tr><td><stripes:label for="pismo.numer">Numer</stripes:label></td>
      <td><stripes:text name="pismo.numer" id="pismo.numer"/></td></tr>
    <tr><td><stripes:label for="pismo.nazwa">Nazwa</stripes:label></td>
      <td><stripes:text name="pismo.nazwa" id="pismo.nazwa" size="60"/></td></tr>
    <tr><td><stripes:label for="pismo.dataUtworzenia">Data utworzenia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="pismo.dataUtworzenia" id="pismo.dataUtworzenia"/> <stripes:errors field="pismo.dataUtworzenia"/></td></tr>
    <tr><td><stripes:label for="pismo.dataDoreczenia">Data doręczenia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="pismo.dataDoreczenia" id="pismo.dataDoreczenia"/> <stripes:errors field="pismo.dataDoreczenia"/></td></tr>
    <tr><td><label for="typ">Typ pisma</label></td>
      <td><stripes:select name="pismo.typ" id="typ" onchange="szablonyTypu()"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.typyPism}" var="t"><stripes:option value="${t.key}"><c:out value="${t.value}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td><label for="szablon">Szablon pisma</label></td>
      <td><stripes:select name="pismo.szablonPisma" id="szablon"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${actionBean.szablonyPism}" value="id" label="nazwa"/></stripes:select>
        <stripes:errors field="pismo.szablonPisma"/> <button type="button" onclick="podgladTresci()">Podgląd treści</button></td></tr>
    <c:if test="${empty p.id}">
    <tr><td><label for="wniosekDM">Wniosek mieszkaniowy</label></td>
      <td><stripes:select name="pismo.wniosek" id="wniosekDM" onchange="metrykaWniosku()"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.wnioskiMieszkaniowe}" var="w"><stripes:option value="${w.id}"><c:out value="${w.numer}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td><label for="wniosekDE">Wniosek energetyczny</label></td>
      <td><stripes:select name="pismo.wniosekEnergetyczny" id="wniosekDE" onchange="metrykaWniosku()"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.wnioskiEnergetyczne}" var="w"><stripes:option value="${w.id}"><c:out value="${w.numer}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td>Metryka sprawy</td><td id="metryka"></td></tr>
    </c:if>
    <c:if test="${not empty p.id}">
    <tr><td><stripes:label for="pismo.tresc">Treść</stripes:label></td>
      <td><stripes:textarea name="pismo.tresc" id="pismo.tresc" rows="15" cols="80"/></td></tr>
    </c:if>
    <tr><td><stripes:label for="pismo.uwagi">Uwagi</stripes:label></td>
      <td><stripes:textarea name="pismo.uwagi" id="pismo.uwagi"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<div id="podglad"></div>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.ListaPismActionBean" event="lista">
  <stripes:param name="osoba" value="${p.osoba.id}"/>Pisma wnioskodawcy</stripes:link></p>
</body>
</html>
