<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Plik przelewów</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="l" value="${actionBean.lista}"/>
<h1>Plik przelewów listy <c:out value="${l.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<p><c:out value="${l.nazwa}"/> – <c:out value="${l.miesiac + 1}/${l.rok}"/>, pozycji: <c:out value="${l.liczbaPozycjiWszystkich}"/></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.PrzelewActionBean">
  <stripes:hidden name="lista" value="${l.id}"/>
  <table>
    <tr><td>Format pliku:</td><td>
      <stripes:select name="format" value="${actionBean.formatZPamieci}">
        <stripes:option value="videotel">Videotel (Elixir)</stripes:option>
        <stripes:option value="citybank">Citibank (karty przedpłacone)</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Kodowanie:</td><td>
      <stripes:select name="kodowanie" value="${actionBean.kodowanieZPamieci}">
        <stripes:option value="cp1250">Windows-1250</stripes:option>
        <stripes:option value="UTF-8">UTF-8</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Znak końca linii:</td><td>
      <stripes:select name="znakKoncaLinii" value="${actionBean.znakKoncaLiniiZPamieci}">
        <stripes:option value="windows">Windows (CR LF)</stripes:option>
        <stripes:option value="unix">Unix (LF)</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Rodzaj eksportu:</td><td>
      <stripes:select name="rodzajEksportu" value="${actionBean.rodzajEksportuZPamieci}">
        <stripes:option value="0">Pozycje bez zmian</stripes:option>
        <stripes:option value="1">Pozycje sumowane dla zarządców</stripes:option>
      </stripes:select></td></tr>
    <tr><td>Nazwa pliku:</td><td><stripes:text name="nazwaPliku" value="przelewy_${l.id}.txt"/></td></tr>
  </table>
  <stripes:submit name="generujPlik" value="Generuj plik"/>
</stripes:form>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PrzelewActionBean" event="generujElektronicznePrzekazy"><stripes:param name="id" value="${l.id}"/>Elektroniczne przekazy pocztowe</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.eksporty.GeneratorPlikowEksportuActionBean" event="formularz"><stripes:param name="lista" value="${l.id}"/>Plik wypłat (integrator)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PrzelewActionBean" event="generulPlikJerzykiem">Pliki wygenerowane integratorem</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${l.id}"/>Powrót do listy</stripes:link></li>
</ul>
</body>
</html>
