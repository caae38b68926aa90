<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Bank</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Bank: <c:out value="${actionBean.bank.nazwa}"/></h1>
<stripes:errors/>
<stripes:messages/>
<p>Zapis dodaje bank o podanej nazwie.</p>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean">
  <p><stripes:label for="nazwa">Nazwa</stripes:label>: <stripes:text name="nazwa" size="40" value="${actionBean.bank.nazwa}"/>
     <stripes:submit name="saveBank" value="Zapisz"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="deleteBank">
     <stripes:param name="id" value="${actionBean.bank.id}"/>Usuń bank</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.DaneUzytkownikaActionBean" event="showBanki">Banki</stripes:link></p>
</body>
</html>
