/*
 * Maps Shiro authorization failures to a 403 forward to brakdostepu.jsp and authentication
 * failures to a 401 forward to login.jsp. Any other throwable gives a 500 and a forward to
 * error.jsp, carrying a message built from the cause, the throwable and its stack frames.
 */
package pl.ixranix.mieszkanie.interceptors;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.exception.ExceptionHandler;

import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.authz.UnauthorizedException;
import org.springframework.http.HttpStatus;

public class TTExceptionHandler implements ExceptionHandler {

    @Override
    public void init(Configuration configuration) throws Exception {
    }

    @Override
    public void handle(Throwable throwable, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException {
        if (throwable instanceof UnauthorizedException) {
            httpServletResponse.setStatus(HttpStatus.FORBIDDEN.value());
            httpServletRequest.getRequestDispatcher("/jsp/brakdostepu.jsp").forward(httpServletRequest, httpServletResponse);
        } else if (throwable instanceof UnauthenticatedException ) {
            httpServletResponse.setStatus(HttpStatus.UNAUTHORIZED.value());
            httpServletRequest.getRequestDispatcher("/jsp/login.jsp").forward(httpServletRequest, httpServletResponse);
        } else {
            httpServletResponse.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            // The lines run cause first, then the throwable, then one per stack frame of the
            // top-level throwable only. They are joined with "<br/>\n" into the request attribute
            // "msg" that error.jsp receives.
            List<String> lines = Lists.newArrayList();
            final Throwable cause = throwable.getCause();
            if (cause != null) {
                lines.add(cause.toString());
            }
            if (throwable != null) {
                lines.add(throwable.toString());
            }
            for (StackTraceElement element : throwable.getStackTrace()) {
                lines.add(element.toString());
            }
            // Also prints the full trace to standard error.
            throwable.printStackTrace();
            final String msg = Joiner.on("<br/>\n").join(lines);
            httpServletRequest.setAttribute("msg", msg);
            httpServletRequest.getRequestDispatcher("/jsp/error.jsp").forward(httpServletRequest, httpServletResponse);
        }
    }
}
