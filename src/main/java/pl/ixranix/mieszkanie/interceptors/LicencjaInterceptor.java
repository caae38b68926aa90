/*
 * Runs after handler resolution and requires the session attribute "licencja" to hold a licence
 * whose signature, date and NIP checks all pass. Otherwise the request is redirected to
 * InstytucjaActionBean.firstActivate. Requests with no resolved handler, and handlers in the
 * ignore list, keep the outcome of resolution.
 */
package pl.ixranix.mieszkanie.interceptors;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Method;
import java.util.Set;

import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.ExecutionContext;
import net.sourceforge.stripes.controller.Interceptor;
import net.sourceforge.stripes.controller.Intercepts;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.aop.AnnotationsAuthorizingMethodInterceptor;

import pl.ixranix.mieszkanie.action.InstytucjaActionBean;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Licencja;

@Intercepts(LifecycleStage.HandlerResolution)
public class LicencjaInterceptor extends AnnotationsAuthorizingMethodInterceptor implements Interceptor {

    /**
     * These are handlers exempt from the check, keyed as ClassSimpleName.methodName. The
     * activation and registration events, firstActivate among them, are listed so a session
     * without a valid licence can reach them without being redirected in a loop. Logout also stays
     * reachable.
     */
    private final Set<String> ignored = ImmutableSet.of(
            "AdresActionBean.ZaddBankAjax",
            "AdresActionBean.addGminaAjax",
            "AdresActionBean.addMiastoAjax",
            "AdresActionBean.addPocztaAjax",
            "AdresActionBean.addUlicaAjax",
            "InstytucjaActionBean.activate",
            "InstytucjaActionBean.firstActivate",
            "InstytucjaActionBean.registerInstytucja",
            "InstytucjaActionBean.saveRegisterInstytucja",
            "InstytucjaActionBean.showRegisterPage",
            "PracownikActionBean.logout"
            );

    private String toString(Method handler) {
        return handler.getDeclaringClass().getSimpleName() + "." + handler.getName();
    }

    @Override
    public Resolution intercept(ExecutionContext executionContext) throws Exception {
        Resolution resolution = executionContext.proceed();

        Method handler = executionContext.getHandler();
        if (handler == null) {
            return resolution;
        } else if (ignored.contains(toString(handler))) {
            return resolution;
        } else {
            // The no-argument getSession() creates a session when none exists. A new session holds
            // no licence, so its request is redirected.
            Licencja licencja = (Licencja)executionContext.getActionBeanContext().getRequest().getSession().getAttribute("licencja");

            if (licencja != null) {
                // All three flags must be true. A single failed check leads to the same activation
                // page as a missing licence.
                if (licencja.isPodpisPoprawny() && licencja.isDataPoprawna() && licencja.isNipPoprawny()) {
                    return resolution; //licencja jest i jest ok
                } else {
                    //licencja jest z³a
                    return new RedirectResolution(InstytucjaActionBean.class, "firstActivate");
                }
            } else {
                //brak licencji
                return new RedirectResolution(InstytucjaActionBean.class, "firstActivate");
            }
        }
    }
}
