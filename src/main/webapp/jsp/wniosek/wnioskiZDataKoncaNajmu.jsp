<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wnioski według daty końca najmu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Wnioski według daty końca najmu</h1>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" method="get">
  Złożone od <stripes:text name="dataOd"/> do <stripes:text name="dataDo"/>;
  koniec najmu od <stripes:text name="dataKoncaOd"/> do <stripes:text name="dataKoncaDo"/>
  <stripes:submit name="showWnioskiZDataKoncaNajmu" value="Pokaż"/>
</stripes:form>
<%@ include file="/jsp/wniosek/wnioskiTabela.jspf" %>
<p>Strona <c:out value="${actionBean.context.aktualnaStrona}"/> z <c:out value="${actionBean.context.iloscStron}"/>:
  <c:forEach begin="1" end="${actionBean.context.iloscStron}" var="nr">
    <stripes:link beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" event="showWnioskiZDataKoncaNajmu"><stripes:param name="dataOd" value="${actionBean.dataOd}"/><stripes:param name="dataDo" value="${actionBean.dataDo}"/><stripes:param name="dataKoncaOd" value="${actionBean.dataKoncaOd}"/><stripes:param name="dataKoncaDo" value="${actionBean.dataKoncaDo}"/><stripes:param name="strona" value="${nr}"/>${nr}</stripes:link>
  </c:forEach></p>
</body>
</html>
