/*
 * Creates a family in two steps. nowa asks RodzinaService for a fresh family and shows the form.
 * zapisz then saves the family bound back from that form and redirects to its pokaz page. The
 * osoba field is bound and exposed for the view, but neither event reads it.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.service.RodzinaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NowaRodzinaActionBean extends MainActionBean {

    @Autowired
    private RodzinaService rodzinaService;

    private Rodzina rodzina;
    private Osoba osoba;

    @HandlesEvent("nowa")
    public Resolution nowa() {
        // The family built here lives only for this forward, so the form must post its fields
        // again for zapisz.
        rodzina = rodzinaService.nowa();
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/formularz.jsp");
    }

    @HandlesEvent("zapisz")
    public Resolution zapisz() {
        rodzinaService.zapisz(rodzina);
        // The id is read after the save, so the redirect uses whatever id the family has once
        // stored.
        return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", rodzina.getId());
    }

    /*
     * GETTERY SETTERY
     */
    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }
    
    

}
