<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Poprawność danych</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Poprawność danych: <c:out value="${actionBean.osoba.nazwisko} ${actionBean.osoba.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<c:choose>
  <c:when test="${empty actionBean.mapaPoprawnosci}"><p>Nie znaleziono błędów.</p></c:when>
  <c:otherwise>
    <table border="1">
      <tr><th>Dokument</th><th>Błędy</th></tr>
      <c:forEach items="${actionBean.mapaPoprawnosci}" var="w">
        <tr>
          <td><stripes:link beanclass="${w.key.link.beanClass}" event="${w.key.link.event}">
            <stripes:param name="${w.key.link.paramName}" value="${w.key.link.paramValue}"/><c:out value="${w.key.numerDokumentu}"/></stripes:link></td>
          <td><c:choose><c:when test="${empty w.value.bledy}">brak błędów</c:when><c:otherwise><ul>
            <c:forEach items="${w.value.bledy}" var="b"><li><c:out value="${b}"/></li></c:forEach></ul></c:otherwise></c:choose></td>
        </tr>
      </c:forEach>
    </table>
  </c:otherwise>
</c:choose>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz">
  <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Powrót do karty</stripes:link></p>
</body>
</html>
