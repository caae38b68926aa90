<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek o dodatek do czynszu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="ddc" value="${actionBean.wniosek}"/>
<h1>Wniosek o dodatek do czynszu</h1>
<p>Do wniosku o dodatek mieszkaniowy nr <c:out value="${actionBean.wniosekMieszkaniowy.numer}"/></p>
<stripes:messages/>
<stripes:errors/>
<c:choose>
  <c:when test="${empty ddc}">
    <p>Wniosek mieszkaniowy nie ma wniosku o dodatek do czynszu.</p>
    <p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="dodaj"><stripes:param name="wniosekMieszkaniowy" value="${actionBean.wniosekMieszkaniowy.id}"/>Dodaj</stripes:link></p>
  </c:when>
  <c:otherwise>
  <table>
    <tr><td>Dochód z poprzedniego okresu rozliczeniowego</td><td id="dochodPoprzedni"><stripes:format value="${ddc.dochodZPoprzedniegoOkresuRozliczeniowego}" formatPattern="decimal"/></td></tr>
    <tr><td>Dochód z bieżącego okresu rozliczeniowego</td><td id="dochodBiezacy"><stripes:format value="${ddc.dochodZBiezacegoOkresuRozliczeniowego}" formatPattern="decimal"/></td></tr>
    <tr><td>Kwota czynszu opłacanego przez najemcę</td><td id="czynsz"><stripes:format value="${ddc.kwotaCzynszuOplacanegoPrzezNajemce}" formatPattern="decimal"/></td></tr>
    <tr><td>Data rozpoczęcia najmu</td><td><stripes:format value="${ddc.dataRozpoczeciaNajmu}"/></td></tr>
  </table>
  <c:if test="${not empty ddc.parametry}">
  <h2>Parametry</h2>
  <table>
    <tr><td>Maksymalna kwota wsparcia</td><td id="maxKwotaWsparcia"><stripes:format value="${ddc.parametry.maxKwotaWsparcia}" formatPattern="decimal"/></td></tr>
    <tr><td>Procent czynszu przyjmowany do obliczeń</td><td><c:out value="${ddc.parametry.procentCzynszuDoObliczen}"/></td></tr>
    <tr><td>Procent utraty dochodu</td><td><c:out value="${ddc.parametry.wspolczynnikUtratyDochodu}"/></td></tr>
    <tr><td>Najpóźniejsza data rozpoczęcia najmu</td><td><stripes:format value="${ddc.parametry.najpozniejszaDataNajmu}"/></td></tr>
    <tr><td>Najpóźniejsza data złożenia wniosku</td><td><stripes:format value="${ddc.parametry.najpozniejszaDataWniosku}"/></td></tr>
  </table>
  </c:if>
  <ul>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="edytuj"><stripes:param name="wniosekMieszkaniowy" value="${actionBean.wniosekMieszkaniowy.id}"/>Edytuj</stripes:link></li>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" event="uaktualnijParametry"><stripes:param name="wniosekMieszkaniowy" value="${actionBean.wniosekMieszkaniowy.id}"/>Uaktualnij parametry</stripes:link></li>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WyliczenieWnioskuDDCActionBean" event="wylicz"><stripes:param name="wniosek" value="${actionBean.wniosekMieszkaniowy.id}"/>Wyliczenie dodatku do czynszu</stripes:link></li>
  </ul>
  <stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" method="post">
    <stripes:hidden name="wniosekMieszkaniowy" value="${actionBean.wniosekMieszkaniowy.id}"/>
    <stripes:submit name="usun" value="Usuń wniosek o dodatek do czynszu"/>
  </stripes:form>
  </c:otherwise>
</c:choose>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${actionBean.wniosekMieszkaniowy.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
