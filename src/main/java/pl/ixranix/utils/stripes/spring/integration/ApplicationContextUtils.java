/*
 * Gives static access to Spring's current root web application context and to its autowire-capable
 * bean factory.
 */
package pl.ixranix.utils.stripes.spring.integration;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;

public class ApplicationContextUtils {
    
    public static synchronized WebApplicationContext getWebApplicationContext() {
        return ContextLoader.getCurrentWebApplicationContext();
    }
    
    /**
     * This chains through getWebApplicationContext. If no context is current, that returns null
     * and this call throws NullPointerException.
     */
    public static synchronized BeanFactory getSpringBeanFactory() {
        return getWebApplicationContext().getAutowireCapableBeanFactory();
    }
}
