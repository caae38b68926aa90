/*
 * Serves lists of the ZarzadcaAdministrator records that belong to one Zarzadca, selected by the
 * id request parameter. Both events run the same findDlaZarzadcy(id) query into zarzAdminList and
 * differ only in the JSP that renders it. Each event needs a logged-in user with the zarzadca:read
 * permission.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;

@Component
@RequiresAuthentication
public class ZarzadcyAjaxActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;

    /**
     * The Zarzadca id bound from the "id" parameter; if the parameter is missing, it stays null
     * and is passed to the DAO as it is.
     */
    private Integer id;
    /**
     * Filled by either handler for the forwarded JSP to read.
     */
    private List<ZarzadcaAdministrator> zarzAdminList;

    @HandlesEvent("checkZarzAdmin")
    @RequiresPermissions("zarzadca:read")
    public Resolution checkZarzAdmin() {
        zarzAdminList = zarzadcaAdministratorDAO.findDlaZarzadcy(id);
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdministrator/lista.jsp");
    }

    @HandlesEvent("checkZarzAdminEksporty")
    @RequiresPermissions("zarzadca:read")
    public Resolution checkZarzAdminEksporty() {
        // The same query as checkZarzAdmin, shown through the eksporty view instead.
        zarzAdminList = zarzadcaAdministratorDAO.findDlaZarzadcy(id);
        return new ForwardResolution("/jsp/zarzadca/zarzAdminListEksporty.jsp");
    }

    public List<ZarzadcaAdministrator> getZarzAdminList() {
        return zarzAdminList;
    }

    public void setZarzAdminList(List<ZarzadcaAdministrator> zarzAdminList) {
        this.zarzAdminList = zarzAdminList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }




}
