<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Dziennik zdarzeń - wydruk</title></head>
<body>
<h1>Dziennik zdarzeń</h1>
<p><c:out value="${actionBean.instytucja.nazwa}"/></p>
<p>
  <c:if test="${not empty actionBean.pracownik}">Pracownik: <c:out value="${actionBean.pracownik.imie} ${actionBean.pracownik.nazwisko}"/>;</c:if>
  <c:if test="${not empty actionBean.dataOd}">od <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/></c:if>
  <c:if test="${not empty actionBean.dataDo}">do <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></c:if>
  Data wydruku: <fmt:formatDate value="${actionBean.dzis}" pattern="yyyy-MM-dd"/>
</p>
<table border="1">
  <tr><th>Lp.</th><th>Data</th><th>Pracownik</th><th>Operacja</th><th>Obiekt</th><th>Opis</th></tr>
  <c:forEach items="${actionBean.pozycjeDziennika}" var="poz" varStatus="i">
    <tr>
      <td>${i.count}</td>
      <td><fmt:formatDate value="${poz.revTimestamp}" pattern="yyyy-MM-dd HH:mm:ss"/></td>
      <td><c:out value="${poz.pracownik.imie} ${poz.pracownik.nazwisko}"/></td>
      <td><c:out value="${poz.operacja}"/></td>
      <td><c:out value="${poz.typObiektu}"/> / <c:out value="${poz.obiektId}"/></td>
      <td><c:out value="${poz.opis}"/></td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
