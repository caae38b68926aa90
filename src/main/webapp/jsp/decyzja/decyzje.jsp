<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje wniosku</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje do wniosku nr <c:out value="${actionBean.wniosek.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<p>Wnioskodawca: <c:out value="${actionBean.wniosek.osoba.imie} ${actionBean.wniosek.osoba.nazwisko}"/>; ostatni numer kolejny decyzji: <c:out value="${actionBean.ostatniNr}"/></p>
<c:set var="listaDecyzji" value="${actionBean.wniosek.decyzje}"/>
<%@ include file="/jsp/decyzja/tabelaDecyzji.jspf" %>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.DecyzjaActionBean" event="newDecyzja"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Nowa decyzja (formularz klasyczny)</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.NowaDecyzjaMieszkaniowaActionBean" event="nowa"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Nowa decyzja</stripes:link></li>
</ul>
</body>
</html>
