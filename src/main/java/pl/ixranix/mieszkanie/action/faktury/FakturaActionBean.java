/*
 * Handles viewing, editing, saving and deleting one energy invoice that Stripes binds from the
 * request. Each event needs a Shiro permission, and a Stripes validation method runs before its
 * handler: account numbers are checked on pokaz and linked applications on usun, while field
 * lengths are checked on zapisz. usun and zapisz redirect rather than forward, either to the
 * owner's page or back to pokaz with the invoice id.
 */
package pl.ixranix.mieszkanie.action.faktury;

import com.google.common.base.Strings;

import java.util.List;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.common.validation.NRB;
import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.service.wnioski.FakturaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class FakturaActionBean extends MainFakturaActionBean {

    @Autowired
    private FakturaService fakturaService;

    /**
     * These rules apply only to the zapisz event. Both numbers are optional, but a value longer
     * than 30 characters fails validation, so zapisz does not run.
     */
    @ValidateNestedProperties({
            @Validate(field = "numer", required = false, on = "zapisz", maxlength = 30),
            @Validate(field = "numerUmowy", required = false, on = "zapisz", maxlength = 30)
    })
    private FakturaZaEnergie faktura;

    private List<FakturaZaEnergie> faktury;
    
    private Osoba osoba;

    @ValidationMethod(on = "pokaz")
    public void walidacjaFaktury() {
        // Each account number is checked only when it is non-empty, so a blank value passes.
        // Problems are added as messages, not validation errors, so pokaz still forwards and the
        // page can show them.
        if (!Strings.isNullOrEmpty(faktura.getNumerKontaUDostawcy()) && !NRB.isValid(faktura.getNumerKontaUDostawcy())) {
            getCtx().getMessages().add(new SimpleMessage("Niepoprawny indywidualny numer konta u dostawcy.", new Object[]{}));
        }
        if (!Strings.isNullOrEmpty(faktura.getNumerKontaKartyPrePaid()) && !NRB.isValid(faktura.getNumerKontaKartyPrePaid())) {
            getCtx().getMessages().add(new SimpleMessage("Niepoprawny numer konta karty pre-paid.", new Object[]{}));
        }
    }

    @RequiresPermissions("wniosek:read")
    public Resolution pokaz() {
        return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaShow.jsp");
    }

    @ValidationMethod(on = "usun")
    public void walidacjaUsuniecia() {
        // This global error stops usun while any energy application still refers to the invoice.
        // An empty collection lets the deletion go ahead.
        if (!faktura.getWnioskiEnergetyczne().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Faktura jest używana w innych wnioskach"));
        }
    }

    @RequiresPermissions("wniosek:delete")
    public Resolution usun() {
        // The owner id is read before deleting, so the redirect to the applicant page still has it
        // after the invoice is removed.
        Integer idWnioskodawcy = faktura.getOsoba().getId();
        fakturaService.usuń(faktura);
        return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca", idWnioskodawcy);
    }

    /**
     * Validation is skipped for this event, so opening the form never produces errors.
     */
    @DontValidate
    @RequiresPermissions("wniosek:update")
    public Resolution edycja() {
        return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
    }

    @RequiresPermissions("wniosek:update")
    public Resolution zapisz() {
        fakturaService.uaktualnij(faktura);
        // Redirecting to pokaz with the saved id means a browser refresh reloads the view instead
        // of repeating the save.
        return new RedirectResolution(FakturaActionBean.class, "pokaz").addParameter("faktura", faktura.getId());
    }


    public FakturaZaEnergie getFaktura() {
        return faktura;
    }

    public void setFaktura(final FakturaZaEnergie faktura) {
        this.faktura = faktura;
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

}
