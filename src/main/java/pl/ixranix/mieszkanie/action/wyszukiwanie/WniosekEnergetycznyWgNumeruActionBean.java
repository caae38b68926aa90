/*
 * Searches energy applications by number in two steps. "formularz" forwards to the search form,
 * and "lista" takes the numer bound from the request and queries
 * WniosekEnergetycznyDAO.findByNumerLike. It then forwards to the results JSP, which reads wnioski
 * through its getter. Unlike the decision searches, both events here require the wniosek:read
 * permission in addition to login.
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
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Component
@RequiresAuthentication
public class WniosekEnergetycznyWgNumeruActionBean extends MainActionBean {

    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;

    private String numer;
    /**
     * Null until lista assigns the query result.
     */
    private List<WniosekEnergetyczny> wnioski;

    @HandlesEvent("formularz")
    @RequiresPermissions("wniosek:read")
    public Resolution formularz() {
        return new ForwardResolution("/jsp/wyszukiwanie/energetyczneWgNumeru/formularz.jsp");
    }

    @HandlesEvent("lista")
    @RequiresPermissions("wniosek:read")
    public Resolution lista() {
        // numer reaches the like-style lookup unchanged; no wildcards or trimming are added here,
        // so any pattern handling happens inside the DAO.
        wnioski = wniosekEnergetycznyDAO.findByNumerLike(numer);
        return new ForwardResolution("/jsp/wyszukiwanie/energetyczneWgNumeru/lista.jsp");
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public List<WniosekEnergetyczny> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<WniosekEnergetyczny> wnioski) {
        this.wnioski = wnioski;
    }
    // </editor-fold>

}
