<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksport decyzji do Excela</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksport decyzji do Excela</h1>
<stripes:messages/>
<stripes:errors/>
<c:choose>
  <c:when test="${not empty actionBean.plik}">
    <p>Utworzono plik (CSV, do otwarcia w Excelu):
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="pobierzPlik">
        <stripes:param name="nazwa" value="dbf/${actionBean.plik}"/><c:out value="${actionBean.plik}"/></stripes:link></p>
  </c:when>
  <c:otherwise><p>Nie udało się utworzyć pliku eksportu.</p></c:otherwise>
</c:choose>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="eksportTomaszowMazowieckiDecyzjeForm">Kolejny eksport</stripes:link></p>
</body>
</html>
