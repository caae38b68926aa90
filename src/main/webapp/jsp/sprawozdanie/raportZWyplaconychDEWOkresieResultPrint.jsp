<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wypłacone dodatki energetyczne w okresie</title></head>
<body>
<h1>Wypłacone dodatki energetyczne w okresie</h1>
<stripes:errors/>
<p>Okres: <fmt:formatDate value="${actionBean.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${actionBean.dataDo}" pattern="yyyy-MM-dd"/></p>
<table border="1">
  <tr><th rowspan="2">Okres</th><th colspan="5">Gospodarstwa jednoosobowe</th><th colspan="5">Gospodarstwa 2–4 osobowe</th><th colspan="5">Gospodarstwa 5 i więcej osobowe</th></tr>
  <tr><th>Wnioski</th><th>Rodziny</th><th>Osoby</th><th>Świadczenia</th><th>Kwota</th><th>Wnioski</th><th>Rodziny</th><th>Osoby</th><th>Świadczenia</th><th>Kwota</th><th>Wnioski</th><th>Rodziny</th><th>Osoby</th><th>Świadczenia</th><th>Kwota</th></tr>
  <c:forEach items="${actionBean.poGospodarstwachList}" var="g">
    <tr><td><c:out value="${g.okresOd}"/> – <c:out value="${g.okresDo}"/></td>
      <td><c:out value="${g.gospodarstwaJednoosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweKwota}"/></td>
      <td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweKwota}"/></td>
      <td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweKwota}"/></td></tr>
  </c:forEach>
  <c:set var="g" value="${actionBean.poGospodarstwach}"/>
  <tr><td>Razem</td>
      <td><c:out value="${g.gospodarstwaJednoosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaJednoosoboweKwota}"/></td>
      <td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaDwuCzterosoboweKwota}"/></td>
      <td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaWnioskow}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaRodzin}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaOsob}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen}"/></td><td><c:out value="${g.gospodarstwaPiecioIWiecejosoboweKwota}"/></td></tr>
</table>
</body>
</html>
