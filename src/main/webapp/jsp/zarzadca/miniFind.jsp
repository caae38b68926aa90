<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wybór zarządcy</title>
<script>
  // Przekazuje wybranego zarządcę do pola "zarzadca" formularza, który otworzył okno.
  function wybierz(id, nazwa) {
    if (window.opener && window.opener.wybranoZarzadce) { window.opener.wybranoZarzadce(id, nazwa); }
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
  <stripes:label for="zarzadca.nazwa">Nazwa</stripes:label> <stripes:text name="zarzadca.nazwa" id="zarzadca.nazwa"/>
  <stripes:submit name="findZarzadcy" value="Szukaj"/>
</stripes:form>
<table>
  <tr><th>Nazwa</th><th>Adres</th><th></th></tr>
  <c:forEach items="${actionBean.zarzadcy}" var="z">
    <tr>
      <td><c:out value="${z.nazwa}"/></td>
      <td><c:out value="${z.adres.miejscowosc.nazwa} ${z.adres.ulica.nazwa} ${z.adres.nrDomu}"/></td>
      <td><a href="#" onclick="wybierz(${z.id}, '${fn:escapeXml(fn:replace(z.nazwa, "'", ""))}'); return false;">Wybierz</a></td>
    </tr>
  </c:forEach>
</table>
</body>
</html>
