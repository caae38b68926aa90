/*
 * Searches housing decisions by number in two steps. "formularz" shows the form, and "wyszukaj"
 * passes the bound numer to DecyzjaDAO.findByNumerWyszukiwanie, keeps the result in decyzje and
 * forwards to the list JSP. Both events need a logged-in user, but only the search checks
 * decyzja:read, so any authenticated user can open the form.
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
public class DecyzjeMieszkanioweWgNumeruActionBean extends MainActionBean {

    @Autowired
    private DecyzjaDAO decyzjaDAO;

    /**
     * Bound by Stripes from the request parameter of the same name before the handler runs, so
     * wyszukaj sees the submitted value.
     */
    private String numer;

    private List<Decyzja> decyzje;

    @HandlesEvent("formularz")
    public Resolution formularz() {
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/formularzNumer.jsp");
    }

    @HandlesEvent("wyszukaj")
    @RequiresPermissions("decyzja:read")
    public Resolution wyszukaj() {
        // The result replaces any previous list; what comes back for a null or empty numer is
        // decided by the DAO.
        decyzje = decyzjaDAO.findByNumerWyszukiwanie(numer);
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    
    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public List<Decyzja> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<Decyzja> decyzje) {
        this.decyzje = decyzje;
    }
    
    // </editor-fold>
}
