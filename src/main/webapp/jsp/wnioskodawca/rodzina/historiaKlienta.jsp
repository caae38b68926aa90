<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Historia klienta</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="o" value="${actionBean.wnioskodawca}"/>
<h1>Historia klienta: <c:out value="${o.nazwisko} ${o.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Nr</th><th>Rodzina</th><th>Pokrewieństwo</th><th>Od</th><th>Do</th><th></th></tr>
  <c:forEach items="${actionBean.czlonkostwa}" var="cz">
    <tr><c:if test="${cz.czyAktywny and not empty cz.rodzina}"><c:set var="wRodzinie" value="${true}"/></c:if>
      <td><c:out value="${cz.nr}"/></td>
      <td><c:choose><c:when test="${not empty cz.rodzina}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean" event="pokaz">
        <stripes:param name="rodzina" value="${cz.rodzina.id}"/><c:out value="${cz.rodzina.nazwiskoRodowe}"/></stripes:link></c:when>
        <c:otherwise>poza rodziną</c:otherwise></c:choose></td>
      <td><c:out value="${cz.pokrewienstwo.opis}"/></td>
      <td><c:out value="${cz.data}"/></td>
      <td><c:out value="${cz.dataDo}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="pokaz"><stripes:param name="czlonkostwo" value="${cz.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.CzlonkostwoActionBean" event="usun"><stripes:param name="czlonkostwo" value="${cz.id}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.czlonkostwa}"><p>Osoba nie należy do żadnej rodziny.</p></c:if>
<ul>
  <c:if test="${wRodzinie}"><li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ZakonczCzlonkostwoActionBean" event="formularz"><stripes:param name="osoba" value="${o.id}"/>Zakończ członkostwo w rodzinie</stripes:link></li></c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${o.id}"/>Karta wnioskodawcy</stripes:link></li>
</ul>
</body>
</html>
