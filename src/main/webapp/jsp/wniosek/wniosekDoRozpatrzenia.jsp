<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wniosek do rozpatrzenia (widok dawny)</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="wn" value="${actionBean.wniosek}"/>
<h1>Wniosek do rozpatrzenia nr <c:out value="${wn.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<p>Wnioskodawca: <c:out value="${wn.osoba.imie} ${wn.osoba.nazwisko}"/>, złożony <stripes:format value="${wn.dataDnia}"/>, liczba osób <c:out value="${wn.iloscOsob}"/>.</p>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWniosek"><stripes:param name="wniosek" value="${wn.id}"/>Pokaż wniosek</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="wyliczStare"><stripes:param name="id" value="${wn.id}"/>Wyliczenie</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="deleteWniosek1"><stripes:param name="id" value="${wn.id}"/><stripes:param name="ret" value="wnioski"/>Usuń wniosek</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioskiDoRozpatrzenia">Wnioski do rozpatrzenia</stripes:link></li>
</ul>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="post">
  <input type="hidden" name="id" value="${wn.id}"/>
  <stripes:submit name="umarzajWniosek" value="Umorz wniosek"/>
</stripes:form>
</body>
</html>
