<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenie uzupełniające ZUS a dodatek mieszkaniowy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Świadczenie uzupełniające ZUS a dodatek mieszkaniowy: <c:out value="${actionBean.data}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.ZasilekZUSiDMActionBean">
  <stripes:hidden name="data"/>
  <table border="1">
    <tr><th></th><th>Nazwisko i imię</th><th>PESEL</th><th>Adres</th></tr>
    <c:forEach items="${actionBean.osoby}" var="o">
      <tr>
        <td><stripes:checkbox name="zaznaczoneOsoby" value="${o.id}"/></td>
        <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
          <stripes:param name="wnioskodawca" value="${o.id}"/><c:out value="${o.nazwisko} ${o.imie}"/></stripes:link></td>
        <td><c:out value="${o.pesel}"/></td>
        <td><c:out value="${o.adres.miejscowosc.nazwa} ${o.adres.ulica.nazwa} ${o.adres.nrDomu}"/></td>
      </tr>
    </c:forEach>
  </table>
  <c:if test="${empty actionBean.osoby}"><p>Brak osób.</p></c:if>
  <stripes:label for="liczbaWynikowNaStronie">Wierszy na stronie wydruku</stripes:label> <stripes:text name="liczbaWynikowNaStronie"/>
  <stripes:submit name="drukujZaznaczone" value="Drukuj zaznaczonych"/>
  <stripes:submit name="drukuj" value="Drukuj wszystkich"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.ZasilekZUSiDMActionBean" event="formularz">Nowe wyszukiwanie</stripes:link></p>
</body>
</html>
