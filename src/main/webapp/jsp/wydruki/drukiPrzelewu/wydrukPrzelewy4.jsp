<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Druki przelewów</title></head>
<body>
<stripes:errors/>
<stripes:messages/>
<c:set var="dlaZarzadcy" value="${false and not actionBean.typListy}"/>
<c:set var="naStronie" value="4"/>
<%@ include file="/jsp/wydruki/drukiPrzelewu/drukiListy.jspf" %>
</body>
</html>
