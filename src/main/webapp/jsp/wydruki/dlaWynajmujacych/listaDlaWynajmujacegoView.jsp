<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruki listy dla wynajmujących</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wydruki listy <c:out value="${actionBean.lista.numer}"/> dla wynajmujących</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="B" value="pl.ixranix.mieszkanie.action.wydruki.WydrukiDlaWynajmujacychActionBean"/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukiDlaWynajmujacychActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table border="1">
    <tr><th></th><th>Wynajmujący</th><th></th></tr>
    <c:forEach items="${actionBean.najmujacy}" var="o" varStatus="st">
      <tr><td><input type="checkbox" name="ids[${st.index}]" value="${o.id}"/></td>
        <td><c:out value="${o.nazwisko} ${o.imie}"/></td>
        <td><stripes:link beanclass="${B}" event="drukujListeDlaZarzadcy"><stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="wynajmujacy" value="${o.id}"/>Drukuj</stripes:link>
          | <stripes:link beanclass="${B}" event="wydrukZbiorczyDlaWynajmujacychSingle"><stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="wynajmujacy" value="${o.id}"/>Wydruk zbiorczy</stripes:link></td></tr>
    </c:forEach>
  </table>
  <stripes:submit name="drukujListeDlaWynajmujacyMulti" value="Drukuj dla zaznaczonych"/>
</stripes:form>
</body>
</html>
