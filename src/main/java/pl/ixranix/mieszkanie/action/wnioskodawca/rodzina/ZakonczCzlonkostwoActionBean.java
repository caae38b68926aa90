/*
 * Ends a person's family membership. formularz prepares a membership with only the person and
 * yesterday's date set, then shows the form. zapisz passes the submitted person and date to
 * CzlonkostwoService.opuszczajRodzine and redirects to that person's historia page. The rodzina
 * field is bound and exposed, but neither event reads it.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import java.time.LocalDate;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.service.osoba.rodzina.CzlonkostwoService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ZakonczCzlonkostwoActionBean extends MainActionBean {

    @Autowired
    private CzlonkostwoService czlonkostwoService;

    private Osoba osoba;

    private Rodzina rodzina;

    private Czlonkostwo czlonkostwo;

    public Resolution formularz() {

        // This membership object only carries the form values: no family is set, and zapisz reads
        // just its person and date.
        czlonkostwo = new Czlonkostwo();
        czlonkostwo.setId(null);
        czlonkostwo.setRodzina(null);
        czlonkostwo.setOsoba(osoba);
        // The proposed end date is the day before today, so a form opened on the 10th of a month
        // offers the 9th; the user may change it.
        czlonkostwo.setData(LocalDate.now().minusDays(1));

        return new ForwardResolution("/jsp/wnioskodawca/rodzina/zakonczCzlonkostwoForm.jsp");
    }

    /**
     * The person's id is read before the service call. The person and the date from the form are
     * passed to opuszczajRodzine.
     */
    public Resolution zapisz() {
        // czlonkostwo must be bound with a person on submit. The person in the form, not the osoba
        // field, decides whose membership ends.
        Integer idOsoby = czlonkostwo.getOsoba().getId();

        czlonkostwoService.opuszczajRodzine(czlonkostwo.getOsoba(), czlonkostwo.getData());

        // This is a redirect, not a forward, to the person's history.
        return new RedirectResolution(WnioskodawcaActionBean.class, "historia")
                .addParameter("wnioskodawca", idOsoby);
    }

    /*
     * GETETRY SETTERY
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

    public Czlonkostwo getCzlonkostwo() {
        return czlonkostwo;
    }

    public void setCzlonkostwo(Czlonkostwo czlonkostwo) {
        this.czlonkostwo = czlonkostwo;
    }

}
