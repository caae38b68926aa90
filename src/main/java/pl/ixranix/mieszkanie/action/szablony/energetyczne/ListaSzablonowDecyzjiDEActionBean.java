/*
 * Shows a list of decision templates to authenticated users who hold the "szablonWydruku:read"
 * permission. After binding, a Stripes interceptor fills szablony from the DAO with only the
 * templates of kind SZABLON_DE. The "lista" event then forwards to the JSP that reads that list
 * through getSzablony.
 */
package pl.ixranix.mieszkanie.action.szablony.energetyczne;

import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@RequiresAuthentication
public class ListaSzablonowDecyzjiDEActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;

    private List<SzablonDecyzji> szablony;

    /**
     * Runs after binding and validation for every event, so the list is already loaded when
     * lista() runs, and it overwrites any szablony value bound from the request.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpSzablony() {
        szablony = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(SzablonDecyzji.RodzajSzablonu.SZABLON_DE.val());
    }

    /**
     * Only forwards; the list rendered by the view was already loaded by setUpSzablony.
     */
    @HandlesEvent("lista")
    @RequiresPermissions("szablonWydruku:read")
    public Resolution lista() {
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/lista.jsp");
    }

    public List<SzablonDecyzji> getSzablony() {
        return szablony;
    }

    public void setSzablony(List<SzablonDecyzji> szablony) {
        this.szablony = szablony;
    }

}
