<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje oczekujące</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje mieszkaniowe oczekujące na akceptację</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="listaDecyzji" value="${actionBean.decyzje}"/>
<%@ include file="/jsp/decyzja/tabelaDecyzji.jspf" %>
<ul>
  <c:forEach items="${actionBean.decyzje}" var="d">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="zaakceptujDecyzje"><stripes:param name="id" value="${d.id}"/>Zaakceptuj decyzję <c:out value="${d.numer}"/></stripes:link></li>
  </c:forEach>
</ul>
</body>
</html>
