<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Dziennik zdarzeń</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dziennik zdarzeń</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DziennikZdarzenActionBean" method="get">
  <p>Pracownik: <stripes:select name="idPracownika">
      <stripes:option value="">(wszyscy)</stripes:option>
      <c:forEach items="${actionBean.pracownicy}" var="p">
        <stripes:option value="${p.id}"><c:out value="${p.nazwisko} ${p.imie} (${p.login})"/></stripes:option>
      </c:forEach>
    </stripes:select>
    Data od: <stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/>
    Data do: <stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/> (rrrr-mm-dd)
    Strona: <stripes:text name="stronicowanie.numerStrony" size="3"/>
  </p>
  <stripes:submit name="dziennikZdarzen" value="Pokaż"/>
  <stripes:submit name="dziennikZdarzenDruk" value="Wydruk"/>
</stripes:form>
<p>Liczba pozycji: ${actionBean.stronicowanie.liczbaWynikow}, strona ${actionBean.stronicowanie.aktualnyNumerStrony} z ${actionBean.stronicowanie.aktualnaLiczbaStron}</p>
<table border="1">
  <tr><th>Data</th><th>Pracownik</th><th>Operacja</th><th>Obiekt</th><th>Opis</th></tr>
  <c:forEach items="${actionBean.pozycjeDziennika}" var="poz">
    <tr>
      <td><fmt:formatDate value="${poz.revTimestamp}" pattern="yyyy-MM-dd HH:mm:ss"/></td>
      <td><c:out value="${poz.pracownik.imie} ${poz.pracownik.nazwisko}"/></td>
      <td><c:out value="${poz.operacja}"/></td>
      <td><c:if test="${not empty poz.typObiektu}"><m:zwrocLinkDoObiektu value="${poz.obiektId}" typObiektu="${poz.typObiektu}"/></c:if></td>
      <td><c:out value="${poz.opis}"/></td>
    </tr>
  </c:forEach>
</table>
<p>
  <c:if test="${actionBean.stronicowanie.aktualnyNumerStrony > 1}">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.DziennikZdarzenActionBean" event="dziennikZdarzen">
      <stripes:param name="idPracownika" value="${actionBean.idPracownika}"/>
      <stripes:param name="dataOd" value="${param.dataOd}"/>
      <stripes:param name="dataDo" value="${param.dataDo}"/>
      <stripes:param name="stronicowanie.numerStrony" value="${actionBean.stronicowanie.aktualnyNumerStrony - 1}"/>Poprzednia strona</stripes:link>
  </c:if>
  <c:if test="${actionBean.stronicowanie.aktualnyNumerStrony < actionBean.stronicowanie.aktualnaLiczbaStron}">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.DziennikZdarzenActionBean" event="dziennikZdarzen">
      <stripes:param name="idPracownika" value="${actionBean.idPracownika}"/>
      <stripes:param name="dataOd" value="${param.dataOd}"/>
      <stripes:param name="dataDo" value="${param.dataDo}"/>
      <stripes:param name="stronicowanie.numerStrony" value="${actionBean.stronicowanie.aktualnyNumerStrony + 1}"/>Następna strona</stripes:link>
  </c:if>
</p>
</body>
</html>
