package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Prints the label for a decision's start date, chosen by decision code 31 to 36. A null code
 * prints nothing.
 */
public class TytulDatyDecyzjiOdTag extends BodyTagSupport {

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
				switch( kodDecyzji ) {
					case 31 : {
						out.print("Przyznany od:"); break;
					}
					case 32 : {
						out.print("Data od:"); break;
					}
					case 33 : {
						out.print("Zmieniony od:"); break;
					}
					case 34 : {
						out.print("Wstrzymany od:"); break;
					}
					case 35 : {
						out.print("Wznawiany od:"); break;
					}
					case 36 : {
						out.print("Umorzony od:"); break;
					}
					// Any unknown code gets the same label as code 31.
					default : {
						out.print("Przyznany od:"); break;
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
