<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pracownik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>${empty actionBean.pracownik.id ? 'Nowy pracownik' : 'Edycja pracownika'}</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean">
  <c:if test="${not empty actionBean.pracownik.id}">
    <stripes:hidden name="pracownik.id"/>
    <stripes:hidden name="pracownik.aktywny"/>
    <stripes:hidden name="pracownik.czyZdalnyDostep"/>
    <stripes:hidden name="pracownik.zmianaHasla" formatPattern="yyyy-MM-dd"/>
  </c:if>
  <table>
    <tr><td>Login</td><td><stripes:text name="pracownik.login"/></td></tr>
    <tr><td>Hasło (przy edycji puste - bez zmiany)</td><td><stripes:password name="pracownik.haslo"/></td></tr>
    <tr><td>Powtórz hasło</td><td><stripes:password name="pracownik.haslo2"/></td></tr>
    <tr><td>Imię</td><td><stripes:text name="pracownik.imie"/></td></tr>
    <tr><td>Nazwisko</td><td><stripes:text name="pracownik.nazwisko"/></td></tr>
    <tr><td>Inicjały</td><td><stripes:text name="pracownik.inicjaly"/></td></tr>
    <tr><td>Stanowisko</td><td><stripes:text name="pracownik.stanowisko"/></td></tr>
    <tr><td>Pokój</td><td><stripes:text name="pracownik.pokoj"/></td></tr>
    <tr><td>Rola</td><td><stripes:select name="pracownik.rola">
      <stripes:options-collection collection="${actionBean.role}" value="id" label="nazwa"/>
    </stripes:select></td></tr>
    <tr><td>Zwierzchnik</td><td><stripes:select name="pracownik.zwierzchnik">
      <stripes:option value="">(brak)</stripes:option>
      <c:forEach items="${actionBean.pracownicy}" var="z">
        <stripes:option value="${z.id}"><c:out value="${z.imie} ${z.nazwisko}"/></stripes:option>
      </c:forEach>
    </stripes:select></td></tr>
  </table>
  <stripes:submit name="savePracownik" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showPracownicy">Lista pracowników</stripes:link></p>
</body>
</html>
