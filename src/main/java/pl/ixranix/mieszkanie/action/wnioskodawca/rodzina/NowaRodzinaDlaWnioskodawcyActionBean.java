/*
 * Creates a family for a given person in one step and shows it. utworz passes the bound person and
 * a start date to RodzinaService.utworz, keeps the returned family, and redirects to that family's
 * pokaz page. This bean has no form event.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import java.time.LocalDate;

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
public class NowaRodzinaDlaWnioskodawcyActionBean extends MainActionBean {
    
    @Autowired
    private RodzinaService rodzinaService;
    
    private Osoba osoba;
    
    private Rodzina rodzina;

    @HandlesEvent("utworz")
    public Resolution utworz() throws Exception {
        
        // withDayOfYear(1) dates the family from 1 January of the current year; a request made on
        // 15 August, for example, passes 1 January of that same year.
        rodzina = rodzinaService.utworz(osoba, LocalDate.now().withDayOfYear(1));
        // The id comes from the family returned by the service, not from any rodzina bound from
        // the request.
        return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", rodzina.getId());
    }

    
    /**
     * GETTERY SETTERY
     */
    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }
}
