<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Fragment: ceny 1 kWh obowiązujące w podanym dniu. --%>
<c:if test="${not empty actionBean.cenaEnergiiElektrycznejParamDM}">DM: <span class="cenaDM"><c:out value="${actionBean.cenaEnergiiElektrycznejParamDM.wartosc}"/></span></c:if>
<c:if test="${not empty actionBean.cenaEnergiiElektrycznejParamDE}">DE: <span class="cenaDE"><c:out value="${actionBean.cenaEnergiiElektrycznejParamDE.wartosc}"/></span></c:if>
