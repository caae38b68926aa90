<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Inne eksporty listy</title>
<%@ include file="/WEB-INF/zarzadca/administratorzySkrypt.jspf" %>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Inne eksporty listy <c:out value="${actionBean.lista.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table>
    <tr><td>Zarządca:</td><td><stripes:select name="zarzadca" onchange="administratorzy('checkZarzAdminEksporty', this.value)">
      <c:forEach items="${actionBean.zarzadcy}" var="z"><stripes:option value="${z.id}"><c:out value="${z.nazwa}"/></stripes:option></c:forEach>
    </stripes:select>
      <stripes:link beanclass="pl.ixranix.mieszkanie.action.zarzadca.ListaZarzadcowActionBean" event="showMiniFind" target="_blank" rel="opener">
        <stripes:param name="pole" value="zarzadca"/>Wybierz zarządcę</stripes:link></td></tr>
    <tr><td>Administratorzy zarządcy:</td><td><select id="zarzadcaAdministrator"></select></td></tr>
    <tr><td>Rodzaj eksportu:</td><td><stripes:select name="rodzajEksportu">
      <stripes:option value="1">Plik DBF</stripes:option>
      <stripes:option value="2">Plik tekstowy (wersja 1)</stripes:option>
      <stripes:option value="3">Plik tekstowy (wersja 2)</stripes:option>
    </stripes:select></td></tr>
  </table>
  <stripes:submit name="eksportujInne" value="Eksportuj"/>
</stripes:form>
<script>administratorzy('checkZarzAdminEksporty', document.getElementsByName('zarzadca')[0].value);</script>
<c:if test="${not empty actionBean.pliki}">
  <h2>Utworzone pliki</h2>
  <ul>
    <c:forEach items="${actionBean.pliki}" var="plik">
      <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="pobierzPlik"><stripes:param name="nazwa" value="dbf/${plik}"/><c:out value="${plik}"/></stripes:link></li>
    </c:forEach>
  </ul>
</c:if>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.InneEksportyListActionBean" event="uzupelniajNumeryEwidencyjne"><stripes:param name="lista" value="${actionBean.lista.id}"/>Uzupełnij numery ewidencyjne</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${actionBean.lista.id}"/>Powrót do listy</stripes:link></li>
</ul>
</body>
</html>
