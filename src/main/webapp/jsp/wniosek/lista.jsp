<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski mieszkaniowe wnioskodawcy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski o dodatek mieszkaniowy</h1>
<p>Wnioskodawca: <c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/>
  (<stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>karta wnioskodawcy</stripes:link>)</p>
<stripes:messages/>
<stripes:errors/>
<table border="1">
  <tr><th>Numer</th><th>Data złożenia</th><th>Liczba osób</th><th>Aktywny</th><th></th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w">
    <tr><td><c:out value="${w.numer}"/></td>
      <td><stripes:format value="${w.dataDnia}"/></td>
      <td><c:out value="${w.iloscOsob}"/></td>
      <td>${w.aktywny ? 'tak' : 'nie'}</td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${w.id}"/>Pokaż</stripes:link>
        | <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.NowyWniosekMieszkaniowyActionBean" event="nowy"><stripes:param name="osoba" value="${actionBean.osoba.id}"/><stripes:param name="staryWniosek" value="${w.id}"/>Nowy na podstawie tego</stripes:link></td></tr>
  </c:forEach>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.NowyWniosekMieszkaniowyActionBean" event="nowy"><stripes:param name="osoba" value="${actionBean.osoba.id}"/>Nowy wniosek o dodatek mieszkaniowy</stripes:link></p>
</body>
</html>
