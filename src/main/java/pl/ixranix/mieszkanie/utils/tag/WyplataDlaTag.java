/*
 * JSP tag that parses its string value as an integer code and resolves it through
 * SkladnikPozycji.Dla.getByKod. It then prints a Polish role label for that Dla constant.
 */
package pl.ixranix.mieszkanie.utils.tag;

import java.io.IOException;
import java.util.Objects;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

public class WyplataDlaTag extends BodyTagSupport {

    private static final long serialVersionUID = 4141981210029421171L;

    String value = null;
    
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int doStartTag() {
        JspWriter out = pageContext.getOut();
        // A null value fails here with NullPointerException and non-numeric text with
        // NumberFormatException. If getByKod returns null, the switch below throws
        // NullPointerException.
        SkladnikPozycji.Dla dla = SkladnikPozycji.Dla.getByKod(Integer.valueOf(Objects.requireNonNull(value)));
        try {
            switch (dla) {
                case DOSTAWCY:
                    out.print("dostawca");
                    break;
                case WNIOSKODAWCY:
                    out.print("wnioskodawca");
                    break;
                case ZARZADCY:
                    out.print("zarządca");
                    break;
                case WYNAJMUJACEGO:
                    out.print("wynajmujący");
                    break;
                // Dla constants without a case here print an empty string instead of failing.
                default:
                    out.print("");
                    break;
            }
        } catch (IOException e) {
            // This doStartTag declares no JspException, so write failures surface as
            // IllegalStateException that keeps the IOException as its cause.
            throw new IllegalStateException("Cannot write WyplataDla label", e);
        }
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() {
        return EVAL_PAGE;
    }

}
