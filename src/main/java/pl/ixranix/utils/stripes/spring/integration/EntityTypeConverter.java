/*
 * Turns request text into a JPA entity by treating the text as the entity's id. The id's Java type
 * is read from the persistence metamodel, and the text is parsed with that type's static
 * valueOf(String). The entity is then loaded through the injected EntityManager. Null input
 * returns null without touching persistence.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.base.Throwables;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.PersistenceContext;
import javax.persistence.metamodel.EntityType;
import javax.persistence.metamodel.Metamodel;

import net.sourceforge.stripes.validation.ScopedLocalizableError;
import net.sourceforge.stripes.validation.TypeConverter;
import net.sourceforge.stripes.validation.ValidationError;

import org.springframework.beans.factory.annotation.Autowired;

public class EntityTypeConverter implements TypeConverter<Object> {

    @Autowired
    private EntityManagerFactory entityManagerFactory;

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public void setLocale(Locale locale) {
    }

    @Override
    public Object convert(String input, Class<? extends Object> targetType, Collection<ValidationError> errors) {
        if (input != null) {
            try {
                Metamodel metamodel = entityManagerFactory.getMetamodel();
                EntityType<?> entity = metamodel.entity(targetType);
                Class<?> idType = entity.getIdType().getJavaType();
                // The id type must declare a public static valueOf(String); for a Long id, input
                // "42" becomes 42L and find looks up id 42.
                Method valueOf = idType.getMethod("valueOf", String.class);
                Object idValue = valueOf.invoke(null, input);
                // find returns null when no entity has that id, so an unknown id gives null and
                // adds no error.
                return entityManager.find(targetType, idValue);
            } catch (InvocationTargetException e) {
                // An id that cannot be parsed as a number is reported in errors.
                if (e.getCause() instanceof NumberFormatException) {
                    errors.add(new ScopedLocalizableError("converter.number", "invalidNumber"));
                    return null;
                }
                throw Throwables.propagate(e);
            } catch (Exception e) {
                // Every other failure is rethrown unchecked. Nothing is added to errors.
                throw Throwables.propagate(e);
            }
        }
        return null;
    }
}
