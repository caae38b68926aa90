package pl.ixranix.mieszkanie.start;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Tylko w testach: żądaniu z nagłówkiem {@link #NAGLOWEK} wstawia do sesji {@link TestowaLicencja}
 * (atrybut "licencja", ten sam, który czyta LicencjaInterceptor). Żądania bez nagłówka idą
 * bez zmian, więc licencja programu działa dla nich normalnie.
 */
public class TestowaLicencjaFilter implements Filter {

    public static final String NAGLOWEK = "X-Testowa-Licencja";

    @Override
    public void init(FilterConfig filterConfig) {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        if (http.getHeader(NAGLOWEK) != null) {
            http.getSession(true).setAttribute("licencja", new TestowaLicencja());
        }
        chain.doFilter(request, response);
    }

    @Override
    public void destroy() {
    }
}
