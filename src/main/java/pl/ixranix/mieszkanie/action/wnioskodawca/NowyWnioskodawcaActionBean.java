/*
 * Creates a new person record, an applicant by default, and can link it to a family. The "nowy"
 * event builds an empty Osoba through OsobaService and shows the form. The "zapisz" event binds
 * the submitted form into wnioskodawca, checks it against the annotation rules and validateZapisz,
 * then saves it. After binding and validation for both events, setUpZarzadcy loads the manager
 * list and the file-number flag that the form uses. When a family is bound, saving also creates a
 * membership and returns to that family; otherwise it returns to the new person's page.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.common.validation.NRB;
import pl.ixranix.common.validation.PESEL;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioskodawca.rodzina.RodzinaActionBean;
import pl.ixranix.mieszkanie.exceptions.OsobaServiceException;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.RodzinaService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Prototype scope makes Spring create a new instance on each lookup, so bound state such as
 * wnioskodawca and rodzina lives only in that instance.
 */
@Component
@Scope("prototype")
@RequiresAuthentication
public class NowyWnioskodawcaActionBean extends MainActionBean {

    @Autowired
    private OsobaService osobaService;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private AdresBean adresy;
    @Autowired
    private RodzinaService rodzinaService;
    /**
     * Whether the form offers a file number, as ParametrService decides for today's date;
     * setUpZarzadcy sets it after binding, so any value bound from the request is overwritten.
     */
    private boolean czyNrKartoteki;
    /**
     * These rules apply only to the zapisz event, so nowy binds without them. First name, last
     * name, house number, postcode in the form NN-NNN, town and commune are required. The
     * authorised person's fields and address are optional but still capped in length, and that
     * postcode must match the same mask when given.
     */
    @ValidateNestedProperties({
        @Validate(field = "imie", required = true, maxlength = 30, on = "zapisz"),
        @Validate(field = "upowImie", required = false, maxlength = 30, on = "zapisz"),
        @Validate(field = "nazwisko", required = true, maxlength = 30, on = "zapisz"),
        @Validate(field = "upowNazwisko", required = false, maxlength = 30, on = "zapisz"),
        @Validate(field = "pesel", required = false, maxlength = 11, on = "zapisz"),
        @Validate(field = "nrDowodu", required = false, maxlength = 9, on = "zapisz"),
        @Validate(field = "upowNrDowodu", required = false, maxlength = 9, on = "zapisz"),
        @Validate(field = "adres.nrDomu", required = true, maxlength = 10, on = "zapisz"),
        @Validate(field = "adres.nrMieszkania", maxlength = 10, on = "zapisz"),
        @Validate(field = "adres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = true, maxlength = 6, on = "zapisz"),
        @Validate(field = "adres.miejscowosc", required = true, on = "zapisz"),
        @Validate(field = "adres.gmina", required = true, on = "zapisz"),
        @Validate(field = "adresUpow.nrDomu", required = false, maxlength = 10, on = "zapisz"),
        @Validate(field = "adresUpow.nrMieszkania", required = false, maxlength = 10, on = "zapisz"),
        @Validate(field = "adresUpow.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = false, maxlength = 6, on = "zapisz")
    })
    private Osoba wnioskodawca;
    /**
     * The family the new person joins, or null when the request names none; then zapisz skips the
     * membership step and nowy passes null to OsobaService.nowa.
     */
    private Rodzina rodzina;
    /**
     * Managers listed in the form, reloaded by setUpZarzadcy on each nowy or zapisz request.
     */
    private List<Zarzadca> zarzadcy;

    /**
     * Runs after binding and validation but before the handler, so the list and flag are set by
     * the time the handler or the form view needs them.
     */
    @After(stages = LifecycleStage.BindingAndValidation, on = {"nowy", "zapisz"})
    public void setUpZarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
        czyNrKartoteki = parametrService.czyNumerKartoteki(LocalDate.now());
    }

    @HandlesEvent("nowy")
    @RequiresPermissions("wnioskodawca:create")
    public Resolution nowy() {
        // Repeats the lookup that setUpZarzadcy has already made for this event.
        czyNrKartoteki = parametrService.czyNumerKartoteki(LocalDate.now());
        // The type comes from the raw request parameter and defaults to WNIOSKODAWCA; valueOf
        // throws IllegalArgumentException for any name that is not an Osoba.Typ constant, such as
        // a lowercase "wnioskodawca".
        String nazwaTypu = MoreObjects.firstNonNull(getContext().getRequest().getParameter("wnioskodawca.typ"), "WNIOSKODAWCA");
        Osoba.Typ typ = Osoba.Typ.valueOf(nazwaTypu);
        wnioskodawca = osobaService.nowa(rodzina, typ);
        return new ForwardResolution("/jsp/wnioskodawca/newWnioskodawca.jsp");
    }

    /**
     * Runs only for zapisz, after the annotation rules. Its findings go to the message list
     * through getMessages, while the annotation rules report through the validation errors.
     */
    @ValidationMethod(on = "zapisz")
    public void validateZapisz() {
        // The authorised-person checks apply only when that person's surname is filled in. Then a
        // PESEL that fails isPoprawny, a missing PESEL and a blank ID number each add their own
        // message.
        if (!Strings.isNullOrEmpty(wnioskodawca.getUpowNazwisko())) {
            if (wnioskodawca.getUpowPesel() != null) {
                if (!wnioskodawca.getUpowPesel().isPoprawny()) {
                    getCtx().getMessages().add(new SimpleMessage("Pesel osoby upoważnionej niepoprawny."));
                }
            } else {
                getCtx().getMessages().add(new SimpleMessage("Brak numeru pesel osoby upoważnionej."));
            }
            if (Strings.isNullOrEmpty(wnioskodawca.getUpowNrDowodu())) {
                getCtx().getMessages().add(new SimpleMessage("Brak numeru dowodu osoby upoważnionej."));
            }
        }
        // These checks apply only to applicants; other types get just the authorised-person checks
        // above. getTyp must not be null here, because equals is called on it.
        if (wnioskodawca.getTyp().equals(Osoba.Typ.WNIOSKODAWCA)) {
            // A missing PESEL is accepted. The date and sex comparisons run only after the PESEL
            // passes PESEL.isValid.
            if (wnioskodawca.getPesel() != null) {
                if (!PESEL.isValid(wnioskodawca.getPesel())) {
                    getCtx().getMessages().add(new SimpleMessage("Pesel wnioskodawcy niepoprawny."));
                } else {
                    LocalDate dataUr = LocalDates.from(wnioskodawca.getDataUrodzenia());
                    LocalDate dataPesel = Pesel.dataUrodzenia(new Pesel(wnioskodawca.getPesel()));
                    // The comparison is skipped when either date is null, so it flags only a real
                    // mismatch between two known dates.
                    if (dataUr != null && dataPesel != null && !dataUr.equals(dataPesel)) {
                        getCtx().getMessages().add(new SimpleMessage("Data urodzenia wnioskodawcy nie pokrywa się z numerem pesel."));
                    }
                    // Sex is stored as a Boolean, where TRUE conflicts with a female PESEL and
                    // FALSE with a male one; a null value matches either and adds no message.
                    Pesel.Plec płeć = Pesel.plec(new Pesel(wnioskodawca.getPesel()));
                    if (płeć.equals(Pesel.Plec.KOBIETA) && Boolean.TRUE.equals(wnioskodawca.getPlec())) {
                        getCtx().getMessages().add(new SimpleMessage("Płeć wnioskodawcy nie pokrywa się z numerem pesel."));
                    } else if (płeć.equals(Pesel.Plec.MEZCYZNA) && Boolean.FALSE.equals(wnioskodawca.getPlec())) {
                        getCtx().getMessages().add(new SimpleMessage("Płeć wnioskodawcy nie pokrywa się z numerem pesel."));
                    }
                }
            }
            // The account number is checked with NRB.isValid only when both the account and its
            // number are present.
            if (wnioskodawca.getKonto() != null && wnioskodawca.getKonto().getNumer() != null && !NRB.isValid(wnioskodawca.getKonto().getNumer())) {
                getCtx().getMessages().add(new SimpleMessage("Numer rachunku bankowego wnioskodawcy niepoprawny."));
            }
        }
    }

    /**
     * Saves the person first and, if a family is bound, then adds the membership. An
     * OsobaServiceException from either call copies its errors into the validation errors and
     * shows the source page again.
     */
    @HandlesEvent("zapisz")
    @RequiresPermissions("wnioskodawca:create")
    public Resolution zapisz() {
        try {
            osobaService.zapisz(wnioskodawca);
            if (rodzina != null) {
                Czlonkostwo czlonkostwo = new Czlonkostwo();
                czlonkostwo.setRodzina(rodzina);
                czlonkostwo.setOsoba(wnioskodawca);
                // The membership date is the person's birth date, or 2001-01-01 when no birth date
                // is known.
                if (wnioskodawca.getDataUrodzeniaLocalDate() != null) {
                    czlonkostwo.setData(wnioskodawca.getDataUrodzeniaLocalDate());
                } else {
                    czlonkostwo.setData(LocalDate.of(2001, 1, 1));
                }
                rodzinaService.dodajOsobe(czlonkostwo, rodzina);
                return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", rodzina.getId());
            }
        } catch (OsobaServiceException e) {
            getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(e.getBledy()));
            return getContext().getSourcePageResolution();
        }
        // Without a family, the flow goes to the person's own page, using the id the saved entity
        // carries.
        return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca", wnioskodawca.getId());
    }

    public Osoba getWnioskodawca() {
        return wnioskodawca;
    }

    public void setWnioskodawca(Osoba wnioskodawca) {
        this.wnioskodawca = wnioskodawca;
    }

    public boolean isCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(boolean czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public AdresBean getAdresy() {
        return adresy;
    }

    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }
}
