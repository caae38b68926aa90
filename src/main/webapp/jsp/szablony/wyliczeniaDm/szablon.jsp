<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon wyliczenia dodatku mieszkaniowego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablon wyliczenia dodatku mieszkaniowego</h1>
<stripes:messages/>
<stripes:errors/>
<c:set var="sz" value="${actionBean.szablon}"/>
<c:set var="p" value="szablon"/>
<c:set var="par" value="szablon"/>
<c:set var="bean" value="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonWyliczeniaDMActionBean"/>
<c:set var="beanFormularza" value="${empty sz.id ? 'pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.NowySzablonWyliczeniaDMActionBean' : bean}"/>
<stripes:form beanclass="${beanFormularza}">
  <c:if test="${not empty sz.id}"><stripes:hidden name="szablon" value="${sz.id}"/></c:if>
  <stripes:hidden name="szablon.rodzajSzablonu" value="1"/>
  <table>
    <tr><td>Nazwa</td><td><stripes:text name="szablon.nazwa" size="60"/></td></tr>
    <%@ include file="/jsp/szablony/kryteria.jspf" %>
    <tr><td>Treść</td><td><stripes:textarea name="szablon.tresc" rows="20" cols="100"/></td></tr>
  </table>
  <c:if test="${not empty sz.id}"><%@ include file="/jsp/szablony/bloki.jspf" %></c:if>
  <stripes:submit name="zapisz" value="Zapisz"/>
  <c:if test="${not empty sz.id}"><stripes:submit name="dodajBlokFtl" value="Dodaj blok FreeMarker"/></c:if>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.ListaSzablonowWyliczenDMActionBean" event="lista">Lista szablonów wyliczeń</stripes:link></p>
</body>
</html>
