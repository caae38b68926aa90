<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzja po numerze</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wyszukiwanie decyzji mieszkaniowej po numerze</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean">
  Numer decyzji: <stripes:text name="decyzja.numer"/>
  <stripes:submit name="wyszukajDecyzje" value="Szukaj"/>
</stripes:form>
<c:if test="${not empty actionBean.decyzje}">
  <c:set var="listaDecyzji" value="${actionBean.decyzje}"/>
  <%@ include file="/jsp/decyzja/tabelaDecyzji.jspf" %>
</c:if>
</body>
</html>
