<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Kalkulator dodatku mieszkaniowego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Kalkulator dodatku mieszkaniowego</h1>
<p>Wyliczenie bez zapisywania wniosku.</p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioski.KalkulatorWyliczeniaActionBean" method="post">
  <table>
    <tr><td>Data wniosku</td><td><stripes:text name="wniosek.dataDnia"/></td></tr>
    <tr><td>Tytuł prawny</td><td><stripes:select name="wniosek.tytulPrawny"><stripes:option value="">-- brak --</stripes:option>
      <stripes:options-collection collection="${actionBean.tytulyPrawne()}" value="id" label="nazwa"/></stripes:select></td></tr>
    <tr><td>Liczba osób w gospodarstwie</td><td><stripes:text name="wniosek.iloscOsob"/></td></tr>
    <tr><td>Liczba osób niepełnosprawnych</td><td><stripes:text name="wniosek.iloscNiepeln"/></td></tr>
    <tr><td>Dochód gospodarstwa z 3 miesięcy</td><td><stripes:text name="wniosek.dochod"/></td></tr>
    <tr><td>Powierzchnia użytkowa (m²)</td><td><stripes:text name="wniosek.powierzchnia"/></td></tr>
    <tr><td>Powierzchnia pokoi i kuchni (m²)</td><td><stripes:text name="wniosek.powPokoiKuchni"/></td></tr>
    <tr><td>Miesięczne wydatki na lokal</td><td><stripes:text name="wniosek.wydatki"/></td></tr>
    <tr><td>Cena 1 kWh</td><td><stripes:text name="wniosek.cenaKWH"/></td></tr>
    <tr><td>Brak centralnego ogrzewania</td><td><stripes:select name="wniosek.brakCenOgrzewanie"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Brak centralnej ciepłej wody</td><td><stripes:select name="wniosek.brakCenCieplaWoda"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
    <tr><td>Brak gazu przewodowego</td><td><stripes:select name="wniosek.brakGazPrzewodowy"><stripes:option value="false">nie</stripes:option><stripes:option value="true">tak</stripes:option></stripes:select></td></tr>
  </table>
  <stripes:submit name="wylicz" value="Wylicz"/>
</stripes:form>
</body>
</html>
