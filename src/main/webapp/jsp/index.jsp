<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Strona główna</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dodatki mieszkaniowe i energetyczne</h1>
<stripes:messages/>
<c:if test="${not empty actionBean.instytucja}">
  <p><c:out value="${actionBean.instytucja.nazwa}"/></p>
</c:if>
<ul>
  <c:if test="${not empty sessionScope.pracownik}">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panel">
      <stripes:param name="pracownik" value="${sessionScope.pracownik.id}"/>Panel pracownika</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panelAdmin">Administracja</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacjeOWersjachLista">Informacje o wersjach</stripes:link></li>
</ul>
</body>
</html>
