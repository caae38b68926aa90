<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksplorator plików</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksplorator plików</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="katalog" value="${actionBean.sciezka}"/>
<p>Katalog: /<c:out value="${katalog}"/>
  <c:if test="${not empty actionBean.sciezka.parent}"> | <stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">
    <stripes:param name="sciezka" value="${actionBean.sciezka.parent}"/>W górę</stripes:link></c:if>
  <c:if test="${empty actionBean.sciezka.parent and not empty katalog.toString()}"> | <stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">Katalog główny</stripes:link></c:if></p>
<h2>Katalogi</h2>
<ul>
  <c:forEach items="${actionBean.katalogi}" var="k">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">
      <stripes:param name="sciezka" value="${actionBean.sciezka.resolve(k)}"/><c:out value="${k}"/></stripes:link></li>
  </c:forEach>
</ul>
<h2>Pliki</h2>
<table border="1">
  <tr><th>Plik</th><th></th><th></th><th></th></tr>
  <c:forEach items="${actionBean.pliki}" var="f">
    <c:set var="sciezkaPliku" value="${actionBean.sciezka.resolve(f)}"/>
    <tr${f.toString() == actionBean.wybranyPlik ? ' class="wybrany"' : ''}>
      <td><c:choose><c:when test="${f.toString() == actionBean.wybranyPlik}"><strong><c:out value="${f}"/></strong></c:when><c:otherwise><c:out value="${f}"/></c:otherwise></c:choose></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="pobierz"><stripes:param name="sciezka" value="${sciezkaPliku}"/>Pobierz</stripes:link></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="otworz"><stripes:param name="sciezka" value="${sciezkaPliku}"/>Otwórz</stripes:link></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="usun"><stripes:param name="sciezka" value="${sciezkaPliku}"/>Usuń</stripes:link></td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
