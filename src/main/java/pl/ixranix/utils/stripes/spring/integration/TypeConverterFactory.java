/*
 * Extends the default Stripes type converter lookup. After the default registrations it maps
 * LocalDate to LocalDateTypeConverter, and each top-level class under pl.ixranix annotated @Entity
 * to EntityTypeConverter. A converter is taken from the Spring context when a bean of its class is
 * defined, which is how EntityTypeConverter's injected EntityManagerFactory and EntityManager get
 * set. Otherwise the default factory builds it.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.base.Throwables;
import com.google.common.reflect.ClassPath;

import java.time.LocalDate;
import java.util.Locale;

import javax.persistence.Entity;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.validation.DefaultTypeConverterFactory;
import net.sourceforge.stripes.validation.TypeConverter;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.ContextLoader;

public class TypeConverterFactory extends DefaultTypeConverterFactory {

    @Override
    public void init(Configuration configuration) {
        super.init(configuration);
        addEntityConverters(configuration);
    }

    @Override
    public TypeConverter getInstance(Class<? extends TypeConverter> clazz, Locale locale) throws Exception {
        try {
            // The locale reaches only instances built by the fallback, not ones supplied by
            // Spring.
            return ContextLoader.getCurrentWebApplicationContext().getAutowireCapableBeanFactory().getBean(clazz);
        } catch (NoSuchBeanDefinitionException e) {
            return super.getInstance(clazz, locale);
        }
    }

    private void addEntityConverters(Configuration configuration) {
        super.add(LocalDate.class, LocalDateTypeConverter.class);
        try {
            ClassPath classPath = ClassPath.from(configuration.getClass().getClassLoader());
            // Every @Entity class under pl.ixranix is converted from its id.
            for (ClassPath.ClassInfo classInfo : classPath.getTopLevelClassesRecursive("pl.ixranix")) {
                try {
                    if (classInfo.load().isAnnotationPresent(Entity.class)) {
                        // Only NoClassDefFoundError is skipped here. Other linkage errors
                        // propagate out of init, and exceptions from the scan are rethrown
                        // unchecked.
                        super.add(classInfo.load(), EntityTypeConverter.class);
                    }
                } catch (NoClassDefFoundError e) {
                    // pomijamy klasy, których nie da się załadować
                }
            }
        } catch (Exception e) {
            throw Throwables.propagate(e);
        }
    }
}
