/*
 * Runs the same two-step number search as for energy applications, but on housing applications.
 * "formularz" opens the form, and "lista" passes the bound numer to WniosekDAO.findByNumerLike,
 * stores the matches in wnioski and forwards to the list JSP. Both events need login and
 * wniosek:read.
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
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Component
@RequiresAuthentication
public class WniosekMieszkaniowyWgNumeruActionBean extends MainActionBean {

    @Autowired
    private WniosekDAO wniosekDAO;

    /**
     * Set by Stripes before lista runs, so the search form must submit a parameter named numer for
     * the lookup to receive it.
     */
    private String numer;
    private List<Wniosek> wnioski;

    @HandlesEvent("formularz")
    @RequiresPermissions("wniosek:read")
    public Resolution formularz() {
        return new ForwardResolution("/jsp/wyszukiwanie/mieszkaniowyWgNumeru/formularz.jsp");
    }

    @HandlesEvent("lista")
    @RequiresPermissions("wniosek:read")
    public Resolution lista() {
        // Each call replaces wnioski with a fresh result, and a null numer is passed through as
        // is.
        wnioski = wniosekDAO.findByNumerLike(numer);
        return new ForwardResolution("/jsp/wyszukiwanie/mieszkaniowyWgNumeru/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public List<Wniosek> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<Wniosek> wnioski) {
        this.wnioski = wnioski;
    }
    // </editor-fold>

}
