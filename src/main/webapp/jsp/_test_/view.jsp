<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Strona testowa</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Strona testowa</h1>
<stripes:messages/>
<stripes:errors/>
<p>Zdarzenie: <c:out value="${actionBean.context.eventName}"/></p>
<c:if test="${not empty actionBean.wniosek}">
  <p>Wniosek: id <c:out value="${actionBean.wniosek.id}"/>, numer <c:out value="${actionBean.wniosek.numer}"/></p>
</c:if>
<stripes:form beanclass="pl.ixranix.mieszkanie.action._Test_ActionBean" method="post">
  <p>Id wniosku: <stripes:text name="wniosek"/></p>
  <stripes:submit name="post" value="Wyślij"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.NarzedziaMenuActionBean" event="narzedzia">Narzędzia</stripes:link></p>
</body>
</html>
