<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski mieszkaniowe do rozpatrzenia</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski o dodatek mieszkaniowy do rozpatrzenia</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" method="get">
  Złożone od <stripes:text name="dataOd"/> do <stripes:text name="dataDo"/>
  <stripes:submit name="lista" value="Pokaż"/>
</stripes:form>
<table border="1">
  <tr><th>Numer</th><th>Data złożenia</th><th>Wnioskodawca</th><th></th></tr>
  <c:forEach items="${actionBean.wnioski}" var="w">
    <tr><td><c:out value="${w.numer}"/></td><td><stripes:format value="${w.dataDnia}"/></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean" event="pokaz"><stripes:param name="wnioskodawca" value="${w.osoba.id}"/><c:out value="${w.osoba.nazwisko} ${w.osoba.imie}"/></stripes:link></td>
      <td><stripes:link beanclass="pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean" event="pokaz"><stripes:param name="wniosek" value="${w.id}"/>Pokaż</stripes:link></td></tr>
  </c:forEach>
</table>
<p>Strona <c:out value="${actionBean.strona}"/> z <c:out value="${actionBean.context.iloscStron}"/>:
  <c:forEach begin="1" end="${actionBean.context.iloscStron}" var="nr">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" event="lista">
      <stripes:param name="dataOd" value="${actionBean.dataOd}"/><stripes:param name="dataDo" value="${actionBean.dataDo}"/><stripes:param name="strona" value="${nr}"/>${nr}</stripes:link>
  </c:forEach></p>
</body>
</html>
