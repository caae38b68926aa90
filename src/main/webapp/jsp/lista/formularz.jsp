<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Nowa lista wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Nowa lista wypłat</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.lista.NowaListaWyplatActionBean">
  <table>
    <tr><td>Nazwa:</td><td><stripes:text name="lista.nazwa" size="60"/></td></tr>
    <tr><td>Numer:</td><td><stripes:text name="lista.numer"/></td></tr>
    <tr><td>Za miesiąc:</td><td>
      <stripes:select name="lista.miesiac">
        <c:forEach items="${actionBean.miesiace}" var="m"><stripes:option value="${m.key}">${m.value}</stripes:option></c:forEach>
      </stripes:select>
      rok: <stripes:text name="lista.rok" size="4"/></td></tr>
    <tr><td>Data realizacji:</td><td><stripes:text name="lista.dataRealizacji" formatPattern="yyyy-MM-dd"/> (rrrr-mm-dd)</td></tr>
    <tr><td>Wypłata za:</td><td>
      <stripes:select name="lista.wyplataZa">
        <stripes:option value="1">Dodatek mieszkaniowy</stripes:option>
        <stripes:option value="2">Ryczałt mieszkaniowy</stripes:option>
        <stripes:option value="3">Oba składniki</stripes:option>
        <stripes:option value="4">Dodatek energetyczny</stripes:option>
        <stripes:option value="6">Dodatek do czynszu</stripes:option>
        <stripes:option value="7">Oba składniki i dodatek do czynszu</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Wypłata dla:</td><td>
      <stripes:select name="lista.wyplataDla">
        <stripes:option value="1">Wnioskodawców</stripes:option>
        <stripes:option value="0">Zarządców</stripes:option>
        <stripes:option value="2">Dostawców energii</stripes:option>
        <stripes:option value="3">Wynajmujących</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Sposób realizacji:</td><td>
      <stripes:select name="lista.sposobRealizacji">
        <stripes:option value="37">Przelew</stripes:option>
        <stripes:option value="36">Gotówka</stripes:option>
        <stripes:option value="38">Przekaz pocztowy</stripes:option>
        <stripes:option value="39">W kasie</stripes:option>
        <stripes:option value="40">Na kartę pre-paid</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Rodzaj listy:</td><td>
      <stripes:select name="lista.rodzaj">
        <stripes:option value="1">Bieżące spłaty</stripes:option>
        <stripes:option value="2">Zaległe spłaty</stripes:option>
        <stripes:option value="3">Bieżące oraz zaległe spłaty</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Łączyć miesiące w jedną pozycję:</td><td><stripes:select name="lista.czyLaczyc">
        <stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Zarządca (opcjonalnie):</td><td>
      <stripes:select name="lista.zarzadca">
        <stripes:option value="">-- wszyscy --</stripes:option>
        <c:forEach items="${actionBean.zarzadcy}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
      </stripes:select>
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="showMiniFind" target="_blank" rel="opener">
        <stripes:param name="pole" value="lista.zarzadca"/>Wybierz zarządcę</stripes:link></td></tr>
    <tr><td>Rachunek instytucji:</td><td>
      <stripes:select name="lista.nrKonta">
        <c:forEach items="${actionBean.konta}" var="k"><stripes:option value="${k.numer}"><c:out value="${k.nazwa} ${k.numer}"/></stripes:option></c:forEach>
      </stripes:select></td></tr>
    <tr><td>Uwagi:</td><td><stripes:textarea name="lista.uwagi"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Utwórz listę"/>
</stripes:form>
</body>
</html>
