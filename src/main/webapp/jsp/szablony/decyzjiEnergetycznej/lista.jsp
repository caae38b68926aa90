<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony decyzji energetycznych</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony decyzji energetycznych</h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Nazwa</th><th>Rodzaj decyzji</th><th></th></tr>
  <c:forEach items="${actionBean.szablony}" var="s">
    <tr>
      <td><c:out value="${s.nazwa}"/></td>
      <td><c:out value="${s.rodzajDecyzjiIgnoruj ? 'bez znaczenia' : s.rodzajDecyzji}"/></td>
      <td>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.SzablonDecyzjiDEActionBean" event="pokaz">
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.SzablonDecyzjiDEActionBean" event="edytuj">
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.SzablonDecyzjiDEActionBean" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/szablony/decyzjiEnergetycznej/szablon.jsp')}"/>
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Usuń</stripes:link>
      </td>
    </tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.energetyczne.NowySzablonDecyzjiDEActionBean" event="nowy">Nowy szablon decyzji energetycznej</stripes:link></p>
</body>
</html>
