<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone wnioski mieszkaniowe</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Utworzone wnioski mieszkaniowe</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.sprawozdania.WnioskiUtworzoneActionBean">
<table>
  <tr><td>Zarządca</td><td><stripes:select name="zarzadca"><stripes:option value="">wszyscy</stripes:option><stripes:options-collection collection="${actionBean.zarzadcy}" value="id" label="nazwa"/></stripes:select></td></tr>
  <tr><td>Data od (rrrr-mm-dd)</td><td><stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Data do (rrrr-mm-dd)</td><td><stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/></td></tr>
  
  <tr><td>Kolumny</td><td>
    <stripes:checkbox name="utworzoneWnioskiForm.numerWniosku" checked="true"/> numer wniosku
    <stripes:checkbox name="utworzoneWnioskiForm.dataWniosku" checked="true"/> data wniosku
    <stripes:checkbox name="utworzoneWnioskiForm.adresWnioskodawcy"/> adres wnioskodawcy
    <stripes:checkbox name="utworzoneWnioskiForm.powierzchniaLokalu"/> powierzchnia lokalu
    <stripes:checkbox name="utworzoneWnioskiForm.powPokoiKuchni"/> powierzchnia pokoi i kuchni
    <stripes:checkbox name="utworzoneWnioskiForm.iloscOsob"/> liczba osób
    <stripes:checkbox name="utworzoneWnioskiForm.iloscNiepeln"/> liczba niepełnosprawnych
    <stripes:checkbox name="utworzoneWnioskiForm.wydatki"/> wydatki
    <stripes:checkbox name="utworzoneWnioskiForm.dochodRodziny"/> dochód rodziny</td></tr>
  <tr><td>Sortowanie</td><td><stripes:select name="utworzoneWnioskiForm.sort"><stripes:option value="numer">numer</stripes:option><stripes:option value="dataDnia">data</stripes:option><stripes:option value="powierzchnia">powierzchnia</stripes:option></stripes:select></td></tr>
</table>
<stripes:submit name="wnioskiUtworzoneDruk" value="Wydruk"/>
</stripes:form>
</body>
</html>
