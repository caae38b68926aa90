<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Członkostwo w rodzinie</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="nowe" value="${empty actionBean.czlonkostwo.id}"/>
<h1><c:choose><c:when test="${nowe}">Nowy członek rodziny</c:when><c:otherwise>Edycja członkostwa</c:otherwise></c:choose>:
  <c:out value="${actionBean.czlonkostwo.rodzina.nazwiskoRodowe}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="${nowe ? 'pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NoweCzlonkostwoWRodzinieActionBean' : 'pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean'}">
  <c:choose>
    <c:when test="${nowe}"><stripes:hidden name="rodzina" value="${actionBean.rodzina.id}"/></c:when>
    <c:otherwise><stripes:hidden name="czlonkostwo" value="${actionBean.czlonkostwo.id}"/></c:otherwise>
  </c:choose>
  <table>
    <tr><td><stripes:label for="czlonkostwo.osoba">Osoba (id)</stripes:label></td><td><stripes:text name="czlonkostwo.osoba" value="${actionBean.czlonkostwo.osoba.id}"/>
      <span id="czlonkostwo.osoba.opis"><c:out value="${actionBean.czlonkostwo.osoba.nazwisko} ${actionBean.czlonkostwo.osoba.imie}"/></span>
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="miniFind" target="_blank" rel="opener">
        <stripes:param name="pole" value="czlonkostwo.osoba"/>Wybierz osobę</stripes:link></td></tr>
    <tr><td><stripes:label for="czlonkostwo.pokrewienstwo">Pokrewieństwo</stripes:label></td><td><stripes:select name="czlonkostwo.pokrewienstwo">
      <stripes:option value=""></stripes:option>
      <stripes:options-enumeration enum="pl.ixranix.mieszkanie.orm.model.Czlonkostwo.Pokrewienstwo" label="opis"/></stripes:select></td></tr>
    <tr><td><stripes:label for="czlonkostwo.data">Od dnia (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="czlonkostwo.data"/></td></tr>
    <tr><td><stripes:label for="czlonkostwo.dochod">Dochód</stripes:label></td><td><stripes:text name="czlonkostwo.dochod"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
</body>
</html>
