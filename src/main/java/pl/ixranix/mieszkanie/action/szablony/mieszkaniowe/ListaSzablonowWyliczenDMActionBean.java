/*
 * Loads templates through findWszystkieWyliczen and forwards to the JSP that lists them through
 * getSzablony; the list stays null until lista runs.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

import java.util.List;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaSzablonowWyliczenDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;
    private List<SzablonDecyzji> szablony;

    /**
     * Validation is skipped because no input is bound; access needs authentication and
     * szablonWydruku:read.
     */
    @DontValidate
    @RequiresPermissions("szablonWydruku:read")
    public Resolution lista() {
        // The list is loaded inside the handler rather than in a lifecycle hook, so only the lista
        // event fills it.
        szablony = szablonDecyzjiDAO.findWszystkieWyliczen();
        return new ForwardResolution("/jsp/szablony/wyliczeniaDm/lista.jsp");
    }

    public List<SzablonDecyzji> getSzablony() {
        return szablony;
    }

    public void setSzablony(List<SzablonDecyzji> szablony) {
        this.szablony = szablony;
    }

}
