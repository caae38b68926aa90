/*
 * Views, edits and deletes an existing decision template bound from the request, and adds or
 * removes its FTL blocks. Each change is delegated to SzablonDecyzjiDEService. Afterwards the
 * handler redirects to "pokaz" with the template id, or to the template list after a delete. Read,
 * update and delete each require their own "szablonWydruku" permission.
 */
package pl.ixranix.mieszkanie.action.szablony.energetyczne;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDEService;

@RequiresAuthentication
public class SzablonDecyzjiDEActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDEService szablonDecyzjiDEService;

    private SzablonDecyzji szablonDecyzji;

    /**
     * The block to remove, bound from the request and used only by usunBlokFtl.
     */
    private BlokFtl blok;

    /**
     * Reuses edytuj's forward, so viewing and editing share one JSP; only the permission on the
     * event differs.
     */
    @HandlesEvent("pokaz")
    @RequiresPermissions("szablonWydruku:read")
    public Resolution pokaz() {
        return edytuj();
    }

    @HandlesEvent("edytuj")
    @RequiresPermissions("szablonWydruku:update")
    public Resolution edytuj() {
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/szablon.jsp");
    }

    /**
     * Runs only for "usun". Any errors the service reports are merged into the validation errors,
     * and a non-empty result stops usun() from running.
     */
    @ValidationMethod(on = "usun")
    public void validateUsun() {
        getCtx().getValidationErrors().putAll(szablonDecyzjiDEService.walidujUsuwanieSzablonu(szablonDecyzji));
    }

    @HandlesEvent("usun")
    @RequiresPermissions("szablonWydruku:delete")
    public Resolution usun() {
        szablonDecyzjiDEService.usun(szablonDecyzji);
        return new RedirectResolution(ListaSzablonowDecyzjiDEActionBean.class, "lista");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("szablonWydruku:update")
    public Resolution zapisz() {
        szablonDecyzjiDEService.zapisz(szablonDecyzji);
        // Redirecting with the template id makes "pokaz" load the saved state in a new request
        // rather than re-rendering the posted form.
        return new RedirectResolution(SzablonDecyzjiDEActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId());
    }

    @RequiresPermissions("szablonWydruku:update")
    public Resolution dodajBlokFtl() {
        szablonDecyzjiDEService.dodajBlokFtl(szablonDecyzji);
        getContext().getMessages().add(new SimpleMessage("dodano blok ftl"));
        return new RedirectResolution(SzablonDecyzjiDEActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId()).flash(this);
    }

    /**
     * Removes the bound blok from the bound template and redirects back to "pokaz", flashing this
     * bean just as dodajBlokFtl does.
     */
    @RequiresPermissions("szablonWydruku:update")
    public Resolution usunBlokFtl() {
        szablonDecyzjiDEService.usunBlokFtl(szablonDecyzji, blok);
        return new RedirectResolution(SzablonDecyzjiDEActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId()).flash(this);
    }

    public SzablonDecyzji getSzablonDecyzji() {
        return szablonDecyzji;
    }

    public void setSzablonDecyzji(SzablonDecyzji szablonDecyzji) {
        this.szablonDecyzji = szablonDecyzji;
    }

    public BlokFtl getBlok() {
        return blok;
    }

    public void setBlok(BlokFtl blok) {
        this.blok = blok;
    }
}
