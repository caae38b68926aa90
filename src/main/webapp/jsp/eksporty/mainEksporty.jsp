<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksporty</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksporty</h1>
<stripes:messages/>
<stripes:errors/>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="eksportTomaszowMazowieckiDecyzjeForm">Decyzje utworzone w okresie - do Excela</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="eksportListaForm">Lista wypłat - do Excela</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wczytajNumeryKont">Wczytanie numerów kont</stripes:link></li>
</ul>
</body>
</html>
