/*
 * Stripes type converter from a request string to a java.nio Path. It ignores the locale and never
 * adds validation errors, so invalid input surfaces as InvalidPathException from Paths.get.
 */
package pl.ixranix.mieszkanie.stripes.converters;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

/**
 * konwerter z {@link String} do {@link Path}
 *
 */
public class PathConverter implements TypeConverter<Path> {

    public void setLocale(Locale locale) {
    }

    @Override
    public Path convert(String input, Class<? extends Path> targetType, Collection<ValidationError> errors) {
        return Paths.get(input);
    }
}
