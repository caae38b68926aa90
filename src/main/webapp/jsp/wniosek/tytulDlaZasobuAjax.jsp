<%@ include file="/WEB-INF/taglibs.jspf" %><stripes:form beanclass="pl.ixranix.mieszkanie.action.WniosekActionBean" partial="true"><stripes:select name="wniosek.tytulPrawny.id">
  <stripes:option value="">-- wybierz --</stripes:option>
  <stripes:options-collection collection="${actionBean.tytulyPrawne}" value="id" label="nazwa"/></stripes:select></stripes:form>
