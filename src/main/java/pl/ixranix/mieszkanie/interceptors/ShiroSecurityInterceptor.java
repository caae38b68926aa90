/*
 * Applies Shiro's annotation-based authorization to Stripes event handlers. After handler
 * resolution it wraps the execution context in a MethodInvocation adapter and calls
 * assertAuthorized, which throws when the handler's annotations are not satisfied. Login and
 * logout are exempt, and requests without a resolved handler pass through.
 */
package pl.ixranix.mieszkanie.interceptors;

import com.google.common.collect.ImmutableSet;

import java.lang.reflect.Method;
import java.util.Set;

import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.ExecutionContext;
import net.sourceforge.stripes.controller.Interceptor;
import net.sourceforge.stripes.controller.Intercepts;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.aop.MethodInvocation;
import org.apache.shiro.authz.aop.AnnotationsAuthorizingMethodInterceptor;

@Intercepts(LifecycleStage.HandlerResolution)
public class ShiroSecurityInterceptor extends AnnotationsAuthorizingMethodInterceptor implements Interceptor {

    /**
     * These are exempt handlers keyed as ClassSimpleName.methodName, so login stays reachable
     * before the user is authenticated.
     */
    private final Set<String> ignored = ImmutableSet.of(
            "PracownikActionBean.login",
            "PracownikActionBean.logout"
    );
    private String toString(Method handler) {
        return handler.getDeclaringClass().getSimpleName() + "." + handler.getName();
    }
    /**
     * Makes sure the current user is authorized to perform a given action bean
     * event as determined by the Shiro annotations
     * (e.g. RequiresPermissions) on the corresponding event handler method.
     */
    @Override
    public Resolution intercept(ExecutionContext executionContext) throws Exception {
        // The handler is only known after resolution has run, so the check follows proceed() but
        // still comes before the later stage that invokes the handler.
        Resolution resolution = executionContext.proceed();

        Method handler = executionContext.getHandler();
        if (handler == null) {
            return resolution;
        } else if (ignored.contains(toString(handler))) {
            return resolution;
        } else {
            final MethodInvocation methodInvocation = new StripesMethodInvocation(executionContext);
            // TTExceptionHandler maps a resulting UnauthorizedException to 403 and an
            // UnauthenticatedException to 401.
            assertAuthorized(methodInvocation);
            return resolution;
        }
    }

    /**
     * This adapter exposes the action bean as the target and the resolved handler as the method.
     * It has no arguments, and its proceed() does nothing, because Stripes itself runs the
     * handler.
     */
    private static class StripesMethodInvocation implements MethodInvocation {

        private ExecutionContext executionContext;

        public StripesMethodInvocation(ExecutionContext executionContext) {
            this.executionContext = executionContext;
        }

        @Override
        public Object getThis() {
            return executionContext.getActionBean();
        }

        @Override
        public Method getMethod() {
            return executionContext.getHandler();
        }

        @Override
        public Object[] getArguments() {
            return null;
        }

        @Override
        public Object proceed() throws Throwable {
            return null;
        }
    }
}
