/*
 * Shiro realm that logs employees in and supplies their permissions through the employee DAO.
 * Login looks up a Pracownik by username and rejects unknown or blocked accounts. It then hands
 * Shiro the entity as principal, with its stored password, and the realm's credentials matcher
 * does the password comparison. Authorization later takes those Pracownik principals, reloads each
 * one by id and collects its role name and the role's permission objects.
 */
package pl.ixranix.mieszkanie.security;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;

/**
 * Logika bezpieczenstwa.
 */
public class MieszkanieRealm extends AuthorizingRealm {

    private static final Logger log = LoggerFactory.getLogger(MieszkanieRealm.class);
    /**
     * Filled by Spring injection; both callbacks dereference it without a null check.
     */
    @Autowired
    private PracownikDAO pracownikDAO;

    /**
     * Utwórz obiekt {@link AuthorizationInfo} zawierający role i uprawnienia
     * podmiotu
     *
     * @param principals principals related to the user to login
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        Set<String> roles = new HashSet<String>();
        Set<Permission> permissions = new HashSet<Permission>();
        // Principals of other types are ignored, and when none of type Pracownik remain the call
        // fails instead of returning empty rights.
        final Collection<Pracownik> principalsList = principals.byType(Pracownik.class);
        if (principalsList.isEmpty()) {
            throw new AuthorizationException("Empty principals list!");
        }
        for (Pracownik userPrincipal : principalsList) {
            // Reloading by id makes roles reflect the current database rather than the copy stored
            // at login; with several principals, all role names and permissions are merged into
            // one set.
            Pracownik pracownik = pracownikDAO.znajdzPoId(userPrincipal.getId());
            Rola userRole = pracownik.getRola();
            roles.add(userRole.getNazwa());
            permissions.addAll(userRole.getPermissions());
        }
        SimpleAuthorizationInfo info = new SimpleAuthorizationInfo(roles);
        info.setRoles(roles);
        info.setObjectPermissions(permissions);
        return info;
    }

    /**
     * Weryfikuje dane zalogowanego użytkownika.
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        Pracownik pracownik = null;
        try {
            // Any lookup failure is wrapped, so Shiro reports it as a failed login.
            pracownik = pracownikDAO.getPracownikByLogin(upToken.getUsername());
        } catch (Exception rEx) {
            throw new AuthenticationException(rEx);
        }
        // A null aktywny flag counts as active; only an explicit FALSE blocks the account.
        if (pracownik == null) {
            throw new AuthenticationException("Login [" + upToken.getUsername() + "] nie istnieje!");
        } else if (Boolean.FALSE.equals(pracownik.getAktywny())) {
            throw new AuthenticationException("Pracownik [" + upToken.getUsername() + "] jest zablokowany. ");
        }
        if (log.isTraceEnabled()) {
            log.trace("Znaleziono użytkownika [{}]", upToken.getUsername());

        }
        // The whole Pracownik becomes the principal that doGetAuthorizationInfo later reads back
        // by type.
        return new SimpleAuthenticationInfo(pracownik, pracownik.getHaslo(), getName());
    }
}
