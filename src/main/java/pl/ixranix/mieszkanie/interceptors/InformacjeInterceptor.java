/*
 * Runs after Stripes resolves which handler a request will call. While the session holds a
 * non-empty list under "informacjeOWersji", it replaces the resolved outcome with a redirect to
 * PracownikActionBean.informacjeOWersji. Requests with no resolved handler, and the two ignored
 * handlers, keep their outcome.
 */
package pl.ixranix.mieszkanie.interceptors;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.ExecutionContext;
import net.sourceforge.stripes.controller.Interceptor;
import net.sourceforge.stripes.controller.Intercepts;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.aop.AnnotationsAuthorizingMethodInterceptor;

import pl.ixranix.mieszkanie.action.PracownikActionBean;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;

@Intercepts(LifecycleStage.HandlerResolution)
public class InformacjeInterceptor extends AnnotationsAuthorizingMethodInterceptor implements Interceptor {

    /**
     * Keys follow toString as ClassSimpleName.methodName. Both the page that shows the notes and
     * the one that confirms them are listed, so the redirect cannot loop back on itself. Renaming
     * either handler or its class removes its exemption.
     */
    private final Set<String> ignored = ImmutableSet.of(
            "PracownikActionBean.informacjeOWersji",
            "PracownikActionBean.potwierdzOdczytInformacji"
            );

    private String toString(Method handler) {
        return handler.getDeclaringClass().getSimpleName() + "." + handler.getName();
    }

    @Override
    public Resolution intercept(ExecutionContext executionContext) throws Exception {
        // proceed() performs handler resolution first, so getHandler() below reflects its result.
        Resolution resolution = executionContext.proceed();

        Method handler = executionContext.getHandler();
        if (handler == null) {
            return resolution;
        } else if (ignored.contains(toString(handler))) {
            return resolution;
        } else {
            List<InformacjeOWersji> listaInfromacjiDoOdczytania =
                    (List<InformacjeOWersji>)executionContext.getActionBeanContext().getRequest().getSession().getAttribute("informacjeOWersji");

            // A missing attribute and an empty list both let the request continue.
            if (listaInfromacjiDoOdczytania == null || listaInfromacjiDoOdczytania.isEmpty()) {
                return resolution; //wszystkie informacje o wersji przeczytane
            } else {
                //przekierowanie do potwierdzenia odczytania nowych informacji o wersji
                return new RedirectResolution(PracownikActionBean.class, "informacjeOWersji");
            }
        }
    }
}
