/*
 * Lists pending energy decisions. The "lista" event runs only for a logged-in user with the
 * decyzja:read permission, as enforced through Shiro. It loads the pending records from the DAO
 * into decyzje and forwards to a JSP, which reads them back through getDecyzje.
 */
package pl.ixranix.mieszkanie.action.wyszukiwanie;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;

@Component
@RequiresAuthentication
public class DecyzjeEnergetyczneOczekujaceActionBean extends MainActionBean {

    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

    /**
     * Filled only by lista and null until then, so the JSP sees data only after the forward from
     * that handler.
     */
    private List<DecyzjaEnergetyczna> decyzje;

    @HandlesEvent("lista")
    @RequiresPermissions("decyzja:read")
    public Resolution lista() {
        // The DAO's list is stored as is, replacing anything Stripes may have bound through the
        // setter before the handler ran.
        decyzje = decyzjaEnergetycznaDAO.findOczekujace();
        return new ForwardResolution("/jsp/wyszukiwanie/energetyczneOczekujace/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public List<DecyzjaEnergetyczna> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<DecyzjaEnergetyczna> decyzje) {
        this.decyzje = decyzje;
    }
    // </editor-fold>

}
