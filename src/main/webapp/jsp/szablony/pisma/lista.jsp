<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablony pism</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablony pism</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sp" value="pl.ixranix.mieszkanie.action.szablony.pisma.SzablonPismaActionBean"/>
<table border="1">
  <tr><th>Nazwa</th><th>Rodzaj</th><th>Typ</th><th></th></tr>
  <c:forEach items="${actionBean.szablony}" var="s">
    <tr>
      <td><c:out value="${s.nazwa}"/></td>
      <td><c:out value="${s.rodzaj}"/></td>
      <td><c:out value="${s.typ}"/></td>
      <td>
        <stripes:link beanclass="${sp}" event="pokaz"><stripes:param name="szablon" value="${s.id}"/>Pokaż</stripes:link>
        <stripes:link beanclass="${sp}" event="edytuj"><stripes:param name="szablon" value="${s.id}"/>Edytuj</stripes:link>
        <stripes:link beanclass="${sp}" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/szablony/pisma/szablon.jsp')}"/><stripes:param name="szablon" value="${s.id}"/>Usuń</stripes:link>
        <stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.EksportujSzablonPismaActionBean" event="download">
          <stripes:param name="szablon" value="${s.id}"/>Eksportuj</stripes:link>
      </td>
    </tr>
  </c:forEach>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.NowySzablonPismaActionBean" event="nowy">
    <stripes:param name="rodzajPisma" value="pismo_dla_wnioskodawcy"/>Nowy szablon pisma dla wnioskodawcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.NowySzablonPismaActionBean" event="nowy">
    <stripes:param name="rodzajPisma" value="pismo_dla_zarzadcy"/>Nowy szablon pisma dla zarządcy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.NowySzablonPismaActionBean" event="nowy">
    <stripes:param name="rodzajPisma" value="zaswiadczenie_o_korzystaniu_z_pomocy"/>Nowy szablon zaświadczenia o korzystaniu z pomocy</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.ImportujSzablonPismaActionBean" event="formularz">Importuj szablon pisma z pliku</stripes:link></li>
</ul>
</body>
</html>
