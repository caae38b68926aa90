/*
 * Edits the single application print template. formularz loads it from SzablonWnioskuService.get
 * and forwards to the edit page. zapisz saves the template bound from the request and redirects
 * back to formularz, which loads it again. Reading needs szablonWydruku:read and saving needs
 * szablonWydruku:create.
 */
package pl.ixranix.mieszkanie.action.szablony;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonWnioskuService;

@RequiresAuthentication
public class SzablonWnioskuActionBean
        extends MainActionBean {

    @Autowired
    private SzablonWnioskuService szablonService;

    private SzablonWniosku szablonWniosku;

    /**
     * HandlesEvent maps the event name "formularz" to this method, so links and redirects must use
     * the event name, not the method name.
     */
    @HandlesEvent("formularz")
    @RequiresPermissions("szablonWydruku:read")
    public Resolution szablonWniosku() {
        szablonWniosku = szablonService.get();
        return new ForwardResolution("/jsp/szablony/szablonWniosku.jsp");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("szablonWydruku:create")
    public Resolution zapiszSzablonWniosku() {
        // The redirect adds success=true and reloads the template through formularz, so a refresh
        // does not save again.
        szablonService.zapisz(szablonWniosku);
        return new RedirectResolution(SzablonWnioskuActionBean.class, "formularz")
                .addParameter("success", true);
    }

    public SzablonWniosku getSzablonWniosku() {
        return szablonWniosku;
    }

    public void setSzablonWniosku(SzablonWniosku szablonWniosku) {
        this.szablonWniosku = szablonWniosku;
    }

}
