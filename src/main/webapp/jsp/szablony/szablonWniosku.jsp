<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Szablon wydruku wniosku</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Szablon wydruku wniosku</h1>
<stripes:messages/>
<stripes:errors/>
<c:if test="${param.success}"><p>Zapisano szablon.</p></c:if>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.szablony.SzablonWnioskuActionBean">
  <c:if test="${not empty actionBean.szablonWniosku.id}"><stripes:hidden name="szablonWniosku.id" value="${actionBean.szablonWniosku.id}"/></c:if>
  <h2>Nagłówek</h2>
  <textarea name="szablonWniosku.naglowek" rows="10" cols="100"><c:out value="${actionBean.szablonWniosku.naglowek}"/></textarea>
  <h2>Stopka</h2>
  <textarea name="szablonWniosku.stopka" rows="10" cols="100"><c:out value="${actionBean.szablonWniosku.stopka}"/></textarea><br/>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
</body>
</html>
