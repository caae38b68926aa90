/*
 * Authenticates one fixed account whose login, password and on/off switch are read from the
 * Properties object stored under the servlet context attribute "properties". A login is refused by
 * exception when the switch is off, the credentials are missing or the username differs. Otherwise
 * the configured password is handed back, so Shiro's credentials matcher compares it with the
 * submitted one.
 */
package pl.ixranix.mieszkanie.security;

import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.realm.AuthenticatingRealm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OmnibusRealm extends AuthenticatingRealm {
     
     @Autowired
    ServletContext servletContext;
     
    private static final Logger log = LoggerFactory.getLogger(OmnibusRealm.class);
    
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        // identify account to log to
        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        Properties props = (Properties)servletContext.getAttribute("properties");
        // The Boolean(String) constructor gives true only for "true" in any letter case, so a
        // missing key or any other value disables the account.
        boolean isOmnibusEnabled = new Boolean(props.getProperty("omnibus.wlacznik"));
        String login = props.getProperty("omnibus.user");
        String password = props.getProperty("omnibus.password");
        if (!isOmnibusEnabled) {
            throw new AuthenticationException("Obsługa TT-Omnibus jest wyłączona!");
        }
        
        if (login == null || password == null) {
            throw new AuthenticationException("Nie zdefiniowano danych dostępowych dla TT-Omnibus!");
        }
       
        // Called on the configured login, so a null username in the token simply fails the match.
        if (!login.equals(upToken.getUsername())) {
            throw new AuthenticationException("Próba logowania - login dostępu dla TT-Omnibus jest nieprawidłowy!");
        }
         
        if (log.isTraceEnabled()) {
            log.trace("Autoryzacja TT-Omnibus.");
        }
         
        // if no exception has been thrown, login is valid, return account
        return new SimpleAuthenticationInfo(login, password, getName());
    }
}
