/*
 * Creates a new energy invoice for a person across two requests. nowa asks FakturaService for a
 * fresh invoice for the bound osoba and shows the form. Once the supplier account number passes
 * validation, zapisz saves the invoice and redirects to FakturaActionBean's pokaz for its id.
 */
package pl.ixranix.mieszkanie.action.faktury;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.service.wnioski.FakturaService;
import pl.ixranix.mieszkanie.utils.Validator;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NowaFakturaActionBean extends MainFakturaActionBean {

    @Autowired
    private FakturaService fakturaService;

    private Osoba osoba;

    private FakturaZaEnergie faktura;

    public Resolution nowa() {
        this.faktura = fakturaService.nowa(osoba);
        return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
    }

    @ValidationMethod(on = "zapisz")
    public void validate() {
        // Unlike the edit bean, there is no shortcut for empty values here; the result of
        // Validator.isValidNRB alone decides. A failure is recorded against the field
        // faktura.numerKontaUDostawcy, so the form can show it beside the input and zapisz does
        // not run.
        if (!Validator.isValidNRB(faktura.getNumerKontaUDostawcy())) {
            getCtx().getValidationErrors().add("faktura.numerKontaUDostawcy", new SimpleError("Niepoprawny numer konta!"));
        }
    }

    public Resolution zapisz() {
        fakturaService.zapisz(faktura);
        return new RedirectResolution(FakturaActionBean.class, "pokaz").addParameter("faktura", faktura.getId());
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public FakturaZaEnergie getFaktura() {
        return faktura;
    }

    public void setFaktura(FakturaZaEnergie faktura) {
        this.faktura = faktura;
    }

}
