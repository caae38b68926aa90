<%@ include file="/WEB-INF/taglibs.jspf" %><c:redirect url="/Pracownik.action?getIndex"/>
