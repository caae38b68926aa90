<%@ include file="/WEB-INF/taglibs.jspf" %><fmt:setLocale value="pl_PL"/><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Świadczenia wypłacone</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Świadczenia wypłacone: <c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.harmonogramy.ListaWyplaconychSwiadczenActionBean" method="get">
  <stripes:hidden name="osoba" value="${actionBean.osoba.id}"/>
  <label>Od: <stripes:text name="dataOd"/></label> <label>do: <stripes:text name="dataDo"/></label> (rrrr-mm-dd)
  <stripes:submit name="swiadczenia" value="Pokaż"/>
</stripes:form>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukSwiadczenWyplaconychActionBean" target="_blank">
<stripes:hidden name="osoba" value="${actionBean.osoba.id}"/>
<table border="1">
  <tr><th></th><th>Lista</th><th>Za miesiąc</th><th>Data realizacji</th><th>Wypłata za</th><th>Kwota</th><th>Status</th></tr>
  <c:forEach items="${actionBean.pozycjeListy}" var="p" varStatus="st">
    <tr>
      <td><input type="checkbox" name="pozycjeListy[${st.index}]" value="${p.id}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${p.lista.id}"/><c:out value="${p.lista.numer} ${p.lista.nazwa}"/></stripes:link></td>
      <td><c:out value="${p.miesiac + 1}/${p.rok}"/></td>
      <td><fmt:formatDate value="${p.lista.dataRealizacji}" pattern="yyyy-MM-dd"/></td>
      <td><c:out value="${p.wyplataZaEnum.opis}"/></td>
      <td><fmt:formatNumber value="${p.kwota}" minFractionDigits="2" maxFractionDigits="2"/></td>
      <td><m:statusPozycjiListy value="${p.status}"/></td>
    </tr>
  </c:forEach>
</table>
<p>Szablon pisma: <stripes:select name="szablonPisma">
  <c:forEach items="${actionBean.szablonyPism}" var="sz"><stripes:option value="${sz.id}"><c:out value="${sz.nazwa}"/></stripes:option></c:forEach>
</stripes:select></p>
<p><stripes:submit name="drukujListeWyplat" value="Drukuj wszystkie"/>
  <stripes:submit name="drukujListeWyplatWybrane" value="Drukuj zaznaczone"/>
  <stripes:submit name="drukujListeWyplatNaPodstawieSzablonu" value="Drukuj wszystkie według szablonu"/>
  <stripes:submit name="drukujListeWyplatWybraneNaPodstawieSzablonu" value="Drukuj zaznaczone według szablonu"/></p>
</stripes:form>
<h2>Podsumowanie według statusu</h2>
<table border="1">
  <tr><th>Status</th><th>Kwota</th></tr>
  <c:forEach items="${actionBean.podsumowanie}" var="s">
    <tr><td><m:statusPozycjiListy value="${s.key}"/> <c:out value="${s.key}"/></td><td class="suma"><fmt:formatNumber value="${s.value}" minFractionDigits="2" maxFractionDigits="2"/></td></tr>
  </c:forEach>
</table>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.wydruki.KartaSwiadczenActionBean" event="formularz"><stripes:param name="osoba" value="${actionBean.osoba.id}"/>Karta świadczeń</stripes:link></li>
</ul>
</body>
</html>
