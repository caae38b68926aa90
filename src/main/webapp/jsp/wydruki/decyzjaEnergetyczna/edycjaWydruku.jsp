<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Edycja wydruku decyzji energetycznej</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<c:set var="bean" value="${actionBean['class'].simpleName}"/>
<c:set var="d" value="${bean == 'WydrukiActionBean' ? actionBean.decyzjaEnergetyczna : actionBean.decyzja}"/>
<h1>Edycja wydruku decyzji energetycznej nr <c:out value="${d.numer}"/></h1>
<stripes:messages/>
<stripes:errors/>
<c:choose>
  <c:when test="${bean == 'WydrukiActionBean'}">
    <%-- formularz wydruków: decyzja z kontekstu sesji --%>
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean">
      <h2>Treść decyzji</h2>
      <textarea name="wydrukDecyzji" rows="25" cols="120"><c:out value="${actionBean.wydrukDecyzji}"/></textarea>
      <h2>Treść wyliczenia</h2>
      <textarea name="wydrukWyliczen" rows="15" cols="120"><c:out value="${actionBean.wydrukWyliczen}"/></textarea><br/>
      <stripes:checkbox name="czyWyliczenie" checked="${d.czyWyliczenie}"/> drukować wyliczenie pod decyzją<br/>
      <stripes:submit name="generujTrescDecyzjiDE" value="Generuj treść z szablonu"/>
      <stripes:submit name="zapiszSzablonyDE" value="Zapisz treść"/>
    </stripes:form>
  </c:when>
  <c:when test="${bean == 'WydrukDecyzjiEnergetycznejActionBean'}">
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.decyzje.WydrukDecyzjiEnergetycznejActionBean">
      <stripes:hidden name="decyzja" value="${d.id}"/>
      <h2>Treść decyzji</h2>
      <textarea name="decyzja.trescDecyzji" rows="25" cols="120"><c:out value="${d.trescDecyzji}"/></textarea>
      <h2>Treść wyliczenia</h2>
      <textarea name="decyzja.trescWyliczenia" rows="15" cols="120"><c:out value="${d.trescWyliczenia}"/></textarea><br/>
      <stripes:submit name="generujTresc" value="Generuj treść z szablonu"/>
      <stripes:submit name="zapisz" value="Zapisz treść"/>
    </stripes:form>
  </c:when>
  <c:otherwise>
    <stripes:form beanclass="pl.ixranix.mieszkanie.action.decyzje.EdycjaWydrukuDecyzjiEnergetycznejActionBean">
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
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.WydrukiActionBean" event="drukujDecyzjeDE"><stripes:param name="id" value="${d.id}"/>Drukuj decyzję</stripes:link></li>
  <li><stripes:link beanclass="pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean" event="pokaz"><stripes:param name="decyzja" value="${d.id}"/>Powrót do decyzji</stripes:link></li>
</ul>
</body>
</html>
