<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Wczytanie licencji</title></head>
<body>
<h1>Wczytanie pliku licencji</h1>
<p>Nie udało się pobrać ważnej licencji z serwera. Wskaż plik licencji (XML) otrzymany od producenta.</p>
<stripes:messages/>
<stripes:errors/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" enctype="multipart/form-data">
  <p><stripes:label for="xmlFile">Plik licencji</stripes:label>: <stripes:file name="xmlFile"/></p>
  <p><stripes:submit name="activate" value="Wczytaj licencję"/></p>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.InstytucjaActionBean" event="registerInstytucja">Dane instytucji</stripes:link>
 | <stripes:link beanclass="pl.ixranix.mieszkanie.action.PracownikActionBean" event="logout">Wyloguj</stripes:link></p>
</body>
</html>
