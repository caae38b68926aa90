<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wynik importu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wynik importu</h1>
<stripes:messages/>
<stripes:errors/>
<p>Zaimportowano osób: <strong><c:out value="${requestScope.ilosc}"/></strong></p>
<c:if test="${not empty requestScope.nieudane}">
  <h2>Nieudane</h2>
  <p>${requestScope.nieudane}</p>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.NarzedziaMenuActionBean" event="narzedzia">Narzędzia</stripes:link></p>
</body>
</html>
