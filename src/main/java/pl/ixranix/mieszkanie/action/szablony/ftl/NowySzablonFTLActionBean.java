/*
 * Stripes action bean with no properties or events, registered as a prototype-scoped Spring
 * component that requires authentication.
 */
package pl.ixranix.mieszkanie.action.szablony.ftl;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NowySzablonFTLActionBean extends MainActionBean {

}
