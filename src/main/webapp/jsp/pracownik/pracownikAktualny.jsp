<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Moje dane</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Moje dane</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean">
  <stripes:hidden name="pracownik.id"/>
  <stripes:hidden name="pracownik.zmianaHasla" formatPattern="yyyy-MM-dd"/>
  <table>
    <tr><td>Login</td><td><stripes:text name="pracownik.login"/></td></tr>
    <tr><td>Imię</td><td><stripes:text name="pracownik.imie"/></td></tr>
    <tr><td>Nazwisko</td><td><stripes:text name="pracownik.nazwisko"/></td></tr>
    <tr><td>Inicjały</td><td><stripes:text name="pracownik.inicjaly"/></td></tr>
    <tr><td>Stanowisko</td><td><stripes:text name="pracownik.stanowisko"/></td></tr>
    <tr><td>Pokój</td><td><stripes:text name="pracownik.pokoj"/></td></tr>
    <tr><td>Rola</td><td><c:out value="${actionBean.pracownik.rola.nazwa}"/></td></tr>
    <tr><td>Nowe hasło (puste - bez zmiany)</td><td><stripes:password name="pracownik.haslo"/></td></tr>
    <tr><td>Powtórz hasło</td><td><stripes:password name="pracownik.haslo2"/></td></tr>
  </table>
  <stripes:submit name="savePracownikAktualny" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.ZmienHasloActionBean" event="formularz">
  <stripes:param name="pracownik" value="${actionBean.pracownik.id}"/>Zmień hasło</stripes:link></p>
</body>
</html>
