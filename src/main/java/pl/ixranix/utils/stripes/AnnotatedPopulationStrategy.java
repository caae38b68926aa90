package pl.ixranix.utils.stripes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.exception.StripesJspException;
import net.sourceforge.stripes.tag.CustomPopulationStrategy;
import net.sourceforge.stripes.tag.DefaultPopulationStrategy;
import net.sourceforge.stripes.tag.InputTagSupport;
import net.sourceforge.stripes.tag.PopulationStrategy;

/**
 * Population strategy honouring {@link CustomPopulationStrategy} on the action bean of the form:
 * an annotated bean gets its fields filled by the strategy named in the annotation, any other bean
 * by the default Stripes strategy.
 */
public class AnnotatedPopulationStrategy extends DefaultPopulationStrategy {

    private final Map<Class<? extends PopulationStrategy>, PopulationStrategy> strategie =
            new ConcurrentHashMap<Class<? extends PopulationStrategy>, PopulationStrategy>();

    @Override
    public Object getValue(InputTagSupport tag) throws StripesJspException {
        ActionBean actionBean = tag.getActionBean();
        CustomPopulationStrategy adnotacja = null;
        // the bean may be a Spring subclass proxy, so the superclasses are searched too
        for (Class<?> c = actionBean != null ? actionBean.getClass() : null; c != null && adnotacja == null; c = c.getSuperclass()) {
            adnotacja = c.getAnnotation(CustomPopulationStrategy.class);
        }
        if (adnotacja == null || adnotacja.value() == DefaultPopulationStrategy.class
                || adnotacja.value() == getClass()) {
            return super.getValue(tag);
        }
        return strategia(adnotacja.value()).getValue(tag);
    }

    private PopulationStrategy strategia(Class<? extends PopulationStrategy> typ) throws StripesJspException {
        PopulationStrategy strategia = strategie.get(typ);
        if (strategia == null) {
            try {
                strategia = typ.newInstance();
                strategia.init(getConfiguration());
            } catch (Exception e) {
                throw new StripesJspException("Nie można utworzyć strategii " + typ.getName(), e);
            }
            strategie.put(typ, strategia);
        }
        return strategia;
    }
}
