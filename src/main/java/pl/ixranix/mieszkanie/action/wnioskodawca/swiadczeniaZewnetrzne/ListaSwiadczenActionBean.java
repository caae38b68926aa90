/*
 * Loads the external benefits of one person and shows them as a list. Stripes binds `osoba` from
 * the request before the `lista` event runs. `lista` asks `SwiadczenieService` for that person's
 * records and keeps them in `swiadczenia`, which the list JSP reads through the getter. Prototype
 * scope gives each lookup its own instance, so these bound fields are not shared between requests.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;
import pl.ixranix.mieszkanie.orm.service.swiadczeniaZewnetrzne.SwiadczenieService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaSwiadczenActionBean extends MainActionBean {

    @Autowired
    private SwiadczenieService swiadczenieService;
    
    private Osoba osoba;
    
    private List<Swiadczenie> swiadczenia;
    
    /**
     * The service gets `osoba` exactly as bound from the request. The result replaces anything
     * bound into `swiadczenia`, so the page always shows the freshly loaded records.
     */
    public Resolution lista() {
        swiadczenia = swiadczenieService.swiadczenia(osoba);
        return new ForwardResolution("/jsp/wnioskodawca/swiadczenieZewnetrzne/lista.jsp");
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public List<Swiadczenie> getSwiadczenia() {
        return swiadczenia;
    }

    public void setSwiadczenia(List<Swiadczenie> swiadczenia) {
        this.swiadczenia = swiadczenia;
    }

}
