<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski mieszkaniowe według numeru</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski o dodatek mieszkaniowy o numerze zawierającym „<c:out value="${actionBean.numer}"/>”</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WniosekMieszkaniowyWgNumeruActionBean" method="get">
  <stripes:text name="numer"/> <stripes:submit name="lista" value="Szukaj"/>
</stripes:form>
<table border="1">
  <tr><th>Numer</th><th>Data złożenia</th><th>Wnioskodawca</th><th></th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w">
    <tr><td><c:out value="${w.numer}"/></td><td><stripes:format value="${w.dataDnia}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${w.osoba.id}"/><c:out value="${w.osoba.nazwisko} ${w.osoba.imie}"/></stripes:link></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${w.id}"/>Pokaż</stripes:link></td></tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.wnioski}"><p>Nie znaleziono wniosków.</p></c:if>
</body>
</html>
