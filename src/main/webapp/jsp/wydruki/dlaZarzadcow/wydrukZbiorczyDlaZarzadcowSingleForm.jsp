<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk zbiorczy dla zarządcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wydruk zbiorczy dla zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukiDlaZarzadcyActionBean">
  <c:forEach items="${actionBean.listy}" var="l" varStatus="st"><input type="hidden" name="listy[${st.index}]" value="${l.id}"/>
    <p>Lista <c:out value="${l.numer} ${l.nazwa}"/></p></c:forEach>
  <p>Zarządca: <stripes:select name="zarzadca">
    <c:forEach items="${actionBean.zarzadcy}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
  </stripes:select></p>
  <stripes:submit name="wydrukZbiorczyDlaZarzadcy" value="Drukuj"/>
</stripes:form>
</body>
</html>
