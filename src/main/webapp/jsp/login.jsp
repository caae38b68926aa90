<%@ include file="/WEB-INF/taglibs.jspf" %><%--
  Formularz logowania obsługiwany przez filtr Shiro (pola username, password, rememberMe).
--%><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Logowanie</title></head>
<body>
<h1>Logowanie</h1>
<c:if test="${not empty actionBean.instytucja}"><p><c:out value="${actionBean.instytucja.nazwa}"/></p></c:if>
<c:if test="${not empty requestScope.shiroLoginFailure}">
  <p class="blad">Nieprawidłowy login lub hasło albo konto jest zablokowane.</p>
</c:if>
<form method="post" action="${pageContext.request.contextPath}/jsp/login.jsp">
  <p><label>Login: <input type="text" name="username" autofocus="autofocus"/></label></p>
  <p><label>Hasło: <input type="password" name="password"/></label></p>
  <p><label><input type="checkbox" name="rememberMe" value="true"/> Zapamiętaj mnie</label></p>
  <p><input type="submit" value="Zaloguj"/></p>
</form>
</body>
</html>
