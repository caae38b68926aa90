/*
 * Shows, edits, saves and deletes an existing ZarzadcaAdministrator that Stripes binds from the
 * request. pokaz and edytuj both forward to the same form JSP that
 * NowyZarzadcaAdministratorActionBean uses. zapisz persists the object and redirects to the
 * owner's administrator list. usun deletes it and returns to the owning Zarzadca's pokaz view.
 * Every event needs a logged-in user; usun, zapisz and edytuj also need zarzadca:update.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.context.AdresyContext;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.service.ZarzadcaService;

@Component
@RequiresAuthentication
public class ZarzadcaAdministratorActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaService zarzadcaService;
    @Autowired
    private AdresyContext adresy;

    /**
     * This is the same rule set used when creating an administrator; it applies only on "zapisz",
     * so showing, editing or deleting is not blocked by empty fields.
     */
    @ValidateNestedProperties({
        @Validate(field = "tytul", required = true, on = "zapisz"),
        @Validate(field = "nazwa", required = true, on = "zapisz"),
        @Validate(field = "adres.ulica", required = true, on = "zapisz"),
        @Validate(field = "adres.miejscowosc", required = true, on = "zapisz"),
        @Validate(field = "adres.gmina", required = true, on = "zapisz"),
        @Validate(field = "adres.wojewodztwo", required = true, on = "zapisz"),
        @Validate(field = "adres.kodPocztowy", required = true, on = "zapisz"),
        @Validate(field = "adres.nrDomu", required = true, on = "zapisz")
    })
    private ZarzadcaAdministrator zarzadcaAdministrator;

    /**
     * Shows the same form as edytuj.
     */
    @HandlesEvent("pokaz")
    public Resolution pokaz() {
        return edytuj();
    }

    @HandlesEvent("usun")
    @RequiresPermissions("zarzadca:update")
    public Resolution usun() {
        // The owner id is read before the delete call, so the redirect target is built from data
        // taken before the object is removed.
        Integer zarzadcaId=zarzadcaAdministrator.getZarzadca().getId();
        zarzadcaService.usun(zarzadcaAdministrator);
        return new RedirectResolution(ZarzadcaActionBean.class, "pokaz").addParameter("zarzadca", zarzadcaId);
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("zarzadca:update")
    public Resolution zapisz() {
        zarzadcaService.zapisz(zarzadcaAdministrator);         
        // Returns to the administrator list filtered by the owner's id, so the saved object must
        // have a Zarzadca.
        return new RedirectResolution(ListaZarzadcowAdministratorowActionBean.class, "lista").addParameter("zarzadca", zarzadcaAdministrator.getZarzadca().getId());
    }

    @HandlesEvent("edytuj")
    @RequiresPermissions("zarzadca:update")
    public Resolution edytuj() {
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdministrator/formularz.jsp");
    }


    public ZarzadcaAdministrator getZarzadcaAdministrator() {
        return zarzadcaAdministrator;
    }

    public void setZarzadcaAdministrator(ZarzadcaAdministrator zarzadcaAdministrator) {
        this.zarzadcaAdministrator = zarzadcaAdministrator;
    }

    public AdresyContext getAdresy() {
        return adresy;
    }

    public void setAdresy(AdresyContext adresy) {
        this.adresy = adresy;
    }
}
