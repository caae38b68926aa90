<%@ include file="/WEB-INF/taglibs.jspf" %><%@ taglib prefix="sql" uri="http://java.sun.com/jsp/jstl/sql" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport SQL – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport SQL – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<c:if test="${not empty zapytanie}">
<pre><c:out value="${zapytanie}"/></pre>
<c:catch var="blad">
  <sql:query var="wynik" dataSource="${ds}" sql="${zapytanie}"/>
</c:catch>
<c:choose>
  <c:when test="${not empty blad}"><p>Błąd zapytania: <c:out value="${blad.message}"/></p></c:when>
  <c:otherwise>
    <p>Liczba wierszy: <c:out value="${wynik.rowCount}"/></p>
    <table border="1">
      <tr><c:forEach items="${wynik.columnNames}" var="kolumna"><th><c:out value="${kolumna}"/></th></c:forEach></tr>
      <c:forEach items="${wynik.rowsByIndex}" var="wiersz">
        <tr><c:forEach items="${wiersz}" var="wartosc"><td><c:out value="${wartosc}"/></td></c:forEach></tr>
      </c:forEach>
    </table>
  </c:otherwise>
</c:choose>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.SqlRaportActionBean" event="showForm">Nowe zapytanie</stripes:link></p>
</body>
</html>
