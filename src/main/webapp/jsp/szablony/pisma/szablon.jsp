<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon pisma</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablon pisma</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sz" value="${actionBean.szablon}"/>
<c:set var="p" value="szablon"/>
<c:set var="par" value="szablon"/>
<c:set var="bean" value="pl.ixranix.mieszkanie.action.szablony.pisma.SzablonPismaActionBean"/>
<stripes:form beanclass="${empty sz.id ? 'pl.ixranix.mieszkanie.action.szablony.pisma.NowySzablonPismaActionBean' : bean}">
  <c:if test="${not empty sz.id}"><stripes:hidden name="szablon" value="${sz.id}"/></c:if>
  <stripes:hidden name="szablon.rodzaj" value="${sz.rodzaj}"/>
  <table>
    <tr><td>Rodzaj</td><td><c:out value="${sz.rodzaj}"/></td></tr>
    <tr><td>Nazwa</td><td><stripes:text name="szablon.nazwa" size="60"/></td></tr>
    <tr><td>Typ pisma</td><td><stripes:select name="szablon.typ">
      <stripes:option value="">-</stripes:option>
      <c:forEach items="${actionBean.typyPism}" var="t"><stripes:option value="${t.key}"><c:out value="${t.value}"/></stripes:option></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Treść</td><td><stripes:textarea name="szablon.tresc" rows="20" cols="100"/></td></tr>
  </table>
  <%@ include file="/jsp/szablony/bloki.jspf" %>
  <stripes:submit name="zapisz" value="Zapisz"/>
  <c:if test="${not empty sz.id}"><stripes:submit name="dodajBlokFtl" value="Dodaj blok FreeMarker"/></c:if>
</stripes:form>
<ul>
  <c:if test="${not empty sz.id}">
    <li><stripes:link beanclass="${bean}" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/szablony/pisma/szablon.jsp')}"/><stripes:param name="szablon" value="${sz.id}"/>Usuń szablon</stripes:link></li>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.EksportujSzablonPismaActionBean" event="download"><stripes:param name="szablon" value="${sz.id}"/>Eksportuj do pliku</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.pisma.ListaSzablonowPismActionBean" event="lista">Lista szablonów pism</stripes:link></li>
</ul>
</body>
</html>
