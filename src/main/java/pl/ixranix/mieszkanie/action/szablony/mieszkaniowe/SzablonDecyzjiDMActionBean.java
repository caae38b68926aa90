/*
 * Views, edits, deletes and saves one decision template, and adds or removes its FTL blocks, all
 * through SzablonDecyzjiDMService. A delete passes through a validation method first. Save and
 * delete end on the template list. Block changes redirect back to pokaz with the template id and
 * flash the bean so it stays reachable on the next request.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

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
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@RequiresAuthentication
public class SzablonDecyzjiDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMService szablonDecyzjiDMService;
    private SzablonDecyzji szablonDecyzji;
    private BlokFtl blok;

    @HandlesEvent(value = "pokaz")
    @RequiresPermissions("szablonWydruku:read")
    public Resolution pokaz() {
        // Returns the same form as edytuj, but this event itself requires only read permission.
        return edytuj();
    }

    /**
     * Runs only for the usun event and adds the service's errors to the context. When errors are
     * present, Stripes returns to the source page instead of calling usun.
     */
    @ValidationMethod(on = "usun")
    public void validataDelete() {
        getCtx().getValidationErrors().putAll(szablonDecyzjiDMService.walidujUsuwanieSzablonu(szablonDecyzji));
    }

    @HandlesEvent(value = "usun")
    @RequiresPermissions("szablonWydruku:delete")
    public Resolution usun() {
        // Reached only when validataDelete reported no errors.
        szablonDecyzjiDMService.usun(szablonDecyzji);
        return new RedirectResolution(ListaSzablonowDecyzjiDMActionBean.class, "lista");
    }

    @HandlesEvent(value = "edytuj")
    @RequiresPermissions("szablonWydruku:update")
    public Resolution edytuj() {
        return new ForwardResolution("/jsp/szablony/decyzjiMieszkaniowej/szablon.jsp");
    }

    @HandlesEvent(value = "zapisz")
    @RequiresPermissions("szablonWydruku:update")
    public Resolution zapisz() {
        szablonDecyzjiDMService.uaktualnij(szablonDecyzji);
        return new RedirectResolution(ListaSzablonowDecyzjiDMActionBean.class, "lista");
    }

    @RequiresPermissions("szablonWydruku:update")
    public Resolution dodajBlokFtl() {
        // The message is added before the redirect, and flash(this) keeps this bean for the next
        // request.
        szablonDecyzjiDMService.dodajBlokFtl(szablonDecyzji);
        getContext().getMessages().add(new SimpleMessage("dodano blok ftl"));
        return new RedirectResolution(SzablonDecyzjiDMActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId()).flash(this);
    }

    @RequiresPermissions("szablonWydruku:update")
    public Resolution usunBlokFtl() {
        // blok is bound from the request together with the template and names the block the
        // service removes.
        szablonDecyzjiDMService.usunBlokFtl(szablonDecyzji, blok);
        return new RedirectResolution(SzablonDecyzjiDMActionBean.class, "pokaz").addParameter("szablonDecyzji", szablonDecyzji.getId()).flash(this);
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
