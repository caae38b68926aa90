<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Utworzone decyzje energetyczne – lista</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Utworzone decyzje energetyczne – lista</h1>
<stripes:errors/>
<stripes:messages/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/>;
  liczba decyzji: <span id="liczba"><c:out value="${fn:length(actionBean.decyzje)}"/></span>; liczba stron wydruku: <c:out value="${actionBean.liczbaStron}"/></p>
<table border="1">
  <tr><th>Lp.</th><th>Numer</th><th>Data utworzenia</th><th>Wnioskodawca</th><th>Rodzaj</th><th>Przyznana kwota</th><th>Od</th><th>Do</th></tr>
  <c:forEach items="${actionBean.decyzje}" var="d" varStatus="st">
    <tr><td><c:out value="${st.count}"/></td><td><c:out value="${d.numer}"/></td><td><fmt:formatDate value="${d.dataUtworzenia}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${d.wniosek.osoba.nazwisko} ${d.wniosek.osoba.imie}"/></td><td><c:out value="${d.rodzajDecyzji}"/></td>
      <td><c:out value="${d.przyznanaKwota}"/></td><td><fmt:formatDate value="${d.przyznanyOd}" pattern="yyyy-MM-dd"/></td><td><fmt:formatDate value="${d.przyznanyDo}" pattern="yyyy-MM-dd"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.UtworzoneDecyzjeEnergetyczneActionBean" event="formularz">Nowy raport</stripes:link></p>
</body>
</html>
