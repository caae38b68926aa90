<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenia zewnętrzne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Świadczenia zewnętrzne: <c:out value="${actionBean.osoba.nazwisko} ${actionBean.osoba.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Świadczenie</th><th>Od</th><th>Do</th><th>Kwota</th><th></th></tr>
  <c:forEach items="${actionBean.swiadczenia}" var="s">
    <c:forEach items="${s.okresySwiadczenia}" var="ok">
      <tr>
        <td><c:out value="${ok.kodSwiadczenia.opis}"/></td>
        <td><c:out value="${ok.dataPoczatku}"/></td>
        <td><c:out value="${ok.dataKonca}"/></td>
        <td><c:out value="${ok.kwota}"/></td>
        <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieActionBean" event="pokaz"><stripes:param name="okres" value="${ok.id}"/>Pokaż</stripes:link>
          <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieActionBean" event="edycja"><stripes:param name="okres" value="${ok.id}"/>Edytuj</stripes:link></td>
      </tr>
    </c:forEach>
  </c:forEach>
</table>
<c:if test="${empty actionBean.swiadczenia}"><p>Brak świadczeń.</p></c:if>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.NoweSwiadczenieActionBean" event="nowe"><stripes:param name="osoba" value="${actionBean.osoba.id}"/>Nowe świadczenie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
