/*
 * Supplies Stripes type converters from the Spring context where possible. init keeps the default
 * converter mappings and maps three domain classes to their converters; getInstance first asks
 * Spring for a bean of the requested converter class and falls back to the default creation only
 * when Spring has no such bean definition. This lets the DAO-backed converters receive their
 * injected DAOs.
 */
package pl.ixranix.utils.stripes.spring.integration;

import java.util.Locale;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.validation.DefaultTypeConverterFactory;
import net.sourceforge.stripes.validation.TypeConverter;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.context.ContextLoader;

import pl.ixranix.mieszkanie.converters.SkladnikPozycjiTypeConverter;
import pl.ixranix.mieszkanie.converters.WniosekEnergetycznyTypeConverter;
import pl.ixranix.mieszkanie.converters.WniosekTypeConverter;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

/**
 * Integracja konwerterów Stripesa ze Springiem. Wszystkie konwertery obsługujące klasy domenowe i zawierające zależności
 * do DAO tworzone są jako komponenty Springa. Stąd niezbędne staje się zgłoszenie ich do wspomnianej Inversion of Control.
 *
 * @see pl.ixranix.utils.stripes.spring.integration.SpringActionResolver
 *
 */
public class SpringTypeConverterFactory extends DefaultTypeConverterFactory {

    @Override
    public void init(Configuration configuration) {
        // The default mappings are set up first; the add calls afterwards extend them with the
        // domain classes.
        super.init(configuration);

        super.add(Wniosek.class, WniosekTypeConverter.class);
        super.add(WniosekEnergetyczny.class, WniosekEnergetycznyTypeConverter.class);
        super.add(SkladnikPozycji.class, SkladnikPozycjiTypeConverter.class);
    }

    @Override
    public TypeConverter getInstance(Class<? extends TypeConverter> clazz, Locale locale) throws Exception {
        try {
            // Needs the Spring web application context to be loaded; the locale is not passed to
            // the bean returned here.
            return ContextLoader.getCurrentWebApplicationContext().getAutowireCapableBeanFactory().getBean(clazz);
        } catch (NoSuchBeanDefinitionException e) {
            // Converters with no Spring bean definition, for example ones not declared as Spring
            // components, are created by the default factory.
            return super.getInstance(clazz, locale);
        }
    }

}
