<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wybór zarządcy</title>
<script>
  // okno wyboru: wpisuje id wybranego zarządcy w pole formularza, który je otworzył (parametr pole)
  function wybierz(id) {
    var el = window.opener && window.opener.document.getElementsByName('${fn:escapeXml(param.pole)}')[0];
    if (el) { el.value = id; if (el.onchange) { el.onchange(); } }
    window.close();
  }
</script>
</head>
<body>
<h1>Wybór zarządcy</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean">
  <stripes:hidden name="miniFind" value="true"/>
  <input type="hidden" name="pole" value="${fn:escapeXml(param.pole)}"/>
  <stripes:label for="zarzadca.nazwa">Nazwa</stripes:label> <stripes:text name="zarzadca.nazwa" id="zarzadca.nazwa"/>
  <stripes:submit name="findZarzadcy" value="Szukaj"/>
</stripes:form>
<table>
  <tr><th>Nazwa</th><th>Adres</th><th></th></tr>
  <c:forEach items="${actionBean.zarzadcy}" var="z">
    <tr>
      <td><c:out value="${z.nazwa}"/></td>
      <td><c:out value="${z.adres.miejscowosc.nazwa} ${z.adres.ulica.nazwa} ${z.adres.nrDomu}"/></td>
      <td><a href="#" onclick="wybierz(${z.id}); return false;">Wybierz</a></td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
