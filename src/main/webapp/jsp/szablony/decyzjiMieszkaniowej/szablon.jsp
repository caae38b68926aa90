<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon decyzji mieszkaniowej</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablon decyzji mieszkaniowej</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sz" value="${actionBean.szablonDecyzji}"/>
<c:set var="p" value="szablonDecyzji"/>
<c:set var="par" value="szablonDecyzji"/>
<c:set var="bean" value="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonDecyzjiDMActionBean"/>
<c:set var="beanFormularza" value="${empty sz.id ? 'pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.NowySzablonDecyzjiDMActionBean' : bean}"/>
<stripes:form beanclass="${beanFormularza}">
  <c:if test="${not empty sz.id}"><stripes:hidden name="szablonDecyzji" value="${sz.id}"/></c:if>
  <table>
    <tr><td>Nazwa</td><td><stripes:text name="szablonDecyzji.nazwa" size="60"/></td></tr>
    <%@ include file="/jsp/szablony/kryteria.jspf" %>
    <tr><td>Treść</td><td><stripes:textarea name="szablonDecyzji.tresc" rows="20" cols="100"/></td></tr>
  </table>
  <c:if test="${not empty sz.id}"><%@ include file="/jsp/szablony/bloki.jspf" %></c:if>
  <stripes:submit name="zapisz" value="Zapisz"/>
  <c:if test="${not empty sz.id}"><stripes:submit name="dodajBlokFtl" value="Dodaj blok FreeMarker"/></c:if>
</stripes:form>
<ul>
  <c:if test="${not empty sz.id}">
    <li><stripes:link beanclass="${bean}" event="usun"><stripes:param name="_sourcePage" value="${m:encrypt('/jsp/szablony/decyzjiMieszkaniowej/szablon.jsp')}"/><stripes:param name="szablonDecyzji" value="${sz.id}"/>Usuń szablon</stripes:link></li>
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.EksportujSzablonActionBean" event="download"><stripes:param name="szablon" value="${sz.id}"/>Eksportuj do pliku</stripes:link></li>
  </c:if>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowDecyzjiDMActionBean" event="lista">Lista szablonów decyzji</stripes:link></li>
</ul>
</body>
</html>
