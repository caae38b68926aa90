/*
 * JSP tag that prints how many whole days have passed from its Date attribute to now, showing
 * counts above 29 in bold red. A missing date, or one more than a day ahead, prints nothing.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class IloscDniOdDatyDoDzisTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	
	Date value = null;
	BodyContent bodyContent;

	public void setValue(Date value) {
		this.value = value;
	}
	
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if(value != null){
			Date dzis = new Date();
			Long temp = null;
			temp = (dzis.getTime() -value.getTime());
			// 86400000 ms is one day. Long division truncates toward zero, so 36 hours gives 1 and
			// a date 12 hours ahead gives 0, which still passes the check below and prints.
			temp = temp/86400000;
			if(temp >=0){
				try {
					if(temp > 29){
						out.print("<span style='color: red;'><strong>" + (temp).toString() + "</strong></span>");
					} else{
						out.print((temp).toString());
					} 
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
