/*
 * Runs Stripes event handling inside a Spring transaction when the action bean class or its
 * handler method carries Spring's @Transactional, and lets other requests pass straight through.
 * For annotated requests it looks up the transaction manager from the root web application context
 * on every call, starts a transaction, commits it after the handler returns, and rolls back on an
 * exception.
 */
package pl.ixranix.mieszkanie.interceptors;

import java.lang.reflect.Method;

import javax.servlet.ServletContext;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.ExecutionContext;
import net.sourceforge.stripes.controller.Interceptor;
import net.sourceforge.stripes.controller.Intercepts;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

@Intercepts(LifecycleStage.EventHandling)
public class TransactionalInterceptor implements Interceptor {

	@Override
	public Resolution intercept(ExecutionContext executionContext) throws Exception {
		ActionBean bean = executionContext.getActionBean();
		Method handler = executionContext.getHandler();
		// Only the concrete bean class and handler are checked, and the annotation's attributes
		// are not read.
		boolean transactionalBean = (bean != null) && bean.getClass().isAnnotationPresent(Transactional.class);
		boolean transactionalHandler = (handler != null) && handler.isAnnotationPresent(Transactional.class);
		if (!transactionalBean && !transactionalHandler) {
			return executionContext.proceed();
		} else {
			ActionBeanContext actionBeanContext = executionContext.getActionBeanContext();
			ServletContext servletContext = actionBeanContext.getServletContext();
			// Throws IllegalStateException if no root Spring context is registered for this
			// servlet context.
			WebApplicationContext webApplicationContext = WebApplicationContextUtils
					.getRequiredWebApplicationContext(servletContext);
			PlatformTransactionManager platformTransactionManager = webApplicationContext
					.getBean(PlatformTransactionManager.class);
			DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition(
					DefaultTransactionDefinition.PROPAGATION_REQUIRED);
			TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
			try {
				Resolution resolution = executionContext.proceed();
				platformTransactionManager.commit(transaction);
				return resolution;
			} catch (Exception e) {
				// A failed commit may already have completed the transaction, and rolling back a
				// completed transaction throws.
				if (!transaction.isCompleted()) {
					platformTransactionManager.rollback(transaction);
				}
				throw e;
			}
		}
	}

}
