<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Karta świadczeń</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Karta świadczeń: <c:out value="${actionBean.osoba.imie} ${actionBean.osoba.nazwisko}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.wydruki.KartaSwiadczenActionBean" target="_blank">
  <stripes:hidden name="osoba" value="${actionBean.osoba.id}"/>
  <p>Rok: <stripes:text name="rok" size="4"/> (np. <c:forEach items="${actionBean.lata()}" var="r" varStatus="st">${r}<c:if test="${not st.last}">, </c:if></c:forEach>; puste – wszystkie lata)</p>
  <stripes:submit name="drukuj" value="Drukuj kartę"/>
</stripes:form>
</body>
</html>
