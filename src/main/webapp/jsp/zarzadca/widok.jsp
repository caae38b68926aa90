<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zarządca</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zarządca</h1>
<stripes:errors/>
<stripes:messages/>
<c:set var="z" value="${actionBean.zarzadca}"/>
<table>
  <tr><th>Nazwa</th><td><c:out value="${z.nazwa}"/></td></tr>
  <tr><th>PESEL</th><td><c:out value="${z.pesel.numer}"/></td></tr>
  <tr><th>Adres</th><td><c:out value="${z.adres.ulica.nazwa} ${z.adres.nrDomu}"/><c:if test="${not empty z.adres.nrMieszkania}">/<c:out value="${z.adres.nrMieszkania}"/></c:if>,
    <c:out value="${z.adres.kodPocztowy} ${z.adres.miejscowosc.nazwa}"/>, gmina <c:out value="${z.adres.gmina.nazwa}"/>,
    woj. <c:out value="${z.adres.wojewodztwo.nazwa}"/></td></tr>
  <tr><th>Telefon</th><td><c:out value="${z.telefon}"/></td></tr>
  <tr><th>Faks</th><td><c:out value="${z.fax}"/></td></tr>
  <tr><th>Numer konta</th><td><c:out value="${z.konto.numer}"/></td></tr>
  <tr><th>Karta przedpłacona</th><td><c:out value="${z.kartaPrzedplacona}"/></td></tr>
  <tr><th>Sposób wypłaty</th><td><c:if test="${not empty z.sposobWyplaty}"><m:sposobWyplaty value="${z.sposobWyplaty}"/></c:if></td></tr>
  <tr><th>Zasób</th><td><c:out value="${z.zasob.nazwa}"/></td></tr>
  <tr><th>Osoba upoważniona</th><td><c:out value="${z.upowImie} ${z.upowNazwisko}"/>
    <c:if test="${not empty z.upowNrDowodu}">(dowód <c:out value="${z.upowNrDowodu}"/>)</c:if></td></tr>
</table>
<h2>Administratorzy</h2>
<ul>
  <c:forEach items="${z.zarzAdminList}" var="a">
    <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaAdministratorActionBean" event="pokaz">
      <stripes:param name="zarzadcaAdministrator" value="${a.id}"/><c:out value="${a.tytul} ${a.nazwa}"/></stripes:link></li>
  </c:forEach>
</ul>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowAdministratorowActionBean" event="lista">
    <stripes:param name="zarzadca" value="${z.id}"/>Lista administratorów</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.NowyZarzadcaAdministratorActionBean" event="nowy">
    <stripes:param name="zarzadca" value="${z.id}"/>Dodaj administratora</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="lista">Lista zarządców</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean">
  <stripes:hidden name="zarzadca" value="${z.id}"/>
  <stripes:submit name="edytuj" value="Edytuj"/>
  <stripes:submit name="usun" value="Usuń"/>
</stripes:form>
</body>
</html>
