package pl.ixranix.mieszkanie.security;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;
import org.apache.shiro.web.util.WebUtils;

/**
 * Logowanie formularzem. Po udanym logowaniu zawsze przekierowuje na adres sukcesu
 * (zdarzenie login PracownikActionBean, które ustawia kontekst pracy w sesji), a nie na
 * zapamiętaną stronę sprzed logowania.
 */
public class LogowanieFilter extends FormAuthenticationFilter {

    @Override
    protected void issueSuccessRedirect(ServletRequest request, ServletResponse response) throws Exception {
        WebUtils.getAndClearSavedRequest(request);
        WebUtils.issueRedirect(request, response, getSuccessUrl());
    }
}
