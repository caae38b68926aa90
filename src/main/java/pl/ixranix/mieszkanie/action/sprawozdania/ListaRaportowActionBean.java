/*
 * Shows the report list page: the lista event forwards to a JSP, guarded, like the balance report,
 * by login and the sprawozdanie:read,create permission.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;

import pl.ixranix.mieszkanie.action.MainActionBean;

@RequiresAuthentication
public class ListaRaportowActionBean extends MainActionBean {

    @HandlesEvent("lista")
    @RequiresPermissions("sprawozdanie:read,create")
    public Resolution lista() {
        return new ForwardResolution("/jsp/sprawozdanie/lista.jsp");
    }
}
