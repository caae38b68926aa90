/*
 * Converts a request string into a Wniosek for Stripes. It parses the string as an Integer id and
 * fetches the entity through the autowired WniosekDAO.
 */
package pl.ixranix.utils.stripes.spring.integration;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public class WniosekTypeConverter implements TypeConverter<Wniosek> {

    @Autowired
    WniosekDAO wniosekDAO;
    private Wniosek wniosek;
    private Integer id;

    @Override
    public Wniosek convert(String value, Class<? extends Wniosek> type, Collection<ValidationError> errors) {
        try {
            id = Integer.valueOf(value);
        } catch (NumberFormatException nfe) {
            errors.add(new SimpleError("Błąd konwertowania na liczbę.", new Object[0]));
            // Throwing after recording the parse error ends convert here, so no lookup is
            // attempted for a non-numeric value.
            throw new ClassCastException();
        }

        try {
            wniosek = wniosekDAO.znajdzPoId(id);
        } catch (Exception e) {
            // A lookup failure only records an error, and the method still returns the wniosek
            // field.
            errors.add(new SimpleError("Błąd pobierania wniosku.", new Object[0]));
        }

        return wniosek;
    }

    @Override
    public void setLocale(Locale locale) {
    }
}
