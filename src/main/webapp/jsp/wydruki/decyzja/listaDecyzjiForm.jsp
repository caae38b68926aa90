<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista decyzji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Lista decyzji dla zarządców</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean">
  <p>Decyzje utworzone od <stripes:text name="dataOdWyszuk" formatPattern="yyyy-MM-dd"/> do <stripes:text name="dataDoWyszuk" formatPattern="yyyy-MM-dd"/> (rrrr-mm-dd)</p>
  <p>Zarządca: <stripes:select name="idZarz">
    <stripes:option value="0">-- wszyscy --</stripes:option>
    <c:forEach items="${actionBean.zarzadcy}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
  </stripes:select></p>
  <stripes:submit name="listaDecyzji" value="Pokaż"/>
</stripes:form>
</body>
</html>
