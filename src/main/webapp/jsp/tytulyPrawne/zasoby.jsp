<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zasoby</title>
<script>
  // Zapisuje nowy zasób zdarzeniem zapiszZasobAjax i wstawia odświeżoną listę (listaZasobow).
  function zapiszZasobAjax() {
    var dane = new URLSearchParams();
    dane.append('zapiszZasobAjax', '');
    dane.append('zasob.kod', document.getElementById('ajaxKod').value);
    dane.append('zasob.nazwa', document.getElementById('ajaxNazwa').value);
    fetch('${pageContext.request.contextPath}/Parametr.action', {method: 'POST', body: dane, credentials: 'same-origin'})
      .then(function (odpowiedz) { return odpowiedz.text(); })
      .then(function (tekst) { document.getElementById('listaZasobow').innerHTML = tekst; });
  }
</script>
</head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zasoby</h1>
<stripes:errors/>
<stripes:messages/>
<div id="listaZasobow"><jsp:include page="/jsp/tytulyPrawne/zasobyAjax.jsp"/></div>
<p>Szybkie dodanie: kod <input type="text" id="ajaxKod" size="5"/> nazwa <input type="text" id="ajaxNazwa" size="40"/>
  <button type="button" onclick="zapiszZasobAjax()">Dodaj bez przeładowania</button></p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="edytujZasob">Dodaj zasób</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.ParametrActionBean" event="showTytulyPrawne">Tytuły prawne</stripes:link></p>
</body>
</html>
