<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wydruk: świadczenie uzupełniające ZUS a dodatek mieszkaniowy</title></head>
<body>
<c:forEach items="${strony}" var="strona" varStatus="st">
  <div<c:if test="${not st.first}"> style="page-break-before: always"</c:if>>
    <h1>Osoby pobierające świadczenie uzupełniające ZUS i dodatek mieszkaniowy<c:if test="${not empty actionBean.data}">: <c:out value="${actionBean.data}"/></c:if></h1>
    <p>Strona ${st.count} z ${fn:length(strony)}</p>
    <table border="1">
      <tr><th>Lp.</th><th>Nazwisko i imię</th><th>PESEL</th><th>Adres</th></tr>
      <c:forEach items="${strona}" var="o" varStatus="w">
        <tr>
          <td>${st.index * fn:length(strony[0]) + w.count}</td>
          <td><c:out value="${o.nazwisko} ${o.imie}"/></td>
          <td><c:out value="${o.pesel}"/></td>
          <td><c:out value="${o.adres.miejscowosc.nazwa} ${o.adres.ulica.nazwa} ${o.adres.nrDomu}"/><c:if test="${not empty o.adres.nrMieszkania}">/<c:out value="${o.adres.nrMieszkania}"/></c:if></td>
        </tr>
      </c:forEach>
    </table>
  </div>
</c:forEach>
<c:if test="${empty strony}"><p>Brak osób do wydruku.</p></c:if>
</body>
</html>
