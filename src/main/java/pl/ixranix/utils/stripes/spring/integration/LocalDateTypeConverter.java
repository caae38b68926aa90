/*
 * Turns request text into a LocalDate with LocalDate.parse, which reads the yyyy-MM-dd form. Null
 * input and unparsable text both return null, and only unparsable text records a validation error.
 */
package pl.ixranix.utils.stripes.spring.integration;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.ScopedLocalizableError;
import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

public class LocalDateTypeConverter implements TypeConverter<LocalDate> {

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public LocalDate convert(String input, Class<? extends LocalDate> targetType, Collection<ValidationError> errors) {
        if (input != null) {
            // Malformed text throws DateTimeParseException. A validation error is added to errors.
            try {
                // Only the ISO local date form is accepted, so a day-first order such as
                // 05-03-2024 fails.
                return LocalDate.parse(input);
            } catch (DateTimeParseException e) {
                errors.add(new ScopedLocalizableError("converter.date", "invalidDate"));
            }
        }
        return null;
    }
}
