<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Harmonogram wypłat dodatku energetycznego</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Harmonogram wypłat dodatku energetycznego</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="w" value="${actionBean.wniosek}"/>
<p>Wniosek <strong><c:out value="${w.numer}"/></strong>, wnioskodawca <c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/></p>
<table>
  <tr><th>Miesiąc</th><th>Decyzja</th><th>Kwota</th><th>Data dodania</th><th>Poprzednie wersje</th></tr>
  <c:forEach items="${actionBean.pozycjeHarmonogramu}" var="p">
    <tr>
      <td><stripes:format value="${p.miesiac}" formatPattern="yyyy-MM"/></td>
      <td><c:out value="${p.decyzjaEnergetyczna.numer}"/></td>
      <td><c:forEach items="${p.skladnikiPozycji}" var="s"><stripes:format value="${s.kwota}" formatPattern="decimal"/> </c:forEach></td>
      <td><stripes:format value="${p.dataDodania}"/></td>
      <td><c:forEach items="${p.poprzednieWersjeHarmonogramu}" var="s">
        <stripes:format value="${s.dataDodania}"/>:
        <c:forEach items="${s.skladnikiPozycji}" var="sk"><stripes:format value="${sk.kwota}" formatPattern="decimal"/> </c:forEach><br/>
      </c:forEach></td>
    </tr>
  </c:forEach>
  <c:if test="${empty actionBean.pozycjeHarmonogramu}"><tr><td colspan="5">Brak pozycji harmonogramu (wniosek nie ma decyzji przyznającej).</td></tr></c:if>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean" event="pokaz">
  <stripes:param name="wniosek" value="${w.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
