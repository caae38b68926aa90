<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="wn" value="${actionBean.wniosek}"/>
<h1>Wniosek o dodatek mieszkaniowy nr <c:out value="${wn.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<table>
  <tr><td>Wnioskodawca</td><td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${wn.osoba.id}"/><c:out value="${wn.osoba.imie} ${wn.osoba.nazwisko}"/></stripes:link></td></tr>
  <tr><td>Data złożenia</td><td><stripes:format value="${wn.dataDnia}"/></td></tr>
  <tr><td>Data końca najmu</td><td><stripes:format value="${wn.dataKoncaNajmu}"/></td></tr>
  <tr><td>Status</td><td id="status">${wn.aktywny ? 'aktywny' : 'umorzony'}</td></tr>
  <tr><td>Tytuł prawny</td><td><c:out value="${wn.tytulPrawny.nazwa}"/></td></tr>
  <tr><td>Liczba osób / niepełnosprawnych</td><td><c:out value="${wn.iloscOsob} / ${wn.iloscNiepeln}"/></td></tr>
  <tr><td>Powierzchnia użytkowa / pokoi i kuchni</td><td><c:out value="${wn.powierzchnia} / ${wn.powPokoiKuchni}"/></td></tr>
  <tr><td>Wydatki</td><td id="wydatki"><c:out value="${wn.wydatki}"/></td></tr>
  <tr><td>Dochód z 3 miesięcy</td><td><c:out value="${wn.dochod}"/></td></tr>
  <tr><td>Uwagi</td><td id="uwagi"><c:out value="${wn.uwagi}"/></td></tr>
  <tr><td>Ostatni numer decyzji</td><td><c:out value="${actionBean.ostatniNr}"/></td></tr>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="editWniosek"><stripes:param name="id" value="${wn.id}"/>Edytuj</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="editWniosek2"><stripes:param name="id" value="${wn.id}"/>Edycja ograniczona</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="aktualizujParametry"><stripes:param name="id" value="${wn.id}"/>Aktualizuj parametry</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="wyliczStare"><stripes:param name="id" value="${wn.id}"/>Wyliczenie z zapisanych parametrów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="pokazHarmonogram"><stripes:param name="idWniosku" value="${wn.id}"/>Harmonogram wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="newFromOldWniosek"><stripes:param name="id" value="${wn.osoba.id}"/><stripes:param name="oldWId" value="${wn.id}"/>Nowy wniosek na podstawie tego</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioski"><stripes:param name="wnioskodawca" value="${wn.osoba.id}"/>Wnioski wnioskodawcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="deleteWniosek1"><stripes:param name="id" value="${wn.id}"/><stripes:param name="ret" value="wnioski"/>Usuń wniosek</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <input type="hidden" name="id" value="${wn.id}"/>
  <c:choose>
    <c:when test="${wn.aktywny}"><stripes:submit name="umarzajWniosek" value="Umorz wniosek"/></c:when>
    <c:otherwise><stripes:submit name="aktywujWniosek" value="Aktywuj wniosek"/></c:otherwise>
  </c:choose>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <stripes:hidden name="wniosek" value="${wn.id}"/>
  <stripes:submit name="deleteWniosek" value="Usuń wniosek i wróć do wnioskodawcy"/>
</stripes:form>
</body>
</html>
