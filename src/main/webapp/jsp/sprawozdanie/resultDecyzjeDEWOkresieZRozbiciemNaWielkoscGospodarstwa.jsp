<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Decyzje energetyczne w okresie wg wielkości gospodarstwa – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Decyzje energetyczne w okresie wg wielkości gospodarstwa – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="z" value="${actionBean.zapotrzebowanieDE}"/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table border="1">
  <tr><th>Gospodarstwo</th><th>Liczba</th><th>Kwota</th></tr>
  <tr><td>jednoosobowe</td><td><c:out value="${z.iloscOsobWariant1}"/></td><td><c:out value="${z.kwotaLiczbaOsobWariant1}"/></td></tr>
  <tr><td>2–4 osobowe</td><td><c:out value="${z.iloscOsobWariant2}"/></td><td><c:out value="${z.kwotaLiczbaOsobWariant2}"/></td></tr>
  <tr><td>5 i więcej osobowe</td><td><c:out value="${z.iloscOsobWariant3}"/></td><td><c:out value="${z.kwotaLiczbaOsobWariant3}"/></td></tr>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportDecyzjiDEWOkresieZRozbiciemNaWielkoscGospodarstwaActionBean" event="decyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwaForm">Nowy raport</stripes:link></p>
</body>
</html>
