/*
 * Shows all decision templates. The list is loaded after binding and validation, and the lista
 * event then forwards to the JSP that reads it through getSzablony.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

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
public class ListaSzablonowDecyzjiDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;
    private List<SzablonDecyzji> szablony;

    /**
     * Runs for every event on this bean, not only lista, so the DAO query happens before any
     * handler and the list is ready when the JSP renders.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpSzablony() {
        szablony = szablonDecyzjiDAO.findWszystkie();
    }

    /**
     * Needs szablonWydruku:read on top of the class-level authentication.
     */
    @HandlesEvent(value = "lista")
    @RequiresPermissions("szablonWydruku:read")
    public Resolution lista() {
        return new ForwardResolution("/jsp/szablony/decyzjiMieszkaniowej/lista.jsp");
    }

    public List<SzablonDecyzji> getSzablony() {
        return szablony;
    }

    public void setSzablony(List<SzablonDecyzji> szablony) {
        this.szablony = szablony;
    }

}
