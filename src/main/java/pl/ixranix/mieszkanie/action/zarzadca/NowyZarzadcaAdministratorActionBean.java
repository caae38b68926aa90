/*
 * Prepares and saves a new ZarzadcaAdministrator that belongs to a Zarzadca. The "nowy" event asks
 * ZarzadcaService to build an instance from the bound zarzadca and forwards to the form JSP. The
 * form posts back as "zapisz", where the required-field rules must pass before zapisz persists the
 * bound object and redirects to the list of administrators for its owning Zarzadca. Both events
 * need a logged-in user with the zarzadca:update permission. AdresyContext is exposed for the form
 * to use.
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
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.service.ZarzadcaService;

@Component
@RequiresAuthentication
public class NowyZarzadcaAdministratorActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaService zarzadcaService;
    @Autowired
    private AdresyContext adresy;

    /**
     * These rules apply only to "zapisz", so the "nowy" event, which has no filled-in object yet,
     * is not blocked by empty fields.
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
     * Bound from the request for the "nowy" event and passed to the service; zapisz does not read
     * it and takes the owner from zarzadcaAdministrator instead.
     */
    private Zarzadca zarzadca;

    

    @HandlesEvent("nowy")
    @RequiresPermissions("zarzadca:update")
    public Resolution nowy() {
        // The object built by the service replaces any bound zarzadcaAdministrator and is what the
        // form JSP renders.
        zarzadcaAdministrator = zarzadcaService.nowy(zarzadca);
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdministrator/formularz.jsp");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("zarzadca:update")
    public Resolution zapisz() {
        zarzadcaService.zapisz(zarzadcaAdministrator);         
        // Redirecting after the save means a browser refresh does not post the form again; the
        // list is filtered by the owner's id, so the saved object must carry a Zarzadca.
        return new RedirectResolution(ListaZarzadcowAdministratorowActionBean.class, "lista").addParameter("zarzadca", zarzadcaAdministrator.getZarzadca().getId());
    }


    public ZarzadcaAdministrator getZarzadcaAdministrator() {
        return zarzadcaAdministrator;
    }

    public void setZarzadcaAdministrator(ZarzadcaAdministrator zarzadcaAdministrator) {
        this.zarzadcaAdministrator = zarzadcaAdministrator;
    }
    
    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    /**
     * Gives the form JSP access to the address data through this bean.
     */
    public AdresyContext getAdresy() {
        return adresy;
    }

    public void setAdresy(AdresyContext adresy) {
        this.adresy = adresy;
    }
}
