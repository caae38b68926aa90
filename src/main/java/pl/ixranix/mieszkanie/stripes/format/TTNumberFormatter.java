package pl.ixranix.mieszkanie.stripes.format;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import net.sourceforge.stripes.exception.StripesRuntimeException;
import net.sourceforge.stripes.format.Formatter;

/**
 * Formatter liczb używany przez Stripes, zawsze w polskim formacie (przecinek dziesiętny).
 * formatType i formatPattern działają jak w standardowym NumberFormatter Stripesa: typ number
 * (domyślny), currency lub percentage; wzorzec plain (domyślny, bez grupowania cyfr), integer,
 * decimal (dwa miejsca po przecinku) albo własny wzorzec DecimalFormat.
 */
public class TTNumberFormatter implements Formatter<Number> {

    private static final Locale POLSKI = new Locale("pl", "PL");

    private String formatType;
    private String formatPattern;
    private NumberFormat format;

    public void setFormatType(final String formatType) {
        this.formatType = formatType;
    }

    public void setFormatPattern(final String formatPattern) {
        this.formatPattern = formatPattern;
    }

    /**
     * The locale of the request is ignored; numbers are always written the Polish way.
     */
    public void setLocale(final Locale locale) {
    }

    public void init() {
        if (formatType == null) {
            formatType = "number";
        }
        if (formatPattern == null) {
            formatPattern = "plain";
        }

        if ("number".equalsIgnoreCase(formatType)) {
            format = NumberFormat.getInstance(POLSKI);
        } else if ("currency".equalsIgnoreCase(formatType)) {
            format = NumberFormat.getCurrencyInstance(POLSKI);
        } else if ("percentage".equalsIgnoreCase(formatType)) {
            format = NumberFormat.getPercentInstance(POLSKI);
        } else {
            throw new StripesRuntimeException("Invalid format type supplied for formatting a number: " + formatType
                    + ". Valid values are 'number', 'currency' and 'percentage'.");
        }

        if ("plain".equalsIgnoreCase(formatPattern)) {
            // No grouping and no lost digits, so the text read back from a form gives the same
            // value.
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(20);
        } else if ("integer".equalsIgnoreCase(formatPattern)) {
            format.setMaximumFractionDigits(0);
        } else if ("decimal".equalsIgnoreCase(formatPattern)) {
            format.setMinimumFractionDigits(2);
            format.setMaximumFractionDigits(2);
        } else {
            try {
                ((DecimalFormat) format).applyPattern(formatPattern);
                ((DecimalFormat) format).setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(POLSKI));
            } catch (Exception e) {
                throw new StripesRuntimeException("Custom pattern could not be applied to NumberFormat instance.  Pattern was: "
                        + formatPattern, e);
            }
        }
    }

    /**
     * In the plain pattern a BigDecimal keeps its scale, so 12.30 is written as "12,30".
     */
    @Override
    public String format(final Number input) {
        if ("plain".equalsIgnoreCase(formatPattern) && "number".equalsIgnoreCase(formatType) && input instanceof BigDecimal) {
            NumberFormat kopia = (NumberFormat) format.clone();
            kopia.setMinimumFractionDigits(Math.max(0, ((BigDecimal) input).scale()));
            return kopia.format(input);
        }
        return format.format(input);
    }
}
