/*
 * Formats a LocalDate with the pattern yyyy-MM-dd, with year, month and day zero-padded to 4, 2
 * and 2 digits.
 */
package pl.ixranix.utils.stripes.spring.integration;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.sourceforge.stripes.format.Formatter;

public class LocalDateFormatter implements Formatter<Object> {

    @Override
    public void setFormatType(String formatType) {
    }

    @Override
    public void setFormatPattern(String formatPattern) {
    }

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public void init() {
    }

    public static final DateTimeFormatter DTF = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Override
    public String format(Object input) {
        if (input != null) {
            // Non-null input that is not a LocalDate throws ClassCastException here.
            LocalDate localDate = (LocalDate) input;
            return localDate.format(DTF);
        }
        // Null input gives null, not the empty string the entity formatter returns.
        return null;
    }

}
