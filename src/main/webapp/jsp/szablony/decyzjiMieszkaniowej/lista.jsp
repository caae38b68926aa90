<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony decyzji mieszkaniowych</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony decyzji mieszkaniowych</h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Nazwa</th><th>Rodzaj decyzji</th><th></th></tr>
  <c:forEach items="${actionBean.szablony}" var="s">
    <tr>
      <td><c:out value="${s.nazwa}"/></td>
      <td><c:out value="${s.rodzajDecyzjiIgnoruj ? 'bez znaczenia' : s.rodzajDecyzji}"/></td>
      <td>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonDecyzjiDMActionBean" event="pokaz">
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonDecyzjiDMActionBean" event="edytuj">
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonDecyzjiDMActionBean" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/szablony/decyzjiMieszkaniowej/szablon.jsp')}"/>
          <stripes:param name="szablonDecyzji" value="${s.id}"/>Usuń</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.EksportujSzablonActionBean" event="download">
          <stripes:param name="szablon" value="${s.id}"/>Eksportuj</stripes:link>
      </td>
    </tr>
  </c:forEach>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.NowySzablonDecyzjiDMActionBean" event="nowy">Nowy szablon decyzji</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.ImportujSzablonActionBean" event="formularz">Importuj szablon z pliku</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowWyliczenDMActionBean" event="lista">Szablony wyliczeń</stripes:link></li>
</ul>
</body>
</html>
