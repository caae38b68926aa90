<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Druki przelewów dla zarządców</title></head>
<body>
<stripes:errors/>
<stripes:messages/>
<c:set var="dlaZarzadcy" value="${true and not actionBean.typListy}"/>
<c:set var="naStronie" value="2"/>
<%@ include file="/jsp/wydruki/drukiPrzelewu/drukiListy.jspf" %>
</body>
</html>
