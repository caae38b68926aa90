<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Narzędzia</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Narzędzia</h1>
<stripes:messages/>
<stripes:errors/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wybierzRodzajEksportu">Eksporty</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">Eksplorator plików</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.SqlRaportActionBean">Konsola SQL</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action._Test_ActionBean" event="get">Strona testowa</stripes:link></li>
</ul>
<h2>Import danych z poprzedniego programu</h2>
<p>Plik tekstowy w kodowaniu ISO-8859-2, jeden wiersz na wniosek z decyzją, pola rozdzielone znakami ;;; (61 lub 62 pola;
62. pole łączy kolejne wiersze tej samej osoby). Daty w postaci rrrr-mm-dd.</p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ImportActionBean" enctype="multipart/form-data">
  <stripes:file name="file"/>
  <stripes:submit name="importuj" value="Importuj"/>
</stripes:form>
</body>
</html>
