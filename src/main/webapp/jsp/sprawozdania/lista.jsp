<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zapisane sprawozdania</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zapisane sprawozdania</h1>
<stripes:errors/>
<stripes:messages/>
<table border="1">
  <tr><th>Nazwa pliku</th><th>Data utworzenia</th><th></th></tr>
  <c:forEach items="${actionBean.pliki}" var="plik">
    <tr><td><c:out value="${plik.nazwa}"/></td><td><c:out value="${plik.dataUtworzenia}"/></td>
      <td><c:if test="${not plik.directory}"><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.PrezentacjaXmlActionBean" event="pokaz">
        <stripes:param name="fileName" value="${plik.nazwa}"/>Pokaż</stripes:link></c:if></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.RaportZaangazowaniaStargardActionBean" event="formularz">Nowy raport zaangażowania (Stargard)</stripes:link> |
<stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaRaportowActionBean" event="lista">Sprawozdania i raporty</stripes:link></p>
</body>
</html>
