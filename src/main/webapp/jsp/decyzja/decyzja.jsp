<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="d" value="${actionBean.decyzja}"/>
<c:set var="db" value="pl.ixranix.mieszkanie.action.DecyzjaActionBean"/>
<h1>Decyzja nr <c:out value="${d.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<table>
  <tr><td>Wnioskodawca</td><td><c:out value="${d.wniosek.osoba.imie} ${d.wniosek.osoba.nazwisko}"/></td></tr>
  <tr><td>Wniosek</td><td><c:out value="${d.wniosek.numer}"/></td></tr>
  <tr><td>Data wydania</td><td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Rodzaj decyzji</td><td><c:out value="${d.rodzajDecyzji}"/></td></tr>
  <tr><td>Okres</td><td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td></tr>
  <tr><td>Dodatek / ryczałt / razem</td><td><c:out value="${d.dodatek} / ${d.ryczalt} / ${d.przyznanaKwota}"/></td></tr>
  <tr><td>Sposób wypłaty</td><td><c:if test="${not empty d.sposobWyplaty}"><m:sposobWyplaty value="${d.sposobWyplaty}"/></c:if></td></tr>
  <tr><td>Szablon decyzji / wyliczenia</td><td><c:out value="${d.szablonDecyzji.nazwa} / ${d.szablonWyliczenia.nazwa}"/></td></tr>
  <tr><td>Stan</td><td><c:out value="${d.czyOczekujaca ? 'oczekująca na akceptację' : 'zaakceptowana'}"/></td></tr>
</table>
<ul>
  <li><stripes:link beanclass="${db}" event="edytujDecyzje"><stripes:param name="id" value="${d.id}"/>Edytuj (formularz klasyczny)</stripes:link></li>
  <li><stripes:link beanclass="${db}" event="zaakceptujDecyzje"><stripes:param name="id" value="${d.id}"/>Zaakceptuj</stripes:link></li>
  <li><stripes:link beanclass="${db}" event="przeniesDecyzjeDoOczekujacych"><stripes:param name="id" value="${d.id}"/>Przenieś do oczekujących</stripes:link></li>
  <li><stripes:link beanclass="${db}" event="generujTrescDecyzji"><stripes:param name="id" value="${d.id}"/>Generuj treść decyzji z szablonu</stripes:link></li>
  <li><stripes:link beanclass="${db}" event="generujTrescWyliczenia"><stripes:param name="id" value="${d.id}"/>Generuj treść wyliczenia z szablonu</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/decyzja/decyzja.jsp')}"/><stripes:param name="decyzja" value="${d.id}"/>Usuń decyzję</stripes:link></li>
  <li><stripes:link beanclass="${db}" event="showDecyzje">Decyzje bieżącego wniosku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz"><stripes:param name="decyzja" value="${d.id}"/>Widok decyzji</stripes:link></li>
</ul>
</body>
</html>
