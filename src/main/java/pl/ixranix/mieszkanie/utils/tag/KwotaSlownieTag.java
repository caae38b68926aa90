/*
 * JSP tag that prints the amount from its kwota attribute as text built by
 * NumberUtils.getSpelletNumber. When no amount was set, it prints nothing.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.utils.NumberUtils;

public class KwotaSlownieTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	Double kwota = null;
	BodyContent bodyContent;

	public void setKwota(Double kwota) {
		this.kwota = kwota;
	}
	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if( kwota != null) {
		    try {
		    	out.print(NumberUtils.getSpelletNumber(this.kwota));
			} catch (IOException e) {
				// A write failure is only printed to the stack trace and not rethrown, so the rest
				// of the page still renders.
				e.printStackTrace();
			}
		}
		else {
		    try {
				out.print("");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// SKIP_BODY ignores any content placed between the start and end tags; doEndTag then
		// returns EVAL_PAGE so the page continues.
		return SKIP_BODY;
	}
	@Override
	public int doEndTag() throws JspException {
		return BodyTagSupport.EVAL_PAGE;
	}
}
