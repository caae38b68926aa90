<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zarządcy w systemie</title>
<link rel="stylesheet" type="text/css" href="${pageContext.request.contextPath}/Wydruki.action?generujCSSWydruku="/></head>
<body>
<stripes:errors/>
<h1>Zarządcy w systemie</h1>
<table border="1" cellspacing="0" cellpadding="3" class="wydruk">
  <tr><th>Lp.</th><th>Nazwa</th><th>Adres</th><th>Telefon</th><th>Numer rachunku</th></tr>
  <c:forEach items="${actionBean.listaZarzadcow}" var="z" varStatus="st">
    <tr class="pozycja"><td>${st.count}</td><td><c:out value="${z.nazwa}"/></td>
      <td><c:out value="${z.adres.ulica.nazwa} ${z.adres.nrDomu}, ${z.adres.kodPocztowy} ${z.adres.miejscowosc.nazwa}"/></td>
      <td><c:out value="${z.telefon}"/></td><td><c:out value="${z.konto.numer}"/></td></tr>
  </c:forEach>
</table>
<p>Liczba zarządców: <span id="liczba">${fn:length(actionBean.listaZarzadcow)}</span></p>
</body>
</html>
