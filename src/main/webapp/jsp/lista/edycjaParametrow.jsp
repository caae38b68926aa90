<%@ include file="/WEB-INF/taglibs.jspf" %><!DOCTYPE html>
<html lang="pl">
<head><meta charset="UTF-8"/><title>Parametry wyliczeniowe listy</title></head>
<body>
<%@ include file="/WEB-INF/menu.jspf" %>
<h1>Parametry wyliczeniowe listy <c:out value="${actionBean.lista.numer}"/></h1>
<stripes:errors/>
<stripes:messages/>
<stripes:form beanclass="pl.ixranix.mieszkanie.action.ListaActionBean">
  <stripes:hidden name="lista" value="${actionBean.lista.id}"/>
  <c:if test="${not empty actionBean.parametry.id}"><stripes:hidden name="parametry" value="${actionBean.parametry.id}"/></c:if>
  <table>
    <tr><td>najnizszaEmerytura:</td><td><stripes:text name="parametry.najnizszaEmerytura" value="${actionBean.parametry.najnizszaEmerytura}"/></td></tr>
    <tr><td>procWydDoPodstObliczen:</td><td><stripes:text name="parametry.procWydDoPodstObliczen" value="${actionBean.parametry.procWydDoPodstObliczen}"/></td></tr>
    <tr><td>kwhEnergii:</td><td><stripes:text name="parametry.kwhEnergii" value="${actionBean.parametry.kwhEnergii}"/></td></tr>
    <tr><td>normPow1os:</td><td><stripes:text name="parametry.normPow1os" value="${actionBean.parametry.normPow1os}"/></td></tr>
    <tr><td>normPow2os:</td><td><stripes:text name="parametry.normPow2os" value="${actionBean.parametry.normPow2os}"/></td></tr>
    <tr><td>normPow3os:</td><td><stripes:text name="parametry.normPow3os" value="${actionBean.parametry.normPow3os}"/></td></tr>
    <tr><td>normPow4os:</td><td><stripes:text name="parametry.normPow4os" value="${actionBean.parametry.normPow4os}"/></td></tr>
    <tr><td>normPow5os:</td><td><stripes:text name="parametry.normPow5os" value="${actionBean.parametry.normPow5os}"/></td></tr>
    <tr><td>normPow6os:</td><td><stripes:text name="parametry.normPow6os" value="${actionBean.parametry.normPow6os}"/></td></tr>
    <tr><td>normPowKolejna:</td><td><stripes:text name="parametry.normPowKolejna" value="${actionBean.parametry.normPowKolejna}"/></td></tr>
    <tr><td>normPowNiepeln:</td><td><stripes:text name="parametry.normPowNiepeln" value="${actionBean.parametry.normPowNiepeln}"/></td></tr>
    <tr><td>limitProc:</td><td><stripes:text name="parametry.limitProc" value="${actionBean.parametry.limitProc}"/></td></tr>
    <tr><td>minProc:</td><td><stripes:text name="parametry.minProc" value="${actionBean.parametry.minProc}"/></td></tr>
    <tr><td>procWydDoPon1osV1:</td><td><stripes:text name="parametry.procWydDoPon1osV1" value="${actionBean.parametry.procWydDoPon1osV1}"/></td></tr>
    <tr><td>procWydDoPon2osV1:</td><td><stripes:text name="parametry.procWydDoPon2osV1" value="${actionBean.parametry.procWydDoPon2osV1}"/></td></tr>
    <tr><td>procWydDoPon5osV1:</td><td><stripes:text name="parametry.procWydDoPon5osV1" value="${actionBean.parametry.procWydDoPon5osV1}"/></td></tr>
    <tr><td>procWydDoPon1osV2:</td><td><stripes:text name="parametry.procWydDoPon1osV2" value="${actionBean.parametry.procWydDoPon1osV2}"/></td></tr>
    <tr><td>procWydDoPon2osV2:</td><td><stripes:text name="parametry.procWydDoPon2osV2" value="${actionBean.parametry.procWydDoPon2osV2}"/></td></tr>
    <tr><td>procWydDoPon5osV2:</td><td><stripes:text name="parametry.procWydDoPon5osV2" value="${actionBean.parametry.procWydDoPon5osV2}"/></td></tr>
    <tr><td>pulap1:</td><td><stripes:text name="parametry.pulap1" value="${actionBean.parametry.pulap1}"/></td></tr>
    <tr><td>pulap2:</td><td><stripes:text name="parametry.pulap2" value="${actionBean.parametry.pulap2}"/></td></tr>
    <tr><td>pulap3:</td><td><stripes:text name="parametry.pulap3" value="${actionBean.parametry.pulap3}"/></td></tr>
    <tr><td>procPowNorm1:</td><td><stripes:text name="parametry.procPowNorm1" value="${actionBean.parametry.procPowNorm1}"/></td></tr>
    <tr><td>procPowNorm2:</td><td><stripes:text name="parametry.procPowNorm2" value="${actionBean.parametry.procPowNorm2}"/></td></tr>
    <tr><td>procPowUzytk:</td><td><stripes:text name="parametry.procPowUzytk" value="${actionBean.parametry.procPowUzytk}"/></td></tr>
    <tr><td>oplPocztStala:</td><td><stripes:text name="parametry.oplPocztStala" value="${actionBean.parametry.oplPocztStala}"/></td></tr>
    <tr><td>oplPocztProc:</td><td><stripes:text name="parametry.oplPocztProc" value="${actionBean.parametry.oplPocztProc}"/></td></tr>
    <tr><td>oplProcztRabatProc:</td><td><stripes:text name="parametry.oplProcztRabatProc" value="${actionBean.parametry.oplProcztRabatProc}"/></td></tr>
    <tr><td>oplPocztWariant:</td><td><stripes:text name="parametry.oplPocztWariant" value="${actionBean.parametry.oplPocztWariant}"/></td></tr>
    <tr><td>oplPocztNrNadaw:</td><td><stripes:text name="parametry.oplPocztNrNadaw" value="${actionBean.parametry.oplPocztNrNadaw}"/></td></tr>
    <tr><td>oplPocztPokazRabat:</td><td><stripes:text name="parametry.oplPocztPokazRabat" value="${actionBean.parametry.oplPocztPokazRabat}"/></td></tr>
    <tr><td>dochodZHektara:</td><td><stripes:text name="parametry.dochodZHektara" value="${actionBean.parametry.dochodZHektara}"/></td></tr>
  </table>
  <stripes:submit name="zapiszParametry" value="Zapisz parametry"/>
</stripes:form>
<p><stripes:link beanclass="pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean" event="pokaz">
  <stripes:param name="lista" value="${actionBean.lista.id}"/>Powrót do listy</stripes:link></p>
</body>
</html>
