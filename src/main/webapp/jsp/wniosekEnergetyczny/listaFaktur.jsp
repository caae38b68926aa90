<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Faktury za energię</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Faktury za energię</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></strong></p>
<table>
  <tr><th>Numer</th><th>Ważna od</th><th>Dostawca</th><th>Numer umowy</th><th>Kwota</th></tr>
  <c:forEach items="${actionBean.faktury}" var="f">
    <tr>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.FakturaActionBean" event="pokaz">
        <stripes:param name="faktura" value="${f.id}"/><c:out value="${empty f.numer ? '(bez numeru)' : f.numer}"/></stripes:link></td>
      <td><stripes:format value="${f.waznyOd}"/></td>
      <td><c:out value="${f.dostawcaEnergii.nazwa}"/></td>
      <td><c:out value="${f.numerUmowy}"/></td>
      <td><stripes:format value="${f.kwotaFaktury}" formatPattern="decimal"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.faktury}"><tr><td colspan="5">Brak faktur.</td></tr></c:if>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.faktury.NowaFakturaActionBean" event="nowa">
    <stripes:param name="osoba" value="${actionBean.osoba.id}"/>Dodaj fakturę</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.ListaWnioskowEnergetycznychActionBean" event="lista">
    <stripes:param name="osoba" value="${actionBean.osoba.id}"/>Wnioski energetyczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
