<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Rodzina</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="r" value="${actionBean.rodzina}"/>
<h1>Rodzina: <c:out value="${r.nazwiskoRodowe}"/></h1>
<stripes:errors/>
<stripes:messages/>
<p>Id: <c:out value="${r.id}"/>. <c:out value="${r.opis}"/></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean">
  <stripes:hidden name="rodzina" value="${r.id}"/>
  <stripes:label for="naDzien">Skład na dzień (rrrr-mm-dd)</stripes:label> <stripes:text name="naDzien"/>
  <stripes:submit name="pokaz" value="Pokaż"/>
  <stripes:submit name="wszystkieCzlonkostwa" value="Wszystkie członkostwa"/>
</stripes:form>
<table border="1">
  <tr><th>Nr</th><th>Osoba</th><th>Pokrewieństwo</th><th>Od</th><th>Do</th><th>Dochód</th><th></th></tr>
  <c:forEach items="${actionBean.czlonkostwa}" var="cz">
    <tr>
      <td><c:out value="${cz.nr}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
        <stripes:param name="wnioskodawca" value="${cz.osoba.id}"/><c:out value="${cz.osoba.nazwisko} ${cz.osoba.imie}"/></stripes:link></td>
      <td><c:out value="${cz.pokrewienstwo.opis}"/></td>
      <td><c:out value="${cz.data}"/></td>
      <td><c:out value="${cz.dataDo}"/></td>
      <td><c:out value="${cz.dochod}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="pokaz">
        <stripes:param name="czlonkostwo" value="${cz.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="edytuj">
        <stripes:param name="czlonkostwo" value="${cz.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="usun">
        <stripes:param name="czlonkostwo" value="${cz.id}"/>Usuń</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ZakonczCzlonkostwoActionBean" event="formularz">
        <stripes:param name="osoba" value="${cz.osoba.id}"/>Zakończ</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.czlonkostwa}"><p>Brak członkostw.</p></c:if>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.NoweCzlonkostwoWRodzinieActionBean" event="formularz">
    <stripes:param name="rodzina" value="${r.id}"/>Dodaj członka rodziny</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.NowyWnioskodawcaActionBean" event="nowy">
    <stripes:param name="rodzina" value="${r.id}"/><stripes:param name="wnioskodawca.typ" value="CZLONEK_RODZINY"/>Nowa osoba w rodzinie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean" event="edytuj">
    <stripes:param name="rodzina" value="${r.id}"/>Edytuj rodzinę</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ListaRodzinActionBean" event="lista">Lista rodzin</stripes:link></li>
</ul>
</body>
</html>
