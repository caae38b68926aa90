<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Numery ewidencyjne</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Numery ewidencyjne osób z listy <c:out value="${actionBean.lista.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean" method="get">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  Zarządca: <stripes:select name="zarzadca">
    <stripes:option value="">-- wszyscy --</stripes:option>
    <c:forEach items="${actionBean.zarzadcy}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
  </stripes:select>
  <stripes:submit name="uzupelniajNumeryEwidencyjne" value="Pokaż"/>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table border="1">
    <tr><th>Nazwisko i imię</th><th>Numer ewidencyjny</th></tr>
    <c:forEach items="${actionBean.osoby}" var="o" varStatus="st">
      <tr><td><c:out value="${o.nazwisko} ${o.imie}"/>
        <input type="hidden" name="osobyNumeryEwidencyjne[${st.index}]['idOsoby']" value="${o.id}"/></td>
        <td><input type="text" name="osobyNumeryEwidencyjne[${st.index}]['nrEwid']" value="${fn:escapeXml(o.numer)}"/></td></tr>
    </c:forEach>
  </table>
  <stripes:submit name="uzupelnijDaneEwidencyje" value="Zapisz numery"/>
</stripes:form>
</body>
</html>
