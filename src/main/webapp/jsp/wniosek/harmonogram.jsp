<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Harmonogram wypłat</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Harmonogram wypłat wniosku nr <c:out value="${actionBean.wniosek.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Miesiąc</th><th>Data dodania</th><th>Decyzja</th><th>Składniki (kwota)</th><th>Poprzednie wersje</th></tr>
  <c:forEach items="${actionBean.pozycjeHarmonogramu}" var="poz">
    <tr><td><stripes:format value="${poz.miesiac}" formatPattern="yyyy-MM"/></td>
      <td><stripes:format value="${poz.dataDodania}"/></td>
      <td><c:out value="${poz.decyzja.numer}"/></td>
      <td><c:forEach items="${poz.skladnikiPozycji}" var="sk"><c:out value="${sk.rodzajEnum.opis}"/>: <stripes:format value="${sk.kwota}" formatPattern="decimal"/><br/></c:forEach></td>
      <td><c:out value="${fn:length(poz.poprzednieWersjeHarmonogramu)}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.pozycjeHarmonogramu}"><p>Brak pozycji harmonogramu.</p></c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${actionBean.wniosek.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
