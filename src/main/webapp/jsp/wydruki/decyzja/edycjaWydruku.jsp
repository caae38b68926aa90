<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Edycja wydruku decyzji mieszkaniowej</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="d" value="${actionBean.decyzja}"/>
<h1>Edycja wydruku decyzji nr <c:out value="${d.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<c:choose>
  <c:when test="${actionBean['class'].simpleName == 'WydrukiActionBean'}">
    <%-- formularz wydruków: pola wydrukDecyzji, wydrukWyliczen --%>
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean">
      <stripes:hidden name="decyzja" value="${d.id}"/>
      <h2>Treść decyzji</h2>
      <textarea name="wydrukDecyzji" rows="25" cols="120"><c:out value="${actionBean.wydrukDecyzji}"/></textarea>
      <h2>Treść wyliczenia</h2>
      <textarea name="wydrukWyliczen" rows="15" cols="120"><c:out value="${actionBean.wydrukWyliczen}"/></textarea><br/>
      <stripes:checkbox name="czyWyliczenie" checked="${d.czyWyliczenie}"/> drukować wyliczenie pod decyzją<br/>
      <stripes:submit name="zapiszSzablony" value="Zapisz treść"/>
      <stripes:submit name="drukujPodglad" value="Podgląd wydruku"/>
    </stripes:form>
  </c:when>
  <c:otherwise>
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.decyzje.EdycjaWydrukuDecyzjiMieszkaniowejActionBean">
      <stripes:hidden name="decyzja" value="${d.id}"/>
      <h2>Treść decyzji</h2>
      <textarea name="wydrukDecyzji" rows="25" cols="120"><c:out value="${actionBean.wydrukDecyzji}"/></textarea><br/>
      <stripes:submit name="generujTrescDecyzji" value="Generuj treść decyzji z szablonu"/>
      <h2>Treść wyliczenia</h2>
      <textarea name="wydrukWyliczenia" rows="15" cols="120"><c:out value="${actionBean.wydrukWyliczenia}"/></textarea><br/>
      <stripes:submit name="generujTrescWyliczenia" value="Generuj treść wyliczenia z szablonu"/><br/>
      <stripes:checkbox name="czyWyliczenie" checked="${actionBean.czyWyliczenie}"/> drukować wyliczenie pod decyzją<br/>
      <stripes:submit name="zapisz" value="Zapisz treść"/>
    </stripes:form>
  </c:otherwise>
</c:choose>
<ul>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="drukujDecyzje"><stripes:param name="id" value="${d.id}"/>Drukuj decyzję</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean" event="pokaz"><stripes:param name="decyzja" value="${d.id}"/>Powrót do decyzji</stripes:link></li>
</ul>
</body>
</html>
