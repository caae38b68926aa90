<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Parametry wyliczenia wniosku</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="p" value="${actionBean.wniosek.parametry}"/>
<h1>Parametry wyliczenia wniosku nr <c:out value="${actionBean.wniosek.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<c:choose>
  <c:when test="${empty p}"><p>Wniosek nie ma zapisanych parametrów.</p></c:when>
  <c:otherwise>
  <table border="1">
    <tr><td>Podstawa kryterium dochodowego</td><td id="najnizszaEmerytura"><c:out value="${p.najnizszaEmerytura}"/></td></tr>
    <tr><td>Procent wydatków do obliczeń</td><td><c:out value="${p.procWydDoPodstObliczen}"/></td></tr>
    <tr><td>Cena 1 kWh</td><td><c:out value="${p.kwhEnergii}"/></td></tr>
    <tr><td>Powierzchnia normatywna 1 / 2 / 3 / 4 / 5 / 6 osób</td><td><c:out value="${p.normPow1os} / ${p.normPow2os} / ${p.normPow3os} / ${p.normPow4os} / ${p.normPow5os} / ${p.normPow6os}"/></td></tr>
    <tr><td>Powierzchnia na kolejną osobę / dla niepełnosprawnej</td><td><c:out value="${p.normPowKolejna} / ${p.normPowNiepeln}"/></td></tr>
    <tr><td>Limit procentowy / minimalny procent</td><td><c:out value="${p.limitProc} / ${p.minProc}"/></td></tr>
    <tr><td>Procent dochodu (wariant I): 1 / 2-4 / 5+ osób</td><td><c:out value="${p.procWydDoPon1osV1} / ${p.procWydDoPon2osV1} / ${p.procWydDoPon5osV1}"/></td></tr>
    <tr><td>Procent dochodu (wariant II): 1 / 2-4 / 5+ osób</td><td><c:out value="${p.procWydDoPon1osV2} / ${p.procWydDoPon2osV2} / ${p.procWydDoPon5osV2}"/></td></tr>
    <tr><td>Pułapy 1 / 2 / 3</td><td><c:out value="${p.pulap1} / ${p.pulap2} / ${p.pulap3}"/></td></tr>
    <tr><td>Przekroczenie powierzchni normatywnej 1 / 2, udział pokoi i kuchni</td><td><c:out value="${p.procPowNorm1} / ${p.procPowNorm2} / ${p.procPowUzytk}"/></td></tr>
    <tr><td>Dochód z 1 ha przeliczeniowego</td><td><c:out value="${p.dochodZHektara}"/></td></tr>
  </table>
  </c:otherwise>
</c:choose>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
