/*
 * Adds a person to a family. formularz prepares a membership tied to the bound family and dated
 * today, then shows the form. zapisz hands the submitted membership and the family to
 * RodzinaService.dodajOsobe and redirects to the family page. Validation guards only the zapisz
 * event.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import java.time.LocalDate;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.service.RodzinaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NoweCzlonkostwoWRodzinieActionBean extends MainActionBean {

    @Autowired
    private RodzinaService rodzinaService;

    /**
     * On zapisz, Stripes requires osoba, pokrewienstwo and data inside czlonkostwo. If any of them
     * is missing, the zapisz handler is not run and the form is shown again with errors.
     */
    @ValidateNestedProperties({
        @Validate(field = "osoba", required = true, on = "zapisz"),
        @Validate(field = "pokrewienstwo", required = true, on = "zapisz"),
        @Validate(field = "data", required = true, on = "zapisz")
        })
    private Czlonkostwo czlonkostwo;

    private Rodzina rodzina;

    @HandlesEvent("formularz")
    public Resolution formularz() {
        // A fresh object makes the form start empty apart from the family and today's date, which
        // the user can change.
        czlonkostwo = new Czlonkostwo();
        czlonkostwo.setRodzina(rodzina);
        czlonkostwo.setData(LocalDate.now());
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/noweCzlonkostwo.jsp");
    }

    @HandlesEvent("zapisz")
    public Resolution zapisz() {
        rodzinaService.dodajOsobe(czlonkostwo, rodzina);
        // rodzina must also be bound on zapisz, since both the service call and the redirect use
        // it.
        return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", rodzina.getId());
    }

    /*
     * GETTERY SETTERY
     */
    public Czlonkostwo getCzlonkostwo() {
        return czlonkostwo;
    }

    public void setCzlonkostwo(Czlonkostwo czlonkostwo) {
        this.czlonkostwo = czlonkostwo;
    }

    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }

}
