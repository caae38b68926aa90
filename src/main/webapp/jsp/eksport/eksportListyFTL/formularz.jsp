<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Eksport listy według szablonu FTL</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Eksport listy <c:out value="${actionBean.lista.numer}"/> według szablonu FTL</h1>
<stripes:errors/>
<stripes:messages/>
<c:if test="${empty actionBean.templates}"><p>Brak szablonów w katalogu szablonów FTL.</p></c:if>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.eksporty.EksportListyActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <table>
    <tr><td>Szablon:</td><td><stripes:select name="template">
      <c:forEach items="${actionBean.templates}" var="t"><stripes:option value="${t}"><c:out value="${t}"/></stripes:option></c:forEach>
    </stripes:select></td></tr>
    <tr><td>Nazwa pliku:</td><td><stripes:text name="nazwaPliku" value="lista_${actionBean.lista.id}.txt"/></td></tr>
  </table>
  <stripes:submit name="eksportuj" value="Eksportuj"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz"><stripes:param name="lista" value="${actionBean.lista.id}"/>Powrót do listy</stripes:link></p>
</body>
</html>
