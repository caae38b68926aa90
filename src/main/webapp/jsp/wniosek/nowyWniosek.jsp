<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Nowy wniosek (widok dawny)</title>
<%@ include file="/jsp/wniosek/ajaxTytuly.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Nowy wniosek o dodatek mieszkaniowy</h1>
<p>Wnioskodawca: <c:out value="${actionBean.context.aktualnyWnioskodawca.imie} ${actionBean.context.aktualnyWnioskodawca.nazwisko}"/></p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <%@ include file="/jsp/wniosek/wniosekPola.jspf" %>
  <stripes:hidden name="wniosek.nrWnioskuWl"/>
  <stripes:submit name="wylicz" value="Wylicz"/>
  <stripes:submit name="saveWniosek" value="Zapisz wniosek"/>
</stripes:form>
</body>
</html>
