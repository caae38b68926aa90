<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Członkostwo w rodzinie</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="cz" value="${actionBean.czlonkostwo}"/>
<h1>Członkostwo w rodzinie</h1>
<stripes:errors/>
<stripes:messages/>
<table>
  <tr><th>Osoba</th><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${cz.osoba.id}"/><c:out value="${cz.osoba.nazwisko} ${cz.osoba.imie}"/></stripes:link></td></tr>
  <tr><th>Rodzina</th><td><c:if test="${not empty cz.rodzina}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean" event="pokaz">
    <stripes:param name="rodzina" value="${cz.rodzina.id}"/><c:out value="${cz.rodzina.nazwiskoRodowe}"/></stripes:link></c:if></td></tr>
  <tr><th>Nr</th><td><c:out value="${cz.nr}"/></td></tr>
  <tr><th>Pokrewieństwo</th><td><c:out value="${cz.pokrewienstwo.opis}"/></td></tr>
  <tr><th>Od</th><td><c:out value="${cz.data}"/></td></tr>
  <tr><th>Do</th><td><c:out value="${cz.dataDo}"/></td></tr>
  <tr><th>Dochód</th><td><c:out value="${cz.dochod}"/></td></tr>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="edytuj"><stripes:param name="czlonkostwo" value="${cz.id}"/>Edytuj</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="usun"><stripes:param name="czlonkostwo" value="${cz.id}"/>Usuń</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ZakonczCzlonkostwoActionBean" event="formularz"><stripes:param name="osoba" value="${cz.osoba.id}"/>Zakończ członkostwo</stripes:link></li>
</ul>
</body>
</html>
