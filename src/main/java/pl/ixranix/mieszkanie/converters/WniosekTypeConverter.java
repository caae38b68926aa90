/*
 * Resolves a Wniosek from its numeric id, given as request text, through the Spring-injected
 * WniosekDAO.
 */
package pl.ixranix.mieszkanie.converters;

import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Component
public class WniosekTypeConverter implements TypeConverter<Wniosek> {

    @Autowired
    private WniosekDAO wniosekDAO;

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public Wniosek convert(String input, Class<? extends Wniosek> targetType, Collection<ValidationError> errors) {
        // Null or empty text gives null with no lookup; otherwise the string must be a valid int,
        // or parseInt throws NumberFormatException.
        return !Strings.isNullOrEmpty(input) ? wniosekDAO.znajdzPoId(Integer.parseInt(input)) : null;
    }

}
