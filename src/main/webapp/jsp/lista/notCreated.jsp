<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Lista nie została utworzona</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Lista wypłat nie została utworzona</h1>
<stripes:errors/>
<stripes:messages/>
<p>Nie utworzono listy <c:out value="${actionBean.lista.nazwa}"/> za <c:out value="${actionBean.lista.miesiac + 1}/${actionBean.lista.rok}"/>.</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.NowaListaWyplatActionBean" event="nowa">Nowa lista wypłat</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean" event="wnioskodawcy">Listy wypłat dla wnioskodawców</stripes:link></li>
</ul>
</body>
</html>
