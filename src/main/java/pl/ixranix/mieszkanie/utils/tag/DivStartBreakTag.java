/*
 * JSP tag that opens a div, adding an inline print style only when value is true. It leaves the
 * div unclosed, since doEndTag writes nothing, so the page must close it. Both branches skip the
 * body.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DivStartBreakTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	
	Boolean value = false;
	/**
	 * With the defaults, a true value prints <div style='page-break-after: always;'>. The setters
	 * replace these two parts of the style text verbatim.
	 */
	String printVariant = "page-break-after";
	String printValue = "always";
	BodyContent bodyContent;

	public void setValue(Boolean value) {
		this.value = value;
	}
	
	public void setPrintVariant(String printVariant) {
		this.printVariant = printVariant;
	}
	
	public void setPrintValue(String printValue) {
		this.printValue = printValue;
	}
	
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if(value == true){
			try {
					out.print("<div style='"+printVariant+": "+printValue+";'>");
				} catch (IOException e) {
					e.printStackTrace();
				}
			return SKIP_BODY;
		} else {
			try {
				out.print("<div>");
			} catch (IOException e) {
				e.printStackTrace();
			}
			return SKIP_BODY;
		}
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}


}
