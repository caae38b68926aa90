<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Pisma</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Pisma do wnioskodawcy</h1>
<stripes:errors/>
<stripes:messages/>
<p>Wnioskodawca: <strong><c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></strong></p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.pisma.DrukujWielePismActionBean">
<table>
  <tr><th>Drukuj</th><th>Numer</th><th>Nazwa</th><th>Data utworzenia</th><th>Data doręczenia</th><th>Szablon</th></tr>
  <c:forEach items="${actionBean.pisma}" var="p" varStatus="i">
    <tr>
      <td><input type="checkbox" name="pisma[${i.index}]" value="${p.id}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.PismoActionBean" event="pokaz">
        <stripes:param name="pismo" value="${p.id}"/><c:out value="${empty p.numer ? '(bez numeru)' : p.numer}"/></stripes:link></td>
      <td><c:out value="${p.nazwa}"/></td>
      <td><stripes:format value="${p.dataUtworzenia}"/></td>
      <td><stripes:format value="${p.dataDoreczenia}"/></td>
      <td><c:out value="${p.szablonPisma.nazwa}"/></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.pisma}"><tr><td colspan="6">Brak pism.</td></tr></c:if>
</table>
  <stripes:submit name="drukujWiele" value="Drukuj zaznaczone"/>
</stripes:form>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pisma.NowePismoActionBean" event="nowe">
    <stripes:param name="osoba" value="${actionBean.osoba.id}"/>Nowe pismo</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
    <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
