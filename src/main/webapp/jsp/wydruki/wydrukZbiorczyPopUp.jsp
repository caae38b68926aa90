<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk zbiorczy dla zarządcy</title></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Wydruk zbiorczy – wybierz zarządcę</h1>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean">
  <c:forEach items="${actionBean.ids}" var="i" varStatus="st"><input type="hidden" name="ids[${st.index}]" value="${i}"/></c:forEach>
  <stripes:select name="idZarz">
    <c:forEach items="${actionBean.listaZarzadcow}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
  </stripes:select>
  <stripes:submit name="wydrukZbiorczyDlaZarzadcowSingle" value="Drukuj"/>
</stripes:form>
</body>
</html>
