/*
 * JSP tag that takes an ISO date string and prints the month name from Data.miesiac in the
 * MIANOWNIK case, followed by the year in parentheses.
 */
package pl.ixranix.mieszkanie.utils.tag;

import com.google.common.base.Throwables;

import java.time.LocalDate;
import java.util.Objects;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.common.grammar.Przypadek;
import pl.ixranix.common.i18n.Data;

public class WyplataZaTag extends BodyTagSupport {

	private static final long serialVersionUID = 634266642974137642L;
	
	private String value;

	public void setValue(String value) {
		this.value = Objects.requireNonNull(value);
	}

	@Override
	public int doStartTag() {
		try {
			// Expects the yyyy-MM-dd form. The output has no space before the parenthesis, and any
			// parse or write failure is rethrown unchecked by Throwables.propagate.
			LocalDate data = LocalDate.parse(value);
			String miesiac = Data.miesiac(data.getMonth(), Przypadek.MIANOWNIK);
			String rok = String.valueOf(data.getYear());
			JspWriter out = pageContext.getOut();
			out.write(miesiac + "(" + rok + ")");
			return SKIP_BODY;
		} catch (Exception e) {
			throw Throwables.propagate(e);
		}
	}

	@Override
	public int doEndTag() {
		return EVAL_PAGE;
	}

}
