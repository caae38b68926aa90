<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wynik eksportu listy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wynik eksportu listy <c:out value="${actionBean.lista.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<p>Plik: <strong><c:out value="${actionBean.nazwaPliku}"/></strong> (katalog przelewy/<c:out value="${actionBean.format}"/>)</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean" event="lista">
    <stripes:param name="sciezka" value="przelewy/${actionBean.format}"/><stripes:param name="wybranyPlik" value="${actionBean.nazwaPliku}"/>Pokaż w eksploratorze plików</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${actionBean.lista.id}"/>Powrót do listy</stripes:link></li>
</ul>
</body>
</html>
