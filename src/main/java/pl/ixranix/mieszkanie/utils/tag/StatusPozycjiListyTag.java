/*
 * JSP tag that turns the numeric status string in its value attribute into an icon image whose
 * title names that status, one icon for each of the four status constants in Constants. A null
 * value prints nothing, and the tag body is always skipped.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.dane.Constants;

public class StatusPozycjiListyTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	String value = null;
	BodyContent bodyContent;

	public void setValue(String value) {
		this.value = value;
	}
	@Override
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if( value != null) {
			// The attribute arrives as text, so it is parsed to a number first; a non-numeric
			// string makes this throw NumberFormatException, which the IOException handler below
			// does not catch.
			Integer key = new Integer(value);
			try
			{
				// A status matching none of the four cases writes nothing, because the switch has
				// no default branch.
				switch (key)
				{
					case Constants.STATUS_NIE_ZREALIZOWANO:
						out.print("<img src='/mieszkanie/images/niezrealizowano_m.png' title='Nie zrealizowano'/>");
						break;
					case Constants.STATUS_ZREALIZOWANO:
						out.print("<img src='/mieszkanie/images/zrealizowano_m.png' title='Zrealizowano'/>");
						break;
					case Constants.STATUS_ANULOWANO_Z_PRZENIESIENIEM:
						out.print("<img src='/mieszkanie/images/przeniesiono_m.png' title='Przeniesiono'/>");
						break;
					case Constants.STATUS_ANULOWANO:
						out.print("<img src='/mieszkanie/images/anulowano_m.png' title='Anulowano'/>");
						break;
				}
			} catch (IOException e)
			{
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
