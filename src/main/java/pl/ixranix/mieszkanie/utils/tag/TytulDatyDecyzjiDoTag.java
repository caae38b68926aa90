/*
 * JSP tag that prints the label for a decision's end date, chosen by the decision code set through
 * setkodDecyzji. Each decision type in Constants gets its own word before "do:". Without a code it
 * prints nothing, and the tag body is always skipped.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.dane.Constants;

public class TytulDatyDecyzjiDoTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	Integer kodDecyzji = null;
	BodyContent bodyContent;

	public void setkodDecyzji(Integer kodDecyzji) {
		this.kodDecyzji = kodDecyzji;
	}
	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if( kodDecyzji != null ) {
		    try {
				// Switching on an Integer unboxes it, so the null check above must come before
				// this line or it would throw NullPointerException.
				switch( kodDecyzji ) {
					case Constants.DECYZJA_PRZYZNAJACA : {
						out.print("Przyznany do:"); break;
					}
					case Constants.DECYZJA_ODMOWNA : {
						out.print("Data do:"); break;
					}
					case Constants.DECYZJA_ZMIENIAJACA : {
						out.print("Zmieniony do:"); break;
					}
					case Constants.DECYZJA_WSTRZYMUJACA : {
						out.print("Wstrzymany do:"); break;
					}
					case Constants.DECYZJA_WZNAWIAJACA : {
						out.print("Wznawiany do:"); break;
					}
					case Constants.DECYZJA_UMARZAJACA : {
						out.print("Umorzony do:"); break;
					}
					// Unknown codes fall back to the same text as DECYZJA_PRZYZNAJACA.
					default : {
						out.print("Przyznany do:"); break;
					}
				}
			} catch (IOException e) {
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
		return SKIP_BODY;
	}
	@Override
	public int doEndTag() throws JspException {
		return BodyTagSupport.EVAL_PAGE;
	}
}
