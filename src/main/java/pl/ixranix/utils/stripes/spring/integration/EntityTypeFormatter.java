/*
 * Formats a JPA entity as the string form of its identifier, which it reads through the
 * persistence unit's PersistenceUnitUtil. Null input and a null identifier both give an empty
 * string.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.base.Throwables;

import java.util.Locale;

import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceUnitUtil;

import net.sourceforge.stripes.format.Formatter;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

public class EntityTypeFormatter implements Formatter<Object> {

    @Autowired
    private EntityManagerFactory entityManagerFactory;

    @Override
    public void init() {
    }

    @Override
    public void setFormatPattern(String formatPattern) {
    }

    @Override
    public void setFormatType(String formatType) {
    }

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public String format(Object input) {
        if (input != null) {
            try {
                PersistenceUnitUtil util = entityManagerFactory.getPersistenceUnitUtil();
                Object identifier = util.getIdentifier(input);
                // An entity whose identifier is still null formats as empty rather than the text
                // "null".
                if (identifier == null) {
                    return "";
                } else {
                    return identifier.toString();
                }
            } catch (Exception e) {
                // A failure while reading a Pracownik's identifier formats as empty; for any other
                // type it is rethrown unchecked.
                if (input instanceof Pracownik) {
                    return "";
                } else {
                    throw Throwables.propagate(e);
                }
            }
        }
        return "";
    }
}
