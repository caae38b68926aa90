/*
 * Turns a request parameter holding a numeric id into a SkladnikPozycji entity by looking it up
 * through the injected DAO. The class is a Spring component so that the DAO gets wired in.
 */
package pl.ixranix.mieszkanie.converters;

import com.google.common.base.Strings;

import java.util.Collection;
import java.util.Locale;

import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

@Component
public class SkladnikPozycjiTypeConverter implements TypeConverter<SkladnikPozycji> {

    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public SkladnikPozycji convert(String input, Class<? extends SkladnikPozycji> targetType, Collection<ValidationError> errors) {
        // Null or empty input yields null without touching the DAO; otherwise the text must parse
        // as an int, e.g. "42" looks up id 42, while "abc" makes parseInt throw
        // NumberFormatException.
        return !Strings.isNullOrEmpty(input) ? skladnikPozycjiDAO.znajdzPoId(Integer.parseInt(input)) : null;
    }

}
