<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zmiana hasła</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zmiana hasła</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pracownik.ZmienHasloActionBean">
  <stripes:hidden name="pracownik" value="${actionBean.pracownik.id}"/>
  <p>Pracownik: <c:out value="${actionBean.pracownik.imie} ${actionBean.pracownik.nazwisko}"/></p>
  <table>
    <tr><td><stripes:label for="stareHaslo">Obecne hasło</stripes:label></td><td><stripes:password name="stareHaslo" id="stareHaslo"/></td></tr>
    <tr><td><stripes:label for="haslo1">Nowe hasło</stripes:label></td><td><stripes:password name="haslo1" id="haslo1"/></td></tr>
    <tr><td><stripes:label for="haslo2">Powtórz nowe hasło</stripes:label></td><td><stripes:password name="haslo2" id="haslo2"/></td></tr>
  </table>
  <stripes:submit name="zmien" value="Zmień hasło"/>
</stripes:form>
</body>
</html>
