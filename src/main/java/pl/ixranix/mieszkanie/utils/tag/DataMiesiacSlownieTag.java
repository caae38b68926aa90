/*
 * JSP tag that prints the month of its Date attribute as a Polish month name followed by the year
 * and "r.", and writes nothing when no date is set. The container calls setValue, then doStartTag
 * does all the output and the body is skipped.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class DataMiesiacSlownieTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	
	Date value = null;
	BodyContent bodyContent;

	public void setValue(Date value) {
		this.value = value;
	}
	
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if(value != null){
			String miesiac = null;
			// getMonth is zero-based, so index 2 prints Marzec. The default branch leaves miesiac
			// null, and the tag then prints an empty string.
			switch (value.getMonth()) {
			case 0:
				miesiac = "Styczeń";
				break;
			case 1:
				miesiac = "Luty";
				break;
			case 2:
				miesiac = "Marzec";
				break;
			case 3:
				miesiac = "Kwiecień";
				break;
			case 4:
				miesiac = "Maj";
				break;
			case 5:
				miesiac = "Czerwiec";
				break;
			case 6:
				miesiac = "Lipiec";
				break;
			case 7:
				miesiac = "Sierpień";
				break;
			case 8:
				miesiac = "Wrzesień";
				break;
			case 9:
				miesiac = "Październik";
				break;
			case 10:
				miesiac = "Listopad";
				break;
			case 11:
				miesiac = "Grudzień";
				break;
			default:
				break;
			}
			if(miesiac != null){
				try {
		            // getYear counts from 1900, so adding 1900 gives the full year. No space is
		            // written between the year and "r.".
		            out.print(miesiac +" "+(value.getYear()+1900)+"r.");
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else{
				try {
					out.print("");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return SKIP_BODY;
		}
		try {
			out.print("");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}


}
