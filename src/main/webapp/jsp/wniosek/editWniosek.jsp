<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Edycja wniosku (widok dawny)</title>
<%@ include file="/jsp/wniosek/ajaxTytuly.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Edycja wniosku nr <c:out value="${actionBean.wniosek.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <%@ include file="/jsp/wniosek/wniosekPola.jspf" %>
  <stripes:submit name="updateWniosek" value="Zapisz zmiany"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWniosek"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
