/*
 * Searches energy decisions by number in two steps. "formularz" forwards to the input form, and
 * "wyszukaj" runs the lookup with the numer that Stripes binds from the request through setNumer.
 * It keeps the matches in decyzje and forwards to the result list JSP. Both steps require login
 * through the class-level annotation, but only the search also demands decyzja:read.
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
public class DecyzjeEnergetyczneWgNumeruActionBean extends MainActionBean {

    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

    private String numer;
    private List<DecyzjaEnergetyczna> decyzje;

    @HandlesEvent("formularz")
    public Resolution formularz() {
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/formularzNumer.jsp");
    }

    @RequiresPermissions("decyzja:read")
    public Resolution wyszukaj() {
        // numer is passed exactly as bound, so if the request carried no numer parameter it is
        // null here, and the result then depends on the DAO.
        decyzje = decyzjaEnergetycznaDAO.findByNumerWyszukiwanie(numer);
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public List<DecyzjaEnergetyczna> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<DecyzjaEnergetyczna> decyzje) {
        this.decyzje = decyzje;
    }
    // </editor-fold>

}
