/*
 * Makes Stripes take action beans from the current Spring web application context instead of
 * constructing them. It registers the runtime class of the returned bean with the name-based
 * resolver once per requested type. A shared, synchronized set records which requested types are
 * done.
 */
package pl.ixranix.utils.stripes.spring.integration;

import com.google.common.collect.Sets;

import java.util.Set;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.controller.NameBasedActionResolver;

import org.springframework.web.context.ContextLoader;

public class ActionResolver extends NameBasedActionResolver {

    private Set<Class<?>> processedTypes = Sets.newHashSet();

    @Override
    protected ActionBean makeNewActionBean(Class<? extends ActionBean> type, ActionBeanContext actionBeanContext) throws Exception {
        ActionBean proxy = ContextLoader.getCurrentWebApplicationContext().getAutowireCapableBeanFactory().getBean(type);
        synchronized (processedTypes) {
            if (!processedTypes.contains(type)) {
                // The bean's runtime class can differ from the requested type, so that class is
                // the one registered.
                addActionBean(proxy.getClass());
                processedTypes.add(type);
            }
        }
        return proxy;
    }
}
