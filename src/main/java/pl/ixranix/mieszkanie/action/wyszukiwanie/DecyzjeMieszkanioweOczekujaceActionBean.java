/*
 * Lists pending housing decisions. The "lista" event is gated by login and decyzja:read, loads the
 * records through DecyzjaDAO.findOczekujace into decyzje, and forwards to the JSP that reads them
 * via getDecyzje. It follows the same flow as the energy-decision list but works on Decyzja
 * records.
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
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;

@Component
@RequiresAuthentication
public class DecyzjeMieszkanioweOczekujaceActionBean extends MainActionBean {

    @Autowired
    private DecyzjaDAO decyzjaDAO;

    /**
     * Null until lista runs; a value bound through the setter from the request is overwritten by
     * lista, because Stripes binds before calling the handler.
     */
    private List<Decyzja> decyzje;

    @HandlesEvent("lista")
    @RequiresPermissions("decyzja:read")
    public Resolution lista() {
        decyzje = decyzjaDAO.findOczekujace();
        return new ForwardResolution("/jsp/wyszukiwanie/mieszkanioweOczekujace/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public List<Decyzja> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<Decyzja> decyzje) {
        this.decyzje = decyzje;
    }
    // </editor-fold>

}
