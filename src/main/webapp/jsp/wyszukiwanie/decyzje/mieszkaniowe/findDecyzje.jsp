<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje mieszkaniowe wg kryteriów</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje mieszkaniowe wg kryteriów</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean">
  <table>
    <tr><td><stripes:label for="dataOd">Utworzone od (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td><stripes:label for="dataDo">Utworzone do (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/></td></tr>
    <tr><td><stripes:label for="rodzDecyzji">Rodzaj decyzji</stripes:label></td><td>
            <stripes:checkbox name="rodzDecyzji" value="31"/>przyznająca
      <stripes:checkbox name="rodzDecyzji" value="32"/>odmowna
      <stripes:checkbox name="rodzDecyzji" value="33"/>zmieniająca
      <stripes:checkbox name="rodzDecyzji" value="34"/>wstrzymująca
      <stripes:checkbox name="rodzDecyzji" value="35"/>wznawiająca
      <stripes:checkbox name="rodzDecyzji" value="36"/>umarzająca
      <stripes:checkbox name="rodzDecyzji" value="37"/>SKO przyznająca
      <stripes:checkbox name="rodzDecyzji" value="38"/>SKO ponowne rozpatrzenie
      <stripes:checkbox name="rodzDecyzji" value="39"/>SKO zatwierdzająca
      <stripes:checkbox name="rodzDecyzji" value="40"/>SKO uchylenie</td></tr>
    <tr><td><stripes:label for="sposWyplat">Sposób wypłaty dla wnioskodawcy</stripes:label></td><td>
      <c:forEach items="${actionBean.ctx.sposobyWyplat}" var="s"><stripes:checkbox name="sposWyplat" value="${s.key}"/><c:out value="${s.value}"/> </c:forEach></td></tr>
    <tr><td><stripes:label for="sposWyplatZarz">Sposób wypłaty dla zarządcy</stripes:label></td><td>
      <c:forEach items="${actionBean.ctx.sposobyWyplat}" var="s"><stripes:checkbox name="sposWyplatZarz" value="${s.key}"/><c:out value="${s.value}"/> </c:forEach></td></tr>
  </table>
  <stripes:submit name="findDecyzje" value="Szukaj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
