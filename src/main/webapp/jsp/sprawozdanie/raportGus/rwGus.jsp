<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport GUS – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport GUS – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="rw" value="${actionBean.rw}"/>
<p>Rok: <c:out value="${rw.rok}"/>, procent dodatku: <c:out value="${rw.procentDodatku}"/></p>
<table border="1">
  <tr><th>Pozycja</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${rw.elementy}" var="e">
    <tr><td><c:out value="${e.nazwa}"/></td><td><c:out value="${e.liczbaElementow}"/></td><td><c:out value="${e.kwota}"/></td></tr>
  </c:forEach>
  <tr><th>Razem</th><th><c:out value="${rw.sumaLiczbaSwiadczen}"/></th><th><c:out value="${rw.sumaKwotSwiadczen}"/></th></tr>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportGusActionBean" event="formularzRaportuGusowskiego">Nowy raport</stripes:link></p>
</body>
</html>
