/*
 * Edits, shows, saves and deletes one energy allowance decision bound from the request. The
 * template lists for the form are loaded before binding on "edytuj" and again from the "zapisz"
 * validation. The logged-in employee is taken from the context just before the save handler, which
 * passes it to DecyzjaEnergetycznaService. Validation methods refuse a zero amount on granting
 * kinds, and refuse deletion of decisions tied to payout lists or followed by another decision.
 * Saves and deletes end in redirects, while service errors send the user back to the source page.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaEnergetycznaService;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;

public class DecyzjaEnergetycznaActionBean extends MainActionBean {
    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;
    @Autowired
    private DecyzjaEnergetycznaService decyzjaEnergetycznaService;
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    /**
     * The application the decision belongs to; validate reads its entry date, so "zapisz" requests
     * must carry it.
     */
    private WniosekEnergetyczny wniosek;
    /**
     * Only the creation date and the decision template are required when saving; the calculation
     * template is listed as optional.
     */
    @ValidateNestedProperties({
        @Validate(on = "zapisz", field = "dataUtworzenia", required = true),
        @Validate(on = "zapisz", field = "szablonDecyzji", required = true),
        @Validate(on = "zapisz", field = "szablonWyliczenia", required = false),})
    private DecyzjaEnergetyczna decyzja;
    private Autonumeracja autonumeracja;
    private Pracownik pracownik;
    private List<SzablonDecyzji> szablonyDecyzji;
    private List<SzablonDecyzji> szablonyWyliczen;

    /**
     * Runs at the BindingAndValidation stage of "edytuj", so both lists exist before the form is
     * forwarded to; the two lookups differ only in the template kind passed.
     */
    @Before(on = "edytuj", stages = LifecycleStage.BindingAndValidation)
    public void przygotujSzablony() {
        szablonyDecyzji = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(SzablonDecyzji.RodzajSzablonu.SZABLON_DE.val());
        szablonyWyliczen = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(SzablonDecyzji.RodzajSzablonu.WYLICZENIE_DE.val());
    }

    /**
     * With no stage given, Stripes runs this after validation and just before the "zapisz"
     * handler. It overwrites any pracownik bound from the request with the one from the context.
     */
    @Before(on = "zapisz")
    public void przygotuj() {
        pracownik = getCtx().getPracownik();
    }

    @ValidationMethod(on = "zapisz")
    public void validate() {
        // This adds only a message, not an error, so a grant date earlier than the application
        // still saves; for example, an application entered on the 10th with przyznanyOd on the 5th
        // triggers the notice.
        if (wniosek.getDataWprowadzenia().after(decyzja.getPrzyznanyOd())) {
            getCtx().getMessages().add(new SimpleMessage("Data przyznania decyzji jest wcześniejsza niż data wniosku."));
        }
        // compareTo ignores the scale, so 0.00 counts as zero too
        if (decyzja.getPrzyznanaKwota().compareTo(BigDecimal.ZERO) == 0) {
            Set<Integer> przyznajace = Sets.newHashSet(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue(),
                    Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue(),
                    Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue());
            // A zero amount is refused only for granting, changing and resuming decisions; any
            // other kind may carry zero.
            if (przyznajace.contains(decyzja.getRodzajDecyzji())) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można wydać decyzji na kwotę 0.00 zł"
                        + " przy rodzaju decyzji innym niż: ODMOWNA, WSTRZYMUJĄCA, UMARZAJĄCA"));
            }
        }
        // Reloads the template lists, which are otherwise filled only for "edytuj", so the form
        // can be shown again if validation sends the request back.
        przygotujSzablony();
    }

    @HandlesEvent("edytuj")
    @RequiresPermissions("decyzja:update")
    public Resolution editDecyzja() {
        // The payee follows the invoice. With an invoice whose supplier is set, the allowance goes
        // to the supplier; otherwise, including when there is no invoice, it goes to the
        // applicant.
        FakturaZaEnergie faktura = decyzja.getWniosek().getFaktura();
        if (faktura != null && faktura.getDostawcaEnergii() != null) {
            decyzja.setDodatekDla(DecyzjaEnergetyczna.DodatekDla.DLA_DOSTAWCY.getValue());
        } else {
            decyzja.setDodatekDla(DecyzjaEnergetyczna.DodatekDla.DLA_WNIOSKODAWCY.getValue());
        }
        // Decisions already referenced by payout lists get the flag for the reduced edit form.
        decyzja.setCzyOkrojonaEdycjaDecyzji(skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja));
        return new ForwardResolution("/jsp/decyzjaEnergetyczna/formularz.jsp");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("decyzja:update")
    public Resolution saveDecyzja() {
        // The service reports problems by appending text to this list; an empty list after the
        // call leads to the redirect.
        List<String> błędy = Lists.newArrayList();
        decyzjaEnergetycznaService.uaktualnij(decyzja, pracownik, błędy);
        if (błędy.isEmpty()) {
            return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
        } else {
            // Each message becomes a Stripes validation error, and the user goes back to the page
            // that submitted the form.
            getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(błędy));
            return getCtx().getSourcePageResolution();
        }
    }

    @HandlesEvent("pokaz")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzja() {
        // Records the application's person as the current applicant in the context before the view
        // is forwarded to.
        getCtx().setAktualnyWnioskodawca(decyzja.getWniosek().getOsoba());
        return new ForwardResolution("/jsp/decyzjaEnergetyczna/widok.jsp");
    }

    /**
     * Runs before deleteDecyzja, and either error keeps the handler from running. The checks are
     * independent, so both can be reported together.
     */
    @ValidationMethod(on = "usun")
    public void validateDelete() {
        if (skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja)) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można usunąć decyzji -  decyzja zwiazana z lista wyplat."));
        }
        if (decyzja.getNastepnaDecyzja() != null) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Na podstawie tej decyzji wydano kolejną decyzję. "
                    + "Jest to decyzja o numerze: " + decyzja.getNastepnaDecyzja().getNumer()));
        }
    }

    @HandlesEvent("usun")
    @RequiresPermissions("decyzja:delete")
    public Resolution deleteDecyzja() {
        // The application id is read before deletion so the redirect can return to the application
        // once the decision is removed.
        Integer idWniosku = decyzja.getWniosek().getId();
        decyzjaEnergetycznaService.deleteDecyzja(decyzja);
        return new RedirectResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", idWniosku);
    }

    public WniosekEnergetyczny getWniosek() {
        return wniosek;
    }

    public void setWniosek(WniosekEnergetyczny wniosek) {
        this.wniosek = wniosek;
    }

    public DecyzjaEnergetyczna getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(DecyzjaEnergetyczna decyzja) {
        this.decyzja = decyzja;
    }

    public Autonumeracja getAutonumeracja() {
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        this.autonumeracja = autonumeracja;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public List<SzablonDecyzji> getSzablonyDecyzji() {
        return szablonyDecyzji;
    }

    public void setSzablonyDecyzji(List<SzablonDecyzji> szablonyDecyzji) {
        this.szablonyDecyzji = szablonyDecyzji;
    }

    public List<SzablonDecyzji> getSzablonyWyliczen() {
        return szablonyWyliczen;
    }

    public void setSzablonyWyliczen(List<SzablonDecyzji> szablonyWyliczen) {
        this.szablonyWyliczen = szablonyWyliczen;
    }

}
