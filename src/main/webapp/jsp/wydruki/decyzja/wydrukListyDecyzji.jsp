<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk decyzji</title></head>
<body>
<stripes:errors/>
<c:forEach items="${actionBean.listaWydrukow}" var="w" varStatus="st">
  <c:if test="${not st.first}"><div style="page-break-before:always"></div></c:if>
  <div class="decyzja">${w[0]}</div>
  <c:if test="${not empty w[1]}"><div style="page-break-before:always"></div><div class="wyliczenie">${w[1]}</div></c:if>
</c:forEach>
</body>
</html>
