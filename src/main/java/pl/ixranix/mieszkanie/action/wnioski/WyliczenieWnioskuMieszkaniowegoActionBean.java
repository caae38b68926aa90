/*
 * Computes the housing allowance for an application and forwards the result to the calculation
 * JSP, for authenticated users only. The same bean serves saved applications and the preview of an
 * unsaved one: Stripes binds wniosek and, optionally, obliczonyDochod from the request. After
 * binding and validation, setUpNaglowekStopka prepares the print header and footer from the
 * logged-in Pracownik and the Zarzadca of the application's Osoba. The wylicz event then merges
 * the sent income into the application before the service computes the Wyliczenie.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class WyliczenieWnioskuMieszkaniowegoActionBean extends MainActionBean {

    @Autowired
    private WniosekMieszkaniowyService wniosekMieszkaniowyService;
    @Autowired
    private WydrukService wydrukService;
    // Not required: the preview of an unsaved application (NowyWniosekMieszkaniowyActionBean#wylicz)
    // sends only the fields of the application (wniosek.*), not its id.
    @Validate
    private Wniosek wniosek;
    // The preview also sends the income that the form computed (obliczonyDochod.*).
    private ObliczonyDochod obliczonyDochod;
    private Wyliczenie wyliczenie;
    private Map<String, String> naglowekStopka;

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpNaglowekStopka() {
        // The cast requires the Shiro principal to be a Pracownik.
        Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
        Zarzadca zarzadca = null;
        // No Osoba on the application means a null Zarzadca for the print service.
        if (wniosek.getOsoba() != null) {
            zarzadca = wniosek.getOsoba().getZarzadca();
        }
        naglowekStopka = wydrukService.generujNaglowekStopkaWniosku(pracownik, zarzadca);
    }

    @HandlesEvent("wylicz")
    public Resolution wylicz() {
        // Only a bound income overwrites the application's own; when the request sends no
        // obliczonyDochod fields, the calculation uses whatever income the bound wniosek already
        // carries.
        if (obliczonyDochod != null) {
            wniosek.setObliczonyDochod(obliczonyDochod);
        }
        // Runs after the merge above, so the service sees the income sent by the preview form.
        wyliczenie = wniosekMieszkaniowyService.wyliczenie(wniosek);
        return new ForwardResolution("/jsp/wniosek/wyliczenie.jsp");
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public ObliczonyDochod getObliczonyDochod() {
        return obliczonyDochod;
    }

    public void setObliczonyDochod(ObliczonyDochod obliczonyDochod) {
        this.obliczonyDochod = obliczonyDochod;
    }

    public Wyliczenie getWyliczenie() {
        return wyliczenie;
    }

    public void setWyliczenie(Wyliczenie wyliczenie) {
        this.wyliczenie = wyliczenie;
    }

    public Map<String, String> getNaglowekStopka() {
        return naglowekStopka;
    }

    public void setNaglowekStopka(Map<String, String> naglowekStopka) {
        this.naglowekStopka = naglowekStopka;
    }
}
