<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Błąd</title></head>
<body>
<h1>Wystąpił błąd programu</h1>
<p>Operacji nie wykonano. Spróbuj ponownie; jeśli błąd się powtarza, przekaż poniższy opis administratorowi.</p>
<p><a href="${pageContext.request.contextPath}/Pracownik.action?getIndex">Strona główna</a></p>
<c:set var="opis" value="${not empty requestScope.msg ? requestScope.msg : requestScope['javax.servlet.error.message']}"/>
<c:if test="${not empty opis}">
  <details><summary>Szczegóły błędu</summary><pre><c:out value="${opis}"/></pre></details>
</c:if>
</body>
</html>
