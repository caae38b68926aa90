<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania wydatków – dział D</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania wydatków – dział D</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="r" value="${actionBean.raportZaangazowaniaAllDzialD}"/>
<table border="1"><tr><th>Wnioskodawca</th><th>Miesiąc</th><th>Rodzaj</th><th>Kwota</th></tr>
  <c:forEach items="${r.pozycje}" var="s"><tr>
    <c:set var="o" value="${empty s.wersjaPozycjiHarmonogramu.decyzja ? s.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.osoba : s.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba}"/>
    <td><c:out value="${o.nazwisko} ${o.imie}"/></td>
    <td><fmt:formatDate value="${s.wersjaPozycjiHarmonogramu.miesiac}" pattern="yyyy-MM"/></td>
    <td><c:out value="${s.rodzaj}"/></td><td><c:out value="${s.kwota}"/></td></tr></c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaRaportowActionBean" event="lista">Sprawozdania i raporty</stripes:link></p>
</body>
</html>
