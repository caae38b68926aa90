<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek energetyczny</title>
<script>
  // Po zmianie daty wniosku odświeża listy decyzji mieszkaniowych (zdarzenia AJAX PobierzListeDecyzji).
  function odswiezDecyzje(data) {
    var adres = '${pageContext.request.contextPath}/wnioski/PobierzListeDecyzji.action?dataWniosku=' + encodeURIComponent(data) + '&';
    [['listaDecyzji31Dni', 'decyzja'], ['listaDecyzji', 'drugaDecyzjaDM']].forEach(function (p) {
      var x = new XMLHttpRequest();
      x.onload = function () { if (x.status == 200) { document.getElementById(p[1]).innerHTML = x.responseText; } };
      x.open('GET', adres + p[0]);
      x.send();
    });
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="w" value="${actionBean.wniosek}"/>
<h1>${empty w.id ? 'Nowy wniosek o dodatek energetyczny' : 'Edycja wniosku o dodatek energetyczny'}</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/></strong></p>
<stripes:form beanclass="${empty w.id ? 'pl.ixranix.mieszkanie.action.wnioski.NowyWniosekEnergetycznyActionBean' : 'pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean'}">
  <c:if test="${not empty w.id}"><stripes:hidden name="wniosek"/></c:if>
  <stripes:hidden name="wniosek.osoba"/>
  <stripes:hidden name="wniosek.nrWnioskuWl"/>
  <table>
    <tr><td><stripes:label for="wniosek.numer">Numer wniosku</stripes:label></td>
      <td><stripes:text name="wniosek.numer" id="wniosek.numer"/> <stripes:errors field="wniosek.numer"/></td></tr>
    <tr><td><stripes:label for="wniosek.dataWprowadzenia">Data wprowadzenia (rrrr-mm-dd)</stripes:label></td>
      <td><stripes:text name="wniosek.dataWprowadzenia" id="wniosek.dataWprowadzenia" onchange="odswiezDecyzje(this.value)"/>
        <stripes:errors field="wniosek.dataWprowadzenia"/></td></tr>
    <tr><td><stripes:label for="wniosek.liczbaOsob">Liczba osób w gospodarstwie</stripes:label></td>
      <td><stripes:text name="wniosek.liczbaOsob" id="wniosek.liczbaOsob"/> <stripes:errors field="wniosek.liczbaOsob"/></td></tr>
    <tr><td><label for="decyzja">Decyzja mieszkaniowa (aktualna w ciągu 31 dni od daty wniosku)</label></td>
      <td><stripes:select name="wniosek.decyzja" id="decyzja">
        <stripes:option value="">-- brak --</stripes:option>
        <c:forEach items="${actionBean.decyzjeMieszkaniowe31Dni}" var="d">
          <stripes:option value="${d.id}"><c:out value="${d.numer}"/> (<stripes:format value="${d.przyznanyOd}"/> - <stripes:format value="${d.przyznanyDo}"/>)</stripes:option>
        </c:forEach>
      </stripes:select> <stripes:errors field="wniosek.decyzja.id"/></td></tr>
    <tr><td><label for="drugaDecyzjaDM">Druga decyzja mieszkaniowa (aktualna w dniu wniosku)</label></td>
      <td><stripes:select name="wniosek.drugaDecyzjaDM" id="drugaDecyzjaDM">
        <stripes:option value="">-- brak --</stripes:option>
        <c:forEach items="${actionBean.decyzjeMieszkaniowe}" var="d">
          <stripes:option value="${d.id}"><c:out value="${d.numer}"/> (<stripes:format value="${d.przyznanyOd}"/> - <stripes:format value="${d.przyznanyDo}"/>)</stripes:option>
        </c:forEach>
      </stripes:select> <stripes:errors field="wniosek.drugaDecyzjaDM.id"/></td></tr>
    <tr><td><stripes:label for="wniosek.numerDecyzjiDMZPozaSystemu">Numer decyzji mieszkaniowej spoza programu</stripes:label></td>
      <td><stripes:text name="wniosek.numerDecyzjiDMZPozaSystemu" id="wniosek.numerDecyzjiDMZPozaSystemu"/></td></tr>
    <tr><td><stripes:label for="wniosek.liczbaOsobZDecyzjiDMZPozaSystemu">Liczba osób z decyzji spoza programu</stripes:label></td>
      <td><stripes:text name="wniosek.liczbaOsobZDecyzjiDMZPozaSystemu" id="wniosek.liczbaOsobZDecyzjiDMZPozaSystemu"/></td></tr>
    <tr><td><label for="faktura">Faktura za energię</label></td>
      <td><stripes:select name="wniosek.faktura" id="faktura">
        <stripes:option value="">-- brak --</stripes:option>
        <c:forEach items="${actionBean.faktury}" var="f">
          <stripes:option value="${f.id}"><c:out value="${f.numer}"/> (umowa <c:out value="${f.numerUmowy}"/>)</stripes:option>
        </c:forEach>
      </stripes:select> <stripes:errors field="wniosek.faktura.id"/></td></tr>
    <tr><td><stripes:label for="wniosek.uwagi">Uwagi</stripes:label></td>
      <td><stripes:textarea name="wniosek.uwagi" id="wniosek.uwagi"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<c:choose>
  <c:when test="${not empty w.id}">
    <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
      <stripes:param name="wniosek" value="${w.id}"/>Powrót do wniosku</stripes:link></p>
  </c:when>
  <c:otherwise>
    <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.NowaFakturaActionBean" event="nowa">
        <stripes:param name="osoba" value="${w.osoba.id}"/>Dodaj fakturę za energię</stripes:link> |
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowEnergetycznychActionBean" event="lista">
        <stripes:param name="osoba" value="${w.osoba.id}"/>Wnioski energetyczne wnioskodawcy</stripes:link></p>
  </c:otherwise>
</c:choose>
</body>
</html>
