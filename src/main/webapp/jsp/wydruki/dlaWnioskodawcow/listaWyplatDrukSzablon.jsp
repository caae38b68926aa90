<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wykaz wypłaconych świadczeń</title></head>
<body>
<stripes:errors/>
${actionBean.wydruk}
</body>
</html>
