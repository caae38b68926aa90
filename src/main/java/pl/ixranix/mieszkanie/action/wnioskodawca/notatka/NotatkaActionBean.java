/*
 * Handles the notes attached to a person: formularz shows the note form, zapisz saves or updates a
 * note and links it to the person, and usun unlinks and deletes it. Both osoba and notatka are
 * bound from the request through their setters before an event runs. Both write events end by
 * redirecting to the person's pokaz page, with the person's id as the wnioskodawca parameter.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.notatka;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.exceptions.OsobaServiceException;
import pl.ixranix.mieszkanie.orm.model.Notatka;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.service.NotatkaService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;

/**
 * Prototype scope gives each lookup its own instance, so the request-bound fields are not shared
 * between requests.
 */
@Component
@Scope("prototype")
public class NotatkaActionBean extends MainActionBean {
    
    @Autowired
    private OsobaService osobaService;
    
    @Autowired
    private NotatkaService notatkaService;

    private Osoba osoba;
    private Notatka notatka;
    

    public Resolution formularz () {
        return new ForwardResolution("/jsp/wnioskodawca/notatka.jsp");
    }    
    
    /**
     * Requires osoba in every case, since its id builds the redirect even when no note was sent.
     */
    public Resolution zapisz () throws OsobaServiceException {
        if (null != notatka) {
            notatkaService.zapiszLubUaktualnij(notatka);
            // The contains check stops an edited note that is already linked from being added a
            // second time.
            if (!osoba.getNotatki().contains(notatka)) {
                osoba.getNotatki().add(notatka);
            }
            // The note is saved before the person is updated, so the person's collection refers to
            // a note already stored.
            osobaService.uaktualnij(osoba);
        }
        return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz")
                .addParameter("wnioskodawca", osoba.getId());
    }
    
    public Resolution usun () throws OsobaServiceException {
        // The note leaves the person's collection first, is then deleted, and only after that is
        // the person saved with the shorter list.
        osoba.getNotatki().remove(notatka);
        notatkaService.usun(notatka);
        osobaService.uaktualnij(osoba);
        return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz")
                .addParameter ("wnioskodawca", osoba.getId());
    }
    
    
    /*
     * gettery / settery
     */

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Notatka getNotatka() {
        return notatka;
    }

    public void setNotatka(Notatka notatka) {
        this.notatka = notatka;
    }

}
