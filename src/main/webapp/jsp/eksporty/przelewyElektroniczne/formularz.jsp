<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Plik wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Plik wypłat listy <c:out value="${actionBean.lista.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.eksporty.GeneratorPlikowEksportuActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table>
    <tr><td>Format:</td><td><stripes:select name="parametry.format" value="${actionBean.parametry.format}">
      <c:forEach items="${actionBean.formaty}" var="f"><stripes:option value="${f}"><c:out value="${f.opis}"/></stripes:option></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Rodzaj:</td><td><stripes:select name="parametry.rodzaj">
      <stripes:option value="POZYCJE_BEZ_ZMIAN">pozycje bez zmian</stripes:option>
      <stripes:option value="POZYCJE_SUMOWANE">pozycje sumowane</stripes:option>
    </stripes:select></td></tr>
    <tr><td>Kodowanie:</td><td><stripes:select name="parametry.kodowanie" value="${actionBean.parametry.kodowanie}">
      <stripes:option value="UTF_8">UTF 8</stripes:option>
      <stripes:option value="WIN_1250">Windows 1250</stripes:option>
    </stripes:select></td></tr>
    <tr><td>Wzór tytułu:</td><td><stripes:text name="parametry.wzorTytulu" value="${actionBean.parametry.wzorTytulu}"/></td></tr>
    <tr><td>Nazwa pliku:</td><td><stripes:text name="parametry.nazwaPliku" value="${actionBean.parametry.nazwaPliku}"/></td></tr>
    <tr><td>Data eksportu:</td><td><stripes:text name="parametry.dataEksportu" value="${actionBean.parametry.dataEksportu}"/></td></tr>
    <tr><td>Data ważności:</td><td><stripes:text name="parametry.dataWaznosci" value="${actionBean.parametry.dataWaznosci}"/></td></tr>
  </table>
  <stripes:submit name="generuj" value="Generuj plik"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${actionBean.lista.id}"/>Powrót do listy</stripes:link></p>
</body>
</html>
