/*
 * Runs a data-correctness check for one person and shows the results. The sprawdz event passes the
 * bound osoba to OsobaService.sprawdz, keeps the returned map in mapaPoprawnosci and forwards to
 * the JSP, which reads the map through the getter. Only authentication is required; no permission
 * check guards the event.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import java.util.Map;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaServiceImpl;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SprawdzPoprawnoscDanychOsobyActionBean extends MainActionBean {

    @Autowired
    private OsobaService osobaService;
    private Osoba osoba;
    /**
     * Null until sprawdz runs; each key is a document type and its value is the error found for
     * it.
     */
    private Map<OsobaServiceImpl.Dokument, OsobaServiceImpl.BladPoprawnosci> mapaPoprawnosci;

    @HandlesEvent("sprawdz")
    public Resolution sprawdz() {
        // osoba comes straight from request binding, since this bean declares no validation rules.
        mapaPoprawnosci = osobaService.sprawdz(osoba);
        return new ForwardResolution("/jsp/wnioskodawca/sprawdzPoprawnosc.jsp");
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Map<OsobaServiceImpl.Dokument, OsobaServiceImpl.BladPoprawnosci> getMapaPoprawnosci() {
        return mapaPoprawnosci;
    }

    public void setMapaPoprawnosci(Map<OsobaServiceImpl.Dokument, OsobaServiceImpl.BladPoprawnosci> mapaPoprawnosci) {
        this.mapaPoprawnosci = mapaPoprawnosci;
    }

}
