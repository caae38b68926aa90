<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Podręcznik: dodatek do czynszu</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Podręcznik: dodatek do czynszu</h1>
<stripes:messages/>
<stripes:errors/>
<p>Dodatek do czynszu (DDC) przyznaje się do wniosku o dodatek mieszkaniowy. We wniosku mieszkaniowym zaznacz,
że dotyczy on dodatku do czynszu; program wyliczy kwotę według parametrów z ustawień, a decyzja i listy wypłat obejmą ją jak dodatek mieszkaniowy.</p>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.PomocActionBean" event="showSupport">Pomoc</stripes:link></p>
</body>
</html>
