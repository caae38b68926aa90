/*
 * JSP tag that turns a numeric payment-method code, passed as a string, into a Polish label.
 * doStartTag parses the code, matches it against the WYPLATA_ constants in Constants and prints
 * the label. It fails with JspException for unknown codes or write errors, and the body is always
 * skipped.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.dane.Constants;

public class SposobWyplatyTag extends BodyTagSupport {

    private static final long serialVersionUID = 5237651600947988998L;
    
    String value = null;
    BodyContent bodyContent;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int doStartTag() throws JspException {
        JspWriter out = pageContext.getOut();
        // A null value throws NullPointerException and a non-numeric string throws
        // NumberFormatException before any case is tried, so neither is a JspException. The case
        // labels must be compile-time int constants for this switch to compile.
        switch (Integer.valueOf(Objects.requireNonNull(value))) {
            case Constants.WYPLATA_GOTOWKA:
                try {
                    out.print("Gotówka");
                } catch (IOException e) {
                    // Each branch turns a write failure into a JspException with the same fixed
                    // message, so the failure stops the tag rather than being printed and ignored.
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            case Constants.WYPLATA_PRZELEW:
                try {
                    out.print("Przelew");
                } catch (IOException e) {
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            case Constants.WYPLATA_PRZEKAZ:
                try {
                    out.print("Przekaz");
                } catch (IOException e) {
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            case Constants.WYPLATA_W_KASIE:
                try {
                    out.print("W kasie");
                } catch (IOException e) {
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            case Constants.WYPLATA_KARTA_PRE_PAID:
                try {
                    out.print("Karta pre-paid");
                } catch (IOException e) {
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            case Constants.WYPLATA_CZEK:
                try {
                    out.print("Czek gotówkowy");
                } catch (IOException e) {
                    throw new JspException("Błąd na switchu po value.");
                }
                break;
            // An unmatched code writes nothing and stops the tag with a JspException.
            default:
                throw new JspException("Nie ma takiego sposoby wypłaty");
        }
        return SKIP_BODY;
        
    }
    
    @Override
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

}
