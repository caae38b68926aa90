/*
 * Turns a request parameter holding a numeric id into a WniosekEnergetyczny entity by looking it
 * up through the injected DAO.
 */
package pl.ixranix.mieszkanie.converters;

import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Component
public class WniosekEnergetycznyTypeConverter implements TypeConverter<WniosekEnergetyczny> {

    /**
     * Set only by Spring autowiring, so convert depends on the converter being obtained from the
     * Spring context rather than created directly.
     */
    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public WniosekEnergetyczny convert(String input, Class<? extends WniosekEnergetyczny> targetType, Collection<ValidationError> errors) {
        // Empty or null input maps to null; "7" loads id 7, and non-numeric text makes parseInt
        // throw.
        return !Strings.isNullOrEmpty(input) ? wniosekEnergetycznyDAO.znajdzPoId(Integer.parseInt(input)) : null;
    }

}
