<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Czynność w metryce</title>
<script>
  // Zdarzenie AJAX pobierzDokumenty: dokumenty sprawy dla wybranego typu czynności.
  function dokumenty(typ) {
    var x = new XMLHttpRequest();
    x.onload = function () { if (x.status == 200) { document.getElementById('dokumenty').innerHTML = x.responseText; } };
    x.open('GET', '${pageContext.request.contextPath}/Metryka.action?pobierzDokumenty&metrykaId=${actionBean.czynnosc.metryka.id}&typCzynnosciId=' + typ);
    x.send();
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="c" value="${actionBean.czynnosc}"/>
<h1>${empty c.id ? 'Nowa czynność' : 'Edycja czynności'}</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean">
  <c:if test="${not empty c.id}"><stripes:hidden name="czynnosc.id" value="${c.id}"/></c:if>
  <stripes:hidden name="metryka" value="${c.metryka.id}"/>
  <stripes:hidden name="czynnosc.metryka.id" value="${c.metryka.id}"/>
  <c:if test="${not empty c.wniosek}"><stripes:hidden name="czynnosc.wniosek" value="${c.wniosek.id}"/></c:if>
  <c:if test="${not empty c.wniosekEnergetyczny}"><stripes:hidden name="czynnosc.wniosekEnergetyczny" value="${c.wniosekEnergetyczny.id}"/></c:if>
  <c:if test="${not empty c.decyzja}"><stripes:hidden name="czynnosc.decyzja" value="${c.decyzja.id}"/></c:if>
  <c:if test="${not empty c.decyzjaEnergetyczna}"><stripes:hidden name="czynnosc.decyzjaEnergetyczna" value="${c.decyzjaEnergetyczna.id}"/></c:if>
  <table>
    <tr><td><stripes:label for="czynnosc.dataPodjecia">Data podjęcia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="czynnosc.dataPodjecia" id="czynnosc.dataPodjecia"/> <stripes:errors field="czynnosc.dataPodjecia"/></td></tr>
    <tr><td><label for="typ">Czynność</label></td>
      <td><stripes:select name="czynnosc.typCzynnosci.id" id="typ" onchange="dokumenty(this.value)"><stripes:option value="">--</stripes:option>
        <stripes:options-collection collection="${actionBean.typyCzynnosci}" value="id" label="tytul"/></stripes:select>
        <stripes:errors field="czynnosc.typCzynnosci.id"/></td></tr>
    <tr><td><label for="tworca">Wykonał</label></td>
      <td><stripes:select name="czynnosc.tworca.id" id="tworca"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.pracownicy}" var="p"><stripes:option value="${p.id}"><c:out value="${p.imie} ${p.nazwisko}"/></stripes:option></c:forEach>
      </stripes:select> <stripes:errors field="czynnosc.tworca.id"/></td></tr>
    <tr><td><label for="decydent">Zatwierdził</label></td>
      <td><stripes:select name="czynnosc.decydent" id="decydent"><stripes:option value="">--</stripes:option>
        <c:forEach items="${actionBean.pracownicy}" var="p"><stripes:option value="${p.id}"><c:out value="${p.imie} ${p.nazwisko}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td><stripes:label for="czynnosc.dokument">Identyfikator dokumentu</stripes:label></td>
      <td><stripes:text name="czynnosc.dokument" id="czynnosc.dokument"/> <span id="dokumenty"></span></td></tr>
  </table>
  <stripes:submit name="zapiszCzynnosc" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="showMetryka">
  <stripes:param name="${empty c.metryka.wniosek ? 'wniosekEnId' : 'id'}" value="${c.metryka.id}"/>Powrót do metryki</stripes:link></p>
</body>
</html>
