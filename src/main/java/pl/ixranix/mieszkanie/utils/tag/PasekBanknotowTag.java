/*
 * JSP tag that feeds the kwota of each PozycjaListy in its list into a NumberUtils array and
 * prints the rendered result in bold inside a pasekBanknotow span. A null or empty list prints
 * nothing and the body is skipped.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.utils.NumberUtils;

public class PasekBanknotowTag extends BodyTagSupport {

	private static final long serialVersionUID = -8658447669827612969L;
	
	List<PozycjaListy> listaPozycji = null;
	BodyContent bodyContent;

	public void setListaPozycji(List<PozycjaListy> listaPozycji) {
		this.listaPozycji = listaPozycji;
	}
	
	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();
		if(listaPozycji != null && listaPozycji.size() > 0){
		try {
			int tabkwot[] = null;
			// tabkwot is state shared by the three NumberUtils calls. prepareEmptyMoneyPas creates
			// it, and getMoneyPasSingle is called once per position for its effect on the array,
			// with its return value unused. getMoneyPas renders it afterwards, so this order must
			// hold.
			tabkwot = NumberUtils.prepareEmptyMoneyPas();
            for(PozycjaListy pozycja : listaPozycji){
				NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
			}
			out.print("<span class='pasekBanknotow'><strong>" + NumberUtils.getMoneyPas(tabkwot, false) +  "</strong></span>");
				} catch (IOException e) {
					e.printStackTrace();
				} 
			return SKIP_BODY;
		} else{
			try {
				out.print("");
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
