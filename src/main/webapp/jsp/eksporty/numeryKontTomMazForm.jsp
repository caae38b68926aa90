<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wczytanie numerów kont</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wczytanie numerów kont</h1>
<stripes:messages/>
<stripes:errors/>
<p>Wklej pary: nazwisko i imię, numer konta - rozdzielone średnikami, np. <code>Kowalski Jan;12345678901234567890123456;Nowak Anna;...</code></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean">
  <stripes:textarea name="numeryKontString" rows="15" cols="80"/>
  <br/><stripes:submit name="wczytywanieNumerowKont" value="Wczytaj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wybierzRodzajEksportu">Eksporty</stripes:link></p>
</body>
</html>
