/*
 * Creates decision templates in two steps. First, nowy asks the service for a fresh template and
 * shows the edit form. Then zapisz stores the submitted template and redirects to the pokaz event
 * of SzablonDecyzjiDMActionBean.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@RequiresAuthentication
public class NowySzablonDecyzjiDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMService szablonDecyzjiDMService;
    private SzablonDecyzji szablonDecyzji;

    @HandlesEvent(value = "nowy")
    @RequiresPermissions("szablonWydruku:create")
    public Resolution nowy() {
        // The form is filled from the template the service builds, not from request input.
        szablonDecyzji = szablonDecyzjiDMService.nowy();
        return new ForwardResolution("/jsp/szablony/decyzjiMieszkaniowej/szablon.jsp");
    }

    @HandlesEvent(value = "zapisz")
    @RequiresPermissions("szablonWydruku:create")
    public Resolution zapisz() {
        // szablonDecyzji is bound from the submitted form; its id is read after zapisz so the
        // redirect points the viewer at the stored record.
        szablonDecyzjiDMService.zapisz(szablonDecyzji);
        return new RedirectResolution(SzablonDecyzjiDMActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId());
    }

    public SzablonDecyzji getSzablonDecyzji() {
        return szablonDecyzji;
    }

    public void setSzablonDecyzji(SzablonDecyzji szablonDecyzji) {
        this.szablonDecyzji = szablonDecyzji;
    }

}
