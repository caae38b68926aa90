<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski mieszkaniowe do rozpatrzenia</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski mieszkaniowe do rozpatrzenia</h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean">
  <stripes:label for="dataOd">Od (rrrr-mm-dd)</stripes:label> <stripes:text name="dataOd" formatPattern="yyyy-MM-dd"/>
  <stripes:label for="dataDo">Do (rrrr-mm-dd)</stripes:label> <stripes:text name="dataDo" formatPattern="yyyy-MM-dd"/>
  <stripes:submit name="lista" value="Pokaż"/>
</stripes:form>
<c:set var="lista" value="${actionBean.wnioski}"/>
<%@ include file="/jsp/wyszukiwanie/tabelaWnioskowMieszkaniowych.jspf" %>
<p>Strony:
  <c:forEach begin="1" end="${actionBean.ctx.iloscStron}" var="s">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.wyszukiwanie.WnioskiMieszkanioweDoRozpatrzeniaActionBean" event="lista">
      <stripes:param name="strona" value="${s}"/><stripes:param name="dataOd" value="${actionBean.dataOd}"/><stripes:param name="dataDo" value="${actionBean.dataDo}"/>${s}</stripes:link>
  </c:forEach>
</p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.WyszukiwanieActionBean" event="wyszukaj">Wyszukiwanie</stripes:link></p>
</body>
</html>
