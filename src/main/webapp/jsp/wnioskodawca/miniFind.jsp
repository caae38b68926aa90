<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wybór osoby</title>
<script>
  // okno wyboru: wpisuje id wybranej osoby w pole formularza, który je otworzył (parametr pole)
  function wybierz(id, opis) {
    var pole = '${fn:escapeXml(param.pole)}';
    if (window.opener && pole) {
      var el = window.opener.document.getElementsByName(pole)[0];
      if (el) { el.value = id; }
      var el2 = window.opener.document.getElementById(pole + '.opis');
      if (el2) { el2.textContent = opis; }
      window.close();
    }
    return false;
  }
</script>
</head>
<body>
<h1>Wybór osoby</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean">
  <input type="hidden" name="pole" value="${fn:escapeXml(param.pole)}"/>
  <stripes:label for="osoba.nazwisko">Nazwisko</stripes:label> <stripes:text name="osoba.nazwisko"/>
  <stripes:label for="osoba.imie">Imię</stripes:label> <stripes:text name="osoba.imie"/>
  <stripes:label for="osoba.pesel">PESEL</stripes:label> <stripes:text name="osoba.pesel"/>
  <stripes:submit name="wyszukajMiniFind" value="Szukaj"/>
</stripes:form>
<table border="1">
  <tr><th>Id</th><th>Nazwisko i imię</th><th>PESEL</th><th>Adres</th><th></th></tr>
  <c:forEach items="${actionBean.wnioskodawcy}" var="o">
    <tr>
      <td><c:out value="${o.id}"/></td>
      <td><c:out value="${o.nazwisko} ${o.imie}"/></td>
      <td><c:out value="${o.pesel}"/></td>
      <td><c:out value="${o.adres.miejscowosc.nazwa} ${o.adres.ulica.nazwa} ${o.adres.nrDomu}"/></td>
      <td><a href="#" onclick="return wybierz('${o.id}', '${fn:escapeXml(o.nazwisko)} ${fn:escapeXml(o.imie)}');">Wybierz</a></td>
    </tr>
  </c:forEach>
</table>
<c:if test="${empty actionBean.wnioskodawcy}"><p>Brak osób.</p></c:if>
<p>Strony:
  <c:forEach begin="1" end="${actionBean.ctx.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.ListaWnioskodawcowActionBean" event="miniFind">
      <stripes:param name="strona" value="${s}"/><stripes:param name="pole" value="${param.pole}"/>${s}</stripes:link>
  </c:forEach>
</p>
</body>
</html>
