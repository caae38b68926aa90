<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Metryka sprawy</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<c:set var="m" value="${actionBean.metryka}"/>
<c:set var="w" value="${not empty m.wniosek ? m.wniosek : m.wniosekEnergetyczny}"/>
<h1>Metryka sprawy <c:out value="${m.oznaczenie}"/></h1>
<p>Tytuł: <c:out value="${m.tytul}"/>, data założenia: <fmt:formatDate value="${m.dataZalozenia}" pattern="yyyy-MM-dd"/></p>
<p>Wnioskodawca: <c:out value="${w.osoba.imie} ${w.osoba.nazwisko}"/>, wniosek <c:out value="${w.numer}"/></p>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <tr><th>Lp.</th><th>Data</th><th>Czynność</th><th>Dokument</th><th>Wykonał</th><th>Zatwierdził</th></tr>
  <c:forEach items="${m.czynnosci}" var="c" varStatus="st">
    <tr class="pozycja"><td>${st.count}</td><td><fmt:formatDate value="${c.dataPodjecia}" pattern="yyyy-MM-dd"/></td><td><c:out value="${c.typCzynnosci.tytul}"/></td>
      <td><c:out value="${c.dokument}"/></td><td><c:out value="${c.tworca.imie} ${c.tworca.nazwisko}"/></td><td><c:out value="${c.decydent.imie} ${c.decydent.nazwisko}"/></td></tr>
  </c:forEach>
</table>
<p>Wydrukowano <c:out value="${actionBean.dataDzis}"/></p>
</body>
</html>
