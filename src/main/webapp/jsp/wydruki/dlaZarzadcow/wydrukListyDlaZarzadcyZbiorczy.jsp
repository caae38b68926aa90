<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Listy dla wybranych zarządców</title></head>
<body>
<stripes:errors/>
<stripes:messages/>
<h1>Listy dla wybranych zarządców</h1>
<c:forEach items="${actionBean.ids}" var="idZarz">
  <stripes:url var="adres" beanclass="pl.ixranix.mieszkanie.action.wydruki.WydrukListyDlaZarzadcyActionBean" event="drukujListeDlaZarzadcy">
    <stripes:param name="lista" value="${actionBean.lista.id}"/><stripes:param name="idZarz" value="${idZarz}"/></stripes:url>
  <iframe src="${adres}" style="width:100%; height:30em; border:0"></iframe>
  <div style="page-break-before:always"></div>
</c:forEach>
</body>
</html>
