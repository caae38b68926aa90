<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Informacje o wersjach</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Informacje o wersjach programu</h1>
<c:if test="${empty actionBean.informacjeOWersji}"><p>Brak informacji.</p></c:if>
<ul>
  <c:forEach items="${actionBean.informacjeOWersji}" var="informacja">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showInformacja">
      <stripes:param name="id" value="${informacja.id}"/><c:out value="${informacja.wersja}"/></stripes:link></li>
  </c:forEach>
</ul>
</body>
</html>
