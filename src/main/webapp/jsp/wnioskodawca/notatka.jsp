<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Notatka</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Notatka: <c:out value="${actionBean.osoba.nazwisko} ${actionBean.osoba.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.notatka.NotatkaActionBean">
  <stripes:hidden name="osoba" value="${actionBean.osoba.id}"/>
  <c:if test="${not empty actionBean.notatka.id}"><stripes:hidden name="notatka" value="${actionBean.notatka.id}"/></c:if>
  <table>
    <tr><td><stripes:label for="notatka.dataDodania">Data (rrrr-mm-dd)</stripes:label></td><td><stripes:text name="notatka.dataDodania"/></td></tr>
    <tr><td><stripes:label for="notatka.temat">Temat</stripes:label></td><td><stripes:text name="notatka.temat"/></td></tr>
    <tr><td><stripes:label for="notatka.tresc">Treść</stripes:label></td><td><stripes:textarea name="notatka.tresc" rows="5" cols="60"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
  <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Powrót do karty</stripes:link></p>
</body>
</html>
