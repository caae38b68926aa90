<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruki listy dla zarządców</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wydruki listy <c:out value="${actionBean.lista.numer}"/> dla zarządców</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="B" value="pl.ixranix.mieszkanie.action.wydruki.WydrukListyDlaZarzadcyActionBean"/>
<ul>
  <li><stripes:link beanclass="${B}" event="wydrukListyDlaZarzadcow"><stripes:param name="lista" value="${actionBean.lista.id}"/>Lista dla wszystkich zarządców</stripes:link></li>
  <li><stripes:link beanclass="${B}" event="wydrukListyDlaZarzadcowZWn"><stripes:param name="lista" value="${actionBean.lista.id}"/>Lista z wnioskami</stripes:link></li>
  <li><stripes:link beanclass="${B}" event="wydrukListyDlaZarzadcowSumowany"><stripes:param name="lista" value="${actionBean.lista.id}"/>Lista sumowana według zarządców</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukListyDlaZarzadcyActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table border="1">
    <tr><th></th><th>Zarządca</th><th>Administratorzy</th><th></th></tr>
    <c:forEach items="${actionBean.listaZarzadcow}" var="z" varStatus="st">
      <tr><td><input type="checkbox" name="ids[${st.index}]" value="${z.id}"/></td>
        <td><c:out value="${z.nazwa}"/></td>
        <td><c:forEach items="${actionBean.zarzadcyAdminZarz[z]}" var="a"><c:out value="${a.tytul}"/> </c:forEach></td>
        <td><stripes:link beanclass="${B}" event="drukujListeDlaZarzadcy"><stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="idZarz" value="${z.id}"/>Drukuj</stripes:link>
          | <stripes:link beanclass="${B}" event="drukujListeDlaZarzadcy"><stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="idZarz" value="${z.id}"/><stripes:param name="zWnioskiem" value="true"/>z wnioskami</stripes:link></td></tr>
    </c:forEach>
  </table>
  <stripes:submit name="drukujListeDlaZarzadcyMulti" value="Drukuj dla zaznaczonych"/>
</stripes:form>
</body>
</html>
