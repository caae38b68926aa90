/*
 * Resolves Stripes action beans by asking the Spring application context for them instead of
 * instantiating the classes directly, so they receive dependency injection. Each requested type is
 * registered once with the resolver, using the runtime class of the bean that Spring returned.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.collect.Sets;

import java.util.Set;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.controller.NameBasedActionResolver;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;

public class SpringActionResolver extends NameBasedActionResolver {

    private final Set<Class<?>> processedTypes = Sets.newHashSet();

    /**
     * Override default action bean instantiator method in order to use
     * Spring'd beans
     */
    @Override
    protected ActionBean makeNewActionBean(Class<? extends ActionBean> type, ActionBeanContext actionBeanContext) throws Exception {
        ApplicationContext context = ContextLoader.getCurrentWebApplicationContext();
        // The bean Spring returns for this type may be a subclass or proxy rather than the type
        // itself, hence proxy.getClass() below.
        ActionBean proxy = context.getAutowireCapableBeanFactory().getBean(type);
        // Concurrent requests can resolve the same type, so the check and the add are done under
        // one lock, which keeps addActionBean to one call per type.
        synchronized (processedTypes) {
            if (!processedTypes.contains(type)) {
                addActionBean(proxy.getClass());
                processedTypes.add(type);
            }
        }
        return proxy;
    }

}
