package pl.ixranix.mieszkanie.stripes.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sourceforge.stripes.format.Formatter;

import org.apache.commons.lang.StringUtils;

/**
 * Formatter dat używany przez Stripes, z domyślną maską yyyy-MM-dd.
 *
 */
public class TTDateFormatter implements Formatter<Date> {

    // Storage variable for the format pattern
    private String formatPattern;
    // Storage variable for the actual format instance
    private DateFormat format;
    // Storage variable for the current Locale
    private Locale locale;

    /**
     * Typ formatu jest ignorowany.
     *
     * @param formatType
     */
    public void setFormatType(final String formatType) {
    }

    /**
     * Stores the FormatPattern property for later use in
     * {@link #init()}.
     *
     * @param formatPattern a String that is understood by
     * {@link java.text.SimpleDateFormat}
     */
    public void setFormatPattern(final String formatPattern) {
        // A null or empty pattern is ignored, so init() still falls back to the default.
        if (StringUtils.isNotEmpty(formatPattern)) {
            this.formatPattern = formatPattern;
        }
    }

    /**
     * Stores the locale for later use.
     *
     * @param locale the current Locale which is used to create the format
     * instance.
     */
    public void setLocale(final Locale locale) {
        this.locale = locale;
    }

    /**
     * Sets the default pattern yyyy-MM-dd when no formatPattern was given.
     */
    public void init() {
        // init() must run before format(); otherwise formatPattern may be null when the
        // SimpleDateFormat is created.
        if (formatPattern == null) {
            this.formatPattern = "yyyy-MM-dd";
        }
    }

    /**
     * Format the object as a string.
     *
     * @param input the input object to format
     * @return a formatted string
     */
    @Override
    public String format(final Date input) {
        // Created on first use and cached. Later changes to the pattern or locale do not affect an
        // instance that already exists.
        if (format == null) {
            this.format = new SimpleDateFormat(formatPattern, locale);
        }

        return format.format(input);
    }
}
