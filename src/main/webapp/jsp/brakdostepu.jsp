<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Brak dostępu</title></head>
<body>
<h1>Brak dostępu</h1>
<p>Nie masz uprawnień do tej operacji. O nadanie uprawnień poproś administratora.</p>
<p><a href="${pageContext.request.contextPath}/Pracownik.action?getIndex">Strona główna</a></p>
</body>
</html>
