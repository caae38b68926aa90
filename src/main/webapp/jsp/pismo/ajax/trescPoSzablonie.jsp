<%@ include file="/WEB-INF/taglibs.jspf" %><%-- Treść pisma wygenerowana z szablonu. --%>
<div class="tresc">${actionBean.pismo.tresc}</div>
