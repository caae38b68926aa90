<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Zakończenie członkostwa</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Zakończenie członkostwa w rodzinie: <c:out value="${actionBean.osoba.nazwisko} ${actionBean.osoba.imie}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.ZakonczCzlonkostwoActionBean">
  <stripes:hidden name="czlonkostwo.osoba" value="${actionBean.osoba.id}"/>
  <p><stripes:label for="czlonkostwo.data">Opuszcza rodzinę z dniem (rrrr-mm-dd)</stripes:label>
    <stripes:text name="czlonkostwo.data"/></p>
  <stripes:submit name="zapisz" value="Zakończ członkostwo"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="historia">
  <stripes:param name="wnioskodawca" value="${actionBean.osoba.id}"/>Historia klienta</stripes:link></p>
</body>
</html>
