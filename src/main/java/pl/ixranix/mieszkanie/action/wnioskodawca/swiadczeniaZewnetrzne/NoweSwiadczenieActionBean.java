/*
 * Starts and saves a new external benefit for a person. `nowe` builds a `SwiadczenieForm` filled
 * with defaults for the bound `osoba` and forwards to the shared form JSP. `zapisz` receives the
 * submitted form, now bound back into `swiadczenieForm`, and has `SwiadczenieService` save it. It
 * then redirects to `SwiadczenieActionBean.pokaz` for the saved period. The same form page is used
 * for editing in `SwiadczenieActionBean`, whose own `zapisz` mirrors this one.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.KodSwiadczenia;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;
import pl.ixranix.mieszkanie.orm.service.swiadczeniaZewnetrzne.SwiadczenieService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NoweSwiadczenieActionBean extends MainActionBean {
    
    @Autowired
    private SwiadczenieService swiadczenieService;
    
    private SwiadczenieForm swiadczenieForm;

    private Osoba osoba;

    /**
     * Defaults run from the first day of the current month to the last day of the current year,
     * with amount zero. For example, any day in mid-March gives 1 March through 31 December of
     * that same year. `LocalDate.now()` is called twice, so a request that straddles midnight at
     * year end could take the two dates from different days.
     */
    public Resolution nowe() {
        swiadczenieForm = new SwiadczenieForm();
        swiadczenieForm.setOsoba(osoba);
        swiadczenieForm.setKodSwiadczenia(KodSwiadczenia.SWIADCZENIE_UZUPELNIAJACE_ZUS);
        swiadczenieForm.setDataOd(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()));
        swiadczenieForm.setDataDo(LocalDate.now().with(TemporalAdjusters.lastDayOfYear()));
        swiadczenieForm.setKwota(BigDecimal.ZERO);
        
        return new ForwardResolution("/jsp/wnioskodawca/swiadczenieZewnetrzne/formularz.jsp");
    }

    public Resolution zapisz() {
        
        // A redirect rather than a forward means reloading the result page does not post the form
        // again. The saved period is passed as the `okres` parameter, which
        // `SwiadczenieActionBean` binds into its own `okres` field.
        OkresSwiadczenia okres = swiadczenieService.zapisz(swiadczenieForm);
        return new RedirectResolution(SwiadczenieActionBean.class,"pokaz").addParameter("okres",okres);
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
