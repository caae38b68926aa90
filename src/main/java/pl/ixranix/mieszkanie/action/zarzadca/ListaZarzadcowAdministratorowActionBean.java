/*
 * Shows the administrator links of one property manager to users with the zarzadca:read
 * permission. The lista event copies the list held by the bound zarzadca into
 * zarzadcyAdministratorzy and forwards to the JSP that renders it.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;

@Component
@RequiresAuthentication
public class ListaZarzadcowAdministratorowActionBean extends MainActionBean {

    private Zarzadca zarzadca;
    private List<ZarzadcaAdministrator> zarzadcyAdministratorzy;

    @HandlesEvent("lista")
    @RequiresPermissions("zarzadca:read")
    public Resolution lista() {
        // No query runs here because the list comes straight from the entity. zarzadca must
        // already be bound when the event runs, and a null zarzadca makes this line throw
        // NullPointerException.
        zarzadcyAdministratorzy = zarzadca.getZarzAdminList();
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdministrator/zarzadcaAdministrator.jsp");
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public List<ZarzadcaAdministrator> getZarzadcyAdministratorzy() {
        return zarzadcyAdministratorzy;
    }

    public void setZarzadcyAdministratorzy(List<ZarzadcaAdministrator> zarzadcyAdministratorzy) {
        this.zarzadcyAdministratorzy = zarzadcyAdministratorzy;
    }
}
