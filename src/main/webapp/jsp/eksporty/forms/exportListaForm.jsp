<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksport listy wypłat do Excela</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksport listy wypłat do Excela</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean">
  <p>Lista wypłat: <stripes:select name="lista">
    <c:forEach items="${actionBean.listy}" var="l">
      <stripes:option value="${l.id}"><c:out value="${l.numer} ${l.nazwa}"/></stripes:option>
    </c:forEach>
  </stripes:select></p>
  <stripes:submit name="exportListyWyplat" value="Eksportuj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksportyActionBean" event="wybierzRodzajEksportu">Eksporty</stripes:link></p>
</body>
</html>
