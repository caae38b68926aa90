<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Typ czynności</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="t" value="${actionBean.typCzynnosci}"/>
<h1>${empty t.id ? 'Nowy typ czynności' : 'Edycja typu czynności'}</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean">
  <c:if test="${not empty t.id}"><stripes:hidden name="typCzynnosci.id" value="${t.id}"/></c:if>
  <stripes:hidden name="typCzynnosci.wbudowany" value="${t.wbudowany}"/>
  <table>
    <tr><td><stripes:label for="typCzynnosci.tytul">Tytuł</stripes:label></td>
      <td><stripes:text name="typCzynnosci.tytul" id="typCzynnosci.tytul" size="50"/> <stripes:errors field="typCzynnosci.tytul"/></td></tr>
    <tr><td><stripes:label for="typCzynnosci.tresc">Treść</stripes:label></td>
      <td><stripes:textarea name="typCzynnosci.tresc" id="typCzynnosci.tresc"/> <stripes:errors field="typCzynnosci.tresc"/></td></tr>
    <tr><td><label for="typObiektu">Typ obiektu</label></td>
      <td><stripes:select name="typCzynnosci.typObiektu" id="typObiektu"><stripes:option value="">--</stripes:option>
        <stripes:option value="1">Pismo</stripes:option><stripes:option value="30">Wniosek</stripes:option>
        <stripes:option value="31">Decyzja przyznająca</stripes:option><stripes:option value="32">Decyzja odmowna</stripes:option>
        <stripes:option value="33">Decyzja zmieniająca</stripes:option><stripes:option value="34">Decyzja wstrzymująca</stripes:option>
        <stripes:option value="35">Decyzja wznawiająca</stripes:option><stripes:option value="36">Umorzenie</stripes:option>
      </stripes:select> <stripes:errors field="typCzynnosci.typObiektu"/></td></tr>
    <tr><td><label for="aktywny">Aktywny</label></td>
      <td><stripes:select name="typCzynnosci.aktywny" id="aktywny"><stripes:option value="true">tak</stripes:option><stripes:option value="false">nie</stripes:option></stripes:select></td></tr>
  </table>
  <stripes:submit name="zapiszTypCzynnosci" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="typyCzynnosci">Typy czynności</stripes:link></p>
</body>
</html>
