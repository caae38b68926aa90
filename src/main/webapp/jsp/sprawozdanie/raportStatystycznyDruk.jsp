<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport statystyczny</title></head>
<body>
<h1>Raport statystyczny</h1>
<stripes:errors/>
<p>Data wydruku: <fmt:formatDate value="${actionBean.dataDzis}" pattern="yyyy-MM-dd"/></p>
<c:set var="r" value="${actionBean.raportStat}"/>
<p>Okres: <fmt:formatDate value="${r.dataOd}" pattern="yyyy-MM-dd"/> – <fmt:formatDate value="${r.dataDo}" pattern="yyyy-MM-dd"/></p>
<table border="1">
  <tr><td>Wnioski złożone</td><td><c:out value="${r.wnioskiZlozone}"/></td></tr>
  <tr><td>Wnioski rozpatrzone pozytywnie</td><td><c:out value="${r.wnioskiPozytywne}"/></td></tr>
  <tr><td>Wnioski rozpatrzone negatywnie</td><td><c:out value="${r.wnioskiNegatywne}"/></td></tr>
</table>
<h2>Gospodarstwa domowe, którym przyznano dodatki</h2>
<table border="1">
  <tr><th>Wielkość</th><th>Liczba</th><th>Kwota</th></tr>
  <tr><td>1 osoba</td><td><c:out value="${r.gosp1osobowe}"/></td><td><c:out value="${r.gosp1osoboweKwota}"/></td></tr>
  <tr><td>2 osoby</td><td><c:out value="${r.gosp2osobowe}"/></td><td><c:out value="${r.gosp2osoboweKwota}"/></td></tr>
  <tr><td>3 osoby</td><td><c:out value="${r.gosp3osobowe}"/></td><td><c:out value="${r.gosp3osoboweKwota}"/></td></tr>
  <tr><td>4 osoby</td><td><c:out value="${r.gosp4osobowe}"/></td><td><c:out value="${r.gosp4osoboweKwota}"/></td></tr>
  <tr><td>5 osób</td><td><c:out value="${r.gosp5osobowe}"/></td><td><c:out value="${r.gosp5osoboweKwota}"/></td></tr>
  <tr><td>6 i więcej osób</td><td><c:out value="${r.gosp6iWiecejOsobowe}"/></td><td><c:out value="${r.gosp6iWiecejOsoboweKwota}"/></td></tr>
</table>
<h2>Wysokość przyznanych dodatków</h2>
<table border="1">
  <tr><td>do 20 zł</td><td><c:out value="${r.przyznaneDo20zl}"/></td></tr>
  <tr><td>21–40 zł</td><td><c:out value="${r.przyznaneOd21Do40zl}"/></td></tr>
  <tr><td>41–60 zł</td><td><c:out value="${r.przyznaneOd41Do60zl}"/></td></tr>
  <tr><td>61–80 zł</td><td><c:out value="${r.przyznaneOd61Do80zl}"/></td></tr>
  <tr><td>ponad 80 zł</td><td><c:out value="${r.przyznanePonad80zl}"/></td></tr>
  <tr><td>do 50 zł</td><td><c:out value="${r.liczbaDMdo50zl}"/></td></tr>
  <tr><td>50–150 zł</td><td><c:out value="${r.liczbaDMod50do150zl}"/></td></tr>
  <tr><td>150–200 zł</td><td><c:out value="${r.liczbaDMod150do200zl}"/></td></tr>
  <tr><td>200–250 zł</td><td><c:out value="${r.liczbaDMod200do250zl}"/></td></tr>
  <tr><td>ponad 250 zł</td><td><c:out value="${r.liczbaDMod250zl}"/></td></tr>
</table>
<h2>Dodatki według tytułów prawnych do lokalu</h2>
<table border="1">
  <c:forEach items="${r.zasoby}" var="z"><c:forEach items="${z.value}" var="t">
    <tr><td><c:out value="${z.key}"/></td><td><c:out value="${t.key}"/></td><td><c:out value="${t.value.key}"/></td><td><c:out value="${t.value.value}"/></td></tr>
  </c:forEach></c:forEach>
</table>
<h2>Średni miesięczny dochód rodziny</h2>
<table border="1">
  <tr><td>1 osoba</td><td><c:out value="${r.sredniDochod1os}"/></td></tr>
  <tr><td>2 osoby</td><td><c:out value="${r.sredniDochod2os}"/></td></tr>
  <tr><td>3 osoby</td><td><c:out value="${r.sredniDochod3os}"/></td></tr>
  <tr><td>4 osoby</td><td><c:out value="${r.sredniDochod4os}"/></td></tr>
  <tr><td>5 osób</td><td><c:out value="${r.sredniDochod5os}"/></td></tr>
  <tr><td>6 i więcej osób</td><td><c:out value="${r.sredniDochod6iWiecejOs}"/></td></tr>
</table>
<h2>Kwoty przyznanych dodatków</h2>
<table border="1">
  <tr><td>Dla zarządców</td><td><c:out value="${r.przyznaneDlaZarzadcow}"/></td></tr>
  <tr><td>Dla wnioskodawców</td><td><c:out value="${r.przyznaneDlaWnioskodawcow}"/></td></tr>
  <tr><td>Łącznie</td><td><c:out value="${r.przyznaneWOkresieLacznie}"/></td></tr>
</table>
<h2>Decyzje odmowne według powodu</h2>
<table border="1">
  <c:forEach items="${r.decyzjeOdmowne}" var="d"><tr><td><c:out value="${d.key}"/></td><td><c:out value="${d.value}"/></td></tr></c:forEach>
</table>
</body>
</html>
