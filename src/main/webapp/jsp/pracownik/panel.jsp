<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Panel pracownika</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Panel pracownika</h1>
<stripes:messages/>
<stripes:errors/>
<p>Pracownik: <strong><c:out value="${actionBean.pracownik.imie} ${actionBean.pracownik.nazwisko}"/></strong>
  <c:if test="${not empty actionBean.pracownik.stanowisko}">(<c:out value="${actionBean.pracownik.stanowisko}"/>)</c:if></p>
<p>Instytucja: <c:out value="${actionBean.instytucja.nazwa}"/></p>
<table>
  <tr><th>Wnioski do rozpatrzenia</th><th>Liczba</th></tr>
  <tr><td>Dodatek mieszkaniowy</td><td><c:out value="${actionBean.wnioskiDM}"/></td></tr>
  <tr><td>Dodatek energetyczny</td><td><c:out value="${actionBean.wnioskiDE}"/></td></tr>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="showPracownik">Moje dane</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.ZmienHasloActionBean" event="formularz">
    <stripes:param name="pracownik" value="${actionBean.pracownik.id}"/>Zmiana hasła</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean" event="panelAdmin">Administracja</stripes:link></li>
</ul>
</body>
</html>
