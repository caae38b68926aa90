<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wyszukiwanie decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukiwanie decyzji mieszkaniowych</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean">
  <table>
    <tr><td>Przyznane od dnia</td><td><stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/> do dnia <stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td>Rodzaj decyzji</td><td>
      <stripes:checkbox name="rodzDecyzji" value="31"/> przyznająca <stripes:checkbox name="rodzDecyzji" value="32"/> odmowna
      <stripes:checkbox name="rodzDecyzji" value="33"/> zmieniająca <stripes:checkbox name="rodzDecyzji" value="34"/> wstrzymująca
      <stripes:checkbox name="rodzDecyzji" value="35"/> wznawiająca <stripes:checkbox name="rodzDecyzji" value="36"/> umarzająca</td></tr>
    <tr><td>Sposób wypłaty wnioskodawcy</td><td>
      <stripes:checkbox name="sposWyplat" value="36"/> gotówka <stripes:checkbox name="sposWyplat" value="37"/> przelew
      <stripes:checkbox name="sposWyplat" value="38"/> przekaz <stripes:checkbox name="sposWyplat" value="39"/> w kasie</td></tr>
    <tr><td>Sposób wypłaty zarządcy</td><td>
      <stripes:checkbox name="sposWyplatZarz" value="36"/> gotówka <stripes:checkbox name="sposWyplatZarz" value="37"/> przelew
      <stripes:checkbox name="sposWyplatZarz" value="38"/> przekaz <stripes:checkbox name="sposWyplatZarz" value="39"/> w kasie</td></tr>
  </table>
  <stripes:submit name="findDecyzje" value="Szukaj"/>
</stripes:form>
</body>
</html>
