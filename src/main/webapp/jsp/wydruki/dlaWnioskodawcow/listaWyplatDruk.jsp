<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wykaz wypłaconych świadczeń</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<h1>Wykaz wypłaconych świadczeń</h1>
<p><c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/>, wydruk z dnia <fmt:formatDate value="${actionBean.dzis}" pattern="yyyy-MM-dd"/></p>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <tr><th>Lp.</th><th>Lista</th><th>Za miesiąc</th><th>Data realizacji</th><th>Kwota</th><th>Status</th></tr>
  <c:forEach items="${actionBean.pozycjeListy}" var="p" varStatus="st">
    <tr class="pozycja"><td>${st.count}</td><td><c:out value="${p.lista.numer}"/></td><td><c:out value="${p.miesiac + 1}/${p.rok}"/></td>
      <td><fmt:formatDate value="${p.lista.dataRealizacji}" pattern="yyyy-MM-dd"/></td>
      <td><fmt:formatNumber value="${p.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td><td><m:statusPozycjiListy value="${p.status}"/></td></tr>
  </c:forEach>
</table>
<h2>Podsumowanie</h2>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <c:forEach items="${actionBean.podsumowanie}" var="s">
    <tr><td><m:statusPozycjiListy value="${s.key}"/> <c:out value="${s.key}"/></td><td class="suma"><fmt:formatNumber value="${s.value}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
</body>
</html>
