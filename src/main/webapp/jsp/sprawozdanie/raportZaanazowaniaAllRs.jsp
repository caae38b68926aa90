<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Raport zaangażowania wydatków</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Raport zaangażowania wydatków</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="r" value="${actionBean.raportZaangazowaniaAll}"/>
<h2 id="zaplanowane">Zaangażowanie (składniki jeszcze nie na listach wypłat)</h2>
<h3>Dodatki mieszkaniowe – składnik dodatek</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.skladnikDodatek}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.sumaSkladnikDodatek}"/></p>
<h3>Dodatki mieszkaniowe – składnik ryczałt</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.skladnikRyczalt}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.sumaSkladnikRyczalt}"/></p>
<p>Razem dodatki mieszkaniowe: <c:out value="${r.sumaDM}"/></p>
<h3>Dodatki energetyczne</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.skladnikEnergetyczny}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.sumaSkladnikEnergetyczny}"/></p>
<h4>Gospodarstwa jednoosobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.poOsobachEnergetycznyGosp1}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<h4>Gospodarstwa 2–4 osobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.poOsobachEnergetycznyGosp24}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.sumaDla24Osobowych}"/></p>
<h4>Gospodarstwa 5 i więcej osobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.poOsobachEnergetycznyGosp5}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.sumaDla5Osobowych}"/></p>
<p><strong>Razem: <c:out value="${r.sumaAll}"/></strong></p>
<c:if test="${r.wydanySkladnikDodatek != null}">
<h2 id="wydane">Wydane (pozycje zrealizowanych list wypłat)</h2>
<h3>Dodatki mieszkaniowe – składnik dodatek</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanySkladnikDodatek}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.wydaneSumaSkladnikDodatek}"/></p>
<h3>Dodatki mieszkaniowe – składnik ryczałt</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanySkladnikRyczalt}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.wydaneSumaSkladnikRyczalt}"/></p>
<p>Razem dodatki mieszkaniowe: <c:out value="${r.wydaneSumaDM}"/></p>
<h3>Dodatki energetyczne</h3>
<table border="1"><tr><th>Rodzaj</th><th>Sposób</th><th>Dla</th><th>Liczba</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanySkladnikEnergetyczny}" var="w"><tr><td><c:out value="${w.rodzaj}"/></td><td><c:out value="${w.sposob}"/></td><td><c:out value="${w.dla}"/></td><td><c:out value="${w.liczba}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.wydaneSumaSkladnikEnergetyczny}"/></p>
<h4>Gospodarstwa jednoosobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanePoOsobachEnergetycznyGosp1}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<h4>Gospodarstwa 2–4 osobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanePoOsobachEnergetycznyGosp24}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.wydaneSumaDla24Osobowych}"/></p>
<h4>Gospodarstwa 5 i więcej osobowe</h4>
<table border="1"><tr><th>Liczba osób</th><th>Liczba świadczeń</th><th>Kwota</th></tr>
  <c:forEach items="${r.wydanePoOsobachEnergetycznyGosp5}" var="w"><tr><td><c:out value="${w.liczbaOsob}"/></td><td><c:out value="${w.liczbaSwiadczen}"/></td><td><c:out value="${w.kwota}"/></td></tr></c:forEach></table>
<p>Suma: <c:out value="${r.wydaneSumaDla5Osobowych}"/></p>
<p><strong>Razem: <c:out value="${r.wydaneSumaAll}"/></strong></p>
</c:if>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.sprawozdania.ListaRaportowActionBean" event="lista">Sprawozdania i raporty</stripes:link></p>
</body>
</html>
