<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Liczba dodatków w okresie – wynik</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Liczba dodatków w okresie – wynik</h1>
<stripes:errors/>
<stripes:messages/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table border="1">
  <tr><th>Rodzaj decyzji</th><th>Dodatki mieszkaniowe</th><th>Dodatki energetyczne</th></tr>
  <c:forEach items="${actionBean.liczbaDodatkowDMWOkresie}" var="dm" varStatus="st">
    <tr><td class="rodzaj"><c:out value="${dm.rodzajDecyzji}"/></td><td class="dm"><c:out value="${dm.liczbaDecyzji}"/></td>
      <td class="de"><c:out value="${actionBean.liczbaDodatkowDEWOkresie[st.index].liczbaDecyzji}"/></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportLiczbyDMWOkresieActionBean" event="raportOOLiczbieDodatkowDMWOkresieForm">Nowy raport</stripes:link></p>
</body>
</html>
