<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Dane instytucji</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Dane instytucji</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="i" value="${actionBean.instytucja}"/>
<table>
  <tr><th>Nazwa</th><td><c:out value="${i.nazwa}"/></td></tr>
  <tr><th>Nazwa skrócona</th><td><c:out value="${i.nazwaSkrocona}"/></td></tr>
  <tr><th>NIP</th><td><c:out value="${i.nip}"/></td></tr>
  <tr><th>REGON</th><td><c:out value="${i.regon}"/></td></tr>
  <tr><th>Telefon</th><td><c:out value="${i.telefon}"/></td></tr>
  <tr><th>Faks</th><td><c:out value="${i.fax}"/></td></tr>
  <tr><th>Adres</th><td><c:out value="${i.adres.ulica.nazwa} ${i.adres.nrDomu}"/><c:if test="${not empty i.adres.nrMieszkania}">/<c:out value="${i.adres.nrMieszkania}"/></c:if>,
      <c:out value="${i.adres.kodPocztowy} ${i.adres.miejscowosc.nazwa}"/>
      (gmina <c:out value="${i.adres.gmina.nazwa}"/>, woj. <c:out value="${i.adres.wojewodztwo.nazwa}"/>)</td></tr>
  <tr><th>Numer konta</th><td><c:out value="${i.konto.numer}"/> <c:out value="${i.konto.bank.nazwa}"/></td></tr>
  <tr><th>Numer konta alternatywnego</th><td><c:out value="${i.kontoAlternatywne.numer}"/></td></tr>
  <tr><th>Karta przedpłacona</th><td><c:out value="${i.kartaPrzedplacona}"/></td></tr>
  <tr><th>Nr umowy</th><td><c:out value="${i.nrUmowy}"/></td></tr>
</table>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="editInstytucja">Edytuj dane instytucji</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="registerInstytucja">Aktywacja licencji</stripes:link></p>
</body>
</html>
