<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wsparcie techniczne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wsparcie techniczne</h1>
<stripes:messages/>
<stripes:errors/>
<p>W razie problemów z programem skontaktuj się z administratorem systemu w urzędzie lub z dostawcą programu.
Przygotuj opis problemu, login pracownika i godzinę wystąpienia błędu (patrz dziennik zdarzeń).</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showOProgramie">O programie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showOpisPrzelacznikaWydatkiNaOpalDoCalosciWydatkow">Pomoc: wydatki na opał a całość wydatków</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="dodatekDoCzynszu">Podręcznik: dodatek do czynszu</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelp">Pomoc: wydruki decyzji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpListy">Pomoc: wydruki list wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="showHelpWniosku">Pomoc: wydruki wniosków</stripes:link></li>
</ul>
</body>
</html>
