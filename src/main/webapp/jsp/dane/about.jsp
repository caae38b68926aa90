<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>O programie</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>O programie</h1>
<stripes:messages/>
<stripes:errors/>
<p>Program do obsługi dodatków mieszkaniowych (DM), dodatków do czynszu (DDC) i dodatków energetycznych (DE).</p>
<c:if test="${not empty sessionScope.instytucja}"><p>Licencja dla: <c:out value="${sessionScope.instytucja.nazwa}"/></p></c:if>
<c:if test="${not empty applicationScope.manifest}"><p>Wersja: <c:out value="${applicationScope.manifest['Implementation-Version']}"/></p></c:if>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Wsparcie techniczne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Informacje o wersjach</stripes:link></li>
</ul>
</body>
</html>
