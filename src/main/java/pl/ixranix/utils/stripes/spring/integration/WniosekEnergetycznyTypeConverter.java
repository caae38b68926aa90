/*
 * Converts a request string into a WniosekEnergetyczny for Stripes. It parses the string as an
 * Integer id and fetches the entity through the autowired DAO's znajdzPoId. A failure in either
 * step adds a SimpleError to the supplied errors collection instead of propagating.
 */
package pl.ixranix.utils.stripes.spring.integration;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public class WniosekEnergetycznyTypeConverter implements TypeConverter<WniosekEnergetyczny> {

    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    private WniosekEnergetyczny wniosek;
    private Integer id;

    @Override
    public WniosekEnergetyczny convert(String value, Class<? extends WniosekEnergetyczny> type, Collection<ValidationError> errors) {
        try {
            id = Integer.valueOf(value);
        } catch (NumberFormatException nfe) {
            // This only records an error. Execution continues to the lookup, which runs with
            // whatever the id field holds.
            errors.add(new SimpleError("Błąd konwertowania na liczbę.", new Object[0]));
        }

        try {
            wniosek = wniosekEnergetycznyDAO.znajdzPoId(id);
        } catch (Exception e) {
            errors.add(new SimpleError("Błąd pobierania wniosku.", new Object[0]));
        }

        // The result is the wniosek field, so a failed lookup does not reset it.
        return wniosek;
    }

    /**
     * The locale is ignored; both error messages are fixed strings.
     */
    @Override
    public void setLocale(Locale locale) {
    }
}
