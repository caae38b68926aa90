<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wzór decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wzór szablonu decyzji</h1>
<stripes:messages/>
<stripes:errors/>
<p>Treść szablonu decyzji jest szablonem FreeMarker (znaczniki dyrektyw w nawiasach kwadratowych, np. <code>[#if]</code>).
  W treści dostępne są:</p>
<ul>
  <li><code>${'$'}{decyzja...}</code> – decyzja (np. <code>${'$'}{decyzja.numer}</code>, <code>${'$'}{decyzja.przyznanaKwota}</code>, <code>${'$'}{decyzja.wniosek.osoba.nazwisko}</code>),</li>
  <li><code>${'$'}{wyliczenie...}</code> – wyliczenie dodatku mieszkaniowego, <code>${'$'}{parametry...}</code> – parametry na dzień wniosku,</li>
  <li><code>${'$'}{instytucja...}</code> – dane instytucji, <code>${'$'}{dzis}</code>, <code>${'$'}{aktualnaData}</code>, <code>${'$'}{podzialStrony}</code>,</li>
  <li>funkcje: <code>kwotaSlownie</code>, <code>dataSlownie</code>, <code>formatDate</code>, <code>dodajDni</code>, <code>pierwszyDzienMies</code>, <code>ostatniDzienMies</code>, <code>nrKontaZeSpacjami</code>,</li>
  <li>bloki szablonu: <code>#BLOK_numer#</code> lub <code>#BLOK_nazwa#</code>.</li>
</ul>
<pre>&lt;p&gt;Decyzja nr ${'$'}{decyzja.numer}&lt;/p&gt;
&lt;p&gt;Przyznaję ${'$'}{decyzja.wniosek.osoba.imie} ${'$'}{decyzja.wniosek.osoba.nazwisko} dodatek w kwocie ${'$'}{decyzja.przyznanaKwota} zł.&lt;/p&gt;
#BLOK_1#</pre>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.NowySzablonDecyzjiDMActionBean" event="nowy">Nowy szablon decyzji mieszkaniowej</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.NowySzablonDecyzjiDEActionBean" event="nowy">Nowy szablon decyzji energetycznej</stripes:link></li>
</ul>
</body>
</html>
