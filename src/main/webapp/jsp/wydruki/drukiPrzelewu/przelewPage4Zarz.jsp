<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Druk przelewu dla zarządcy</title></head>
<body>
<stripes:errors/>
<stripes:messages/>
<c:set var="dlaZarzadcy" value="${true}"/>
<c:set var="poz" value="${actionBean.pozycja}"/>
<p>Za miesiąc: <c:out value="${actionBean.miesiac} ${poz.rok}"/></p>
<c:if test="${not empty poz}"><%@ include file="/jsp/wydruki/drukiPrzelewu/przelew.jspf" %></c:if>
</body>
</html>
