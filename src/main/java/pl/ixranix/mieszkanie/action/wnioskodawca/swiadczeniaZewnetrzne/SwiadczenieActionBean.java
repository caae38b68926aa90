/*
 * Shows, edits and saves one benefit period (`OkresSwiadczenia`) bound from the `okres` request
 * parameter. `edycja` turns the period into a `SwiadczenieForm` through the service and forwards
 * to the same form JSP that `NoweSwiadczenieActionBean` uses. `zapisz` saves the submitted form
 * and redirects back to `pokaz` with the stored period. `pokaz` does no work itself: the view page
 * reads the period that request binding already put into `okres`.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;
import pl.ixranix.mieszkanie.orm.service.swiadczeniaZewnetrzne.SwiadczenieService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SwiadczenieActionBean extends MainActionBean {

    @Autowired
    private SwiadczenieService swiadczenieService;
    
    private OkresSwiadczenia okres;
    
    private Osoba osoba;

    private SwiadczenieForm swiadczenieForm;
            
    /**
     * Expects `okres` to be bound; its benefit's beneficiary is copied into `osoba` so the form
     * page knows whose benefit it is editing.
     */
    public Resolution edycja() {
        swiadczenieForm = swiadczenieService.uzupelnij(okres);
        osoba = okres.getSwiadczenie().getBeneficjent();
        return new ForwardResolution("/jsp/wnioskodawca/swiadczenieZewnetrzne/formularz.jsp");
    }
    
    public Resolution pokaz() {
        return new ForwardResolution("/jsp/wnioskodawca/swiadczenieZewnetrzne/widok.jsp");
    }

    /**
     * The local `okres` shadows the field; only the redirect parameter carries the saved period to
     * the next request.
     */
    public Resolution zapisz() {

        OkresSwiadczenia okres = swiadczenieService.zapisz(swiadczenieForm);
        return new RedirectResolution(SwiadczenieActionBean.class, "pokaz").addParameter("okres",okres);
    }
    
    public OkresSwiadczenia getOkres() {
        return okres;
    }

    public void setOkres(OkresSwiadczenia okres) {
        this.okres = okres;
    }

    public SwiadczenieForm getSwiadczenieForm() {
        return swiadczenieForm;
    }

    public void setSwiadczenieForm(SwiadczenieForm swiadczenieForm) {
        this.swiadczenieForm = swiadczenieForm;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

}
