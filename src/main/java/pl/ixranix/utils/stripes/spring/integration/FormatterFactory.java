/*
 * Extends the default Stripes formatter lookup. After the standard registrations it maps Date,
 * Number and LocalDate to custom formatters, and each top-level class under pl.ixranix annotated
 * @Entity to EntityTypeFormatter. A formatter is taken from the Spring context when a bean of its
 * class is defined, which is how its @Autowired fields get set. Otherwise the default factory
 * builds it.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.base.Throwables;
import com.google.common.reflect.ClassPath;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import javax.persistence.Entity;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.format.DefaultFormatterFactory;
import net.sourceforge.stripes.format.Formatter;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.ContextLoader;

import pl.ixranix.mieszkanie.stripes.format.TTDateFormatter;
import pl.ixranix.mieszkanie.stripes.format.TTNumberFormatter;

public class FormatterFactory extends DefaultFormatterFactory {

    @Override
    public void init(Configuration configuration) throws Exception {
        // The defaults are registered first, and the custom mappings for the same types are added
        // after them.
        super.init(configuration);
        add(Date.class, TTDateFormatter.class);
        add(Number.class, TTNumberFormatter.class);
        add(LocalDate.class, LocalDateFormatter.class);
        try {
            // The scan uses the class loader that loaded the Stripes configuration class.
            ClassPath classPath = ClassPath.from(configuration.getClass().getClassLoader());
            // Every @Entity class found under pl.ixranix is formatted as its id.
            for (ClassPath.ClassInfo classInfo : classPath.getTopLevelClassesRecursive("pl.ixranix")) {
                try {
                    if (classInfo.load().isAnnotationPresent(Entity.class)) {
                        super.add(classInfo.load(), EntityTypeFormatter.class);
                    }
                } catch (LinkageError e) {
                    // pomijamy klasy, których nie da się załadować
                }
            }
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    @Override
    public Formatter<?> getInstance(Class<? extends Formatter<?>> clazz, String formatType, String formatPattern, Locale locale) throws Exception {
        try {
            // Spring-provided formatters do not receive formatType, formatPattern or locale here;
            // only the fallback passes them on.
            return ContextLoader.getCurrentWebApplicationContext().getAutowireCapableBeanFactory().getBean(clazz);
        } catch (NoSuchBeanDefinitionException e) {
            return super.getInstance(clazz, formatType, formatPattern, locale);
        }
    }

}
