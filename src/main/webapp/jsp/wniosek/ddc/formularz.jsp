<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek o dodatek do czynszu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wniosek o dodatek do czynszu</h1>
<p>Do wniosku o dodatek mieszkaniowy nr <c:out value="${actionBean.wniosek.wniosek.numer}"/></p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekDodatekDoCzynszuActionBean" method="post">
  <stripes:hidden name="wniosek"/>
  <stripes:hidden name="wniosek.wniosek"/>
  <table>
    <tr><td>Dochód z poprzedniego okresu rozliczeniowego</td><td><stripes:text name="wniosek.dochodZPoprzedniegoOkresuRozliczeniowego"/></td></tr>
    <tr><td>Dochód z bieżącego okresu rozliczeniowego</td><td><stripes:text name="wniosek.dochodZBiezacegoOkresuRozliczeniowego"/></td></tr>
    <tr><td>Kwota czynszu opłacanego przez najemcę</td><td><stripes:text name="wniosek.kwotaCzynszuOplacanegoPrzezNajemce"/></td></tr>
    <tr><td>Data rozpoczęcia najmu</td><td><stripes:text name="wniosek.dataRozpoczeciaNajmu"/></td></tr>
  </table>
  <stripes:submit name="zapisz" value="Zapisz"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${actionBean.wniosek.wniosek.id}"/>Powrót do wniosku</stripes:link></p>
</body>
</html>
