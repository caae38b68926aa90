<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek o dodatek mieszkaniowy</title></head>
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
  <tr><td>Powierzchnia użytkowa</td><td><c:out value="${wn.powierzchnia}"/></td></tr>
  <tr><td>Powierzchnia pokoi i kuchni</td><td><c:out value="${wn.powPokoiKuchni}"/></td></tr>
  <tr><td>Liczba osób</td><td><c:out value="${wn.iloscOsob}"/></td></tr>
  <tr><td>Wydatki</td><td><c:out value="${wn.wydatki}"/></td></tr>
  <tr><td>Dochód z 3 miesięcy</td><td><c:out value="${wn.dochod}"/></td></tr>
  <tr><td>Dochód na osobę (obliczony)</td><td><stripes:format value="${wn.obliczonyDochod.dochodNaOsobe}" formatPattern="decimal"/></td></tr>
  <tr><td>Uwagi</td><td><c:out value="${wn.uwagi}"/></td></tr>
</table>
<h2>Skład gospodarstwa domowego</h2>
<ul><c:forEach items="${wn.wnioskowania}" var="wo"><li><c:out value="${wo.osoba.imie} ${wo.osoba.nazwisko}"/> (<c:out value="${wo.typ}"/>)</li></c:forEach></ul>
<h2>Dodatek do czynszu</h2>
<c:choose>
  <c:when test="${empty wn.wniosekDDC}">
    <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="dodaj"><stripes:param name="wniosekMieszkaniowy" value="${wn.id}"/>Dodaj wniosek o dodatek do czynszu</stripes:link></p>
  </c:when>
  <c:otherwise>
    <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="pokaz"><stripes:param name="wniosekMieszkaniowy" value="${wn.id}"/>Pokaż wniosek o dodatek do czynszu</stripes:link></p>
  </c:otherwise>
</c:choose>
<h2>Działania</h2>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="edytuj"><stripes:param name="wniosek" value="${wn.id}"/>Edytuj</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="parametry"><stripes:param name="wniosek" value="${wn.id}"/>Parametry wyliczenia</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WyliczenieWnioskuMieszkaniowegoActionBean" event="wylicz"><stripes:param name="wniosek" value="${wn.id}"/>Wyliczenie dodatku (wydruk)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="harmonogram"><stripes:param name="wniosek" value="${wn.id}"/>Harmonogram wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowMieszkaniowychActionBean" event="lista"><stripes:param name="osoba" value="${wn.osoba.id}"/>Wnioski wnioskodawcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaMieszkaniowaActionBean" event="nowa"><stripes:param name="wniosek" value="${wn.id}"/>Nowa decyzja</stripes:link></li>
  <c:forEach items="${wn.decyzje}" var="d">
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz"><stripes:param name="decyzja" value="${d.id}"/>Decyzja nr <c:out value="${d.numer}"/></stripes:link></li>
  </c:forEach>
  <c:choose>
    <c:when test="${not empty wn.metryka}"><li><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="showMetryka"><stripes:param name="id" value="${wn.metryka.id}"/>Metryka sprawy</stripes:link></li></c:when>
    <c:otherwise><li><stripes:link beanclass="pl.ixranix.mieszkanie.action.MetrykaActionBean" event="stworzMetryke"><stripes:param name="wniosek" value="${wn.id}"/>Utwórz metrykę sprawy</stripes:link></li></c:otherwise>
  </c:choose>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoActionBean" event="nowe"><stripes:param name="osoba" value="${wn.osoba.id}"/>Nowe pismo</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" method="post">
  <stripes:hidden name="wniosek" value="${wn.id}"/>
  <stripes:submit name="aktualizuj" value="Aktualizuj parametry"/>
  <c:choose>
    <c:when test="${wn.aktywny}"><stripes:submit name="umorz" value="Umorz wniosek"/></c:when>
    <c:otherwise><stripes:submit name="akceptuj" value="Akceptuj wniosek"/></c:otherwise>
  </c:choose>
  <stripes:submit name="usun" value="Usuń wniosek"/>
</stripes:form>
</body>
</html>
