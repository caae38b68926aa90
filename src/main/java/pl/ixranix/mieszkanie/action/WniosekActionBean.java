/*
 * Handles the web events for one kind of application record (Wniosek): preparing a new or copied
 * form, saving, editing, calculating an allowance, listing, searching, deleting, suspending,
 * reactivating and showing its schedule. Stripes binds request values into the wniosek field and
 * the date and page fields, the @Before hooks load lookup lists or the record, the validation
 * methods check the bound data, and then the event handler works through the DAOs and services and
 * forwards or redirects to a JSP. The action context carries the current applicant and the current
 * application id between requests. The edit and show handlers set that id, and updateWniosek and
 * updateWniosek2 rely on it. Every save, edit, deletion, parameter reload, suspension and
 * reactivation also writes a journal entry through pozycjaDziennikaDAO.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.dane.AutonumConst;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.ZasobDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.utils.DecyzjaUtils;

/**
 * Shiro rejects every event of this bean unless the subject is authenticated; each handler adds
 * its own permission check on top.
 */
@RequiresAuthentication
public class WniosekActionBean extends MainActionBean {

    /**
     * Used only by saveWniosek, which opens, commits and rolls back its transaction by hand.
     */
    @Autowired
    PlatformTransactionManager platformTransactionManager;
    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;
    @Autowired
    MetrykaDAO metrykaDAO;
    @Autowired
    InstytucjaDAO instytucjaDAO;
    @Autowired
    WniosekDAO wniosekDAO;
    @Autowired
    DecyzjaDAO decyzjaDAO;
    @Autowired
    ParametrDAO parametrDAO;
    @Autowired
    OsobaDAO osobaDAO;
    @Autowired
    ZarzadcaDAO zarzadcaDAO;
    @Autowired
    ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;
    @Autowired
    PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    WniosekService wniosekService;
    @Autowired
    WniosekMieszkaniowyService wniosekMieszkaniowyService;
    /**
     * Used only by pokazHarmonogram, to read the current schedule entries and their older
     * versions.
     */
    @Autowired
    WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogamuDAO;
    @Autowired
    TypCzynnosciDAO typCzynnosciDAO;
    /**
     * Receives an entry of type "dokument" carrying the application's uuid whenever an application
     * is deleted, suspended or reactivated.
     */
    @Autowired
    KolejkaOmnibusDAO kolejkaOmnibusDAO;
    @Autowired
    TytulPrawnyDAO tytulPrawnyDAO;
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    WydrukService wydrukService;
    @Autowired
    ZasobDAO zasobDAO;
    // Model
    @ValidateNestedProperties(value = {
            @Validate(field = "numer", required = true, maxlength = 30, on = "updateWniosek"),
            @Validate(field = "tytulPrawny.id", required = true, on = { "saveWniosek", "updateWniosek" }),
            @Validate(field = "iloscOsob", minvalue = 1, on = { "saveWniosek", "wylicz", "wyliczKalkulator",
                    "updateWniosek" }),
            @Validate(field = "iloscNiepeln", minvalue = 0, on = { "saveWniosek", "wylicz", "wyliczKalkulator",
                    "updateWniosek" }),
            @Validate(field = "dochod", mask = "[0-9]+([.,][0-9]+)?", required = true, on = {
                    "saveWniosek", "wylicz", "wyliczKalkulator", "updateWniosek" }),
            @Validate(field = "powierzchnia", mask = "[0-9]+([.,][0-9]+)?", required = true, minvalue = 1, on = {
                    "saveWniosek", "wylicz", "wyliczKalkulator", "updateWniosek" }),
            @Validate(field = "powPokoiKuchni", mask = "[0-9]+([.,][0-9]+)?", required = true, on = {
                    "saveWniosek", "wylicz", "wyliczKalkulator", "updateWniosek" }),
            @Validate(field = "cenaKWH", mask = "[0-9]+([.,][0-9]+)?", required = true, on = {
                    "saveWniosek", "wylicz", "wyliczKalkulator", "updateWniosek" }),
            @Validate(field = "dataDnia", required = true, on = {
                    "saveWniosek", "wylicz", "updateWniosek" }),
            @Validate(field = "wydatki", mask = "[0-9]+([.,][0-9]+)?", required = true, on = {
                    "saveWniosek", "wylicz", "wyliczKalkulator", "updateWniosek" }) })
    private Wniosek wniosek;
    private Decyzja decyzja;
    /**
     * Filled before binding by loadTytulyPrawne for the form events, and by pobierzTytulyDlaZasobu
     * for the AJAX fragment.
     */
    private List<TytulPrawny> tytulyPrawne;
    private List<Zasob> zasoby;
    /**
     * Holds the applicant's applications, a search result or one page of a listing, depending on
     * the event.
     */
    private List<Wniosek> wnioski;
    private List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu;
    /**
     * Result of wylicz or wyliczStare, shown by wynik.jsp.
     */
    private Wyliczenie wyliczenie;
    private Instytucja instytucja;
    private Date aktualnaData;
    private Integer ostatniNr;
    /**
     * One-based page number bound from the request. Null means page 1.
     */
    private Long strona;
    /**
     * Together with dataDo, limits the date range of both paged listings.
     */
    private Date dataOd;
    private Date dataDo;
    /**
     * With dataKoncaDo, used only by the end-of-tenancy listing.
     */
    private Date dataKoncaOd;
    private Date dataKoncaDo;
    private List<Decyzja> listaDecyzji;
    /**
     * Bound from the request for showWnioski, and reloaded from the context's applicant by the
     * calculation handlers.
     */
    private Osoba wnioskodawca;
    /**
     * Numbering settings read by getNumerWniosku and zapiszZmianyWAutonumeracji. Every handler
     * that calls them loads this field first.
     */
    private Autonumeracja autonumeracja;
    /**
     * Header and footer texts for the printed calculation result.
     */
    private Map<String, String> naglowekStopka;
    private List<FakturaZaEnergie> faktury;
    private boolean czyNrKartoteki;

    @RequiresPermissions(value = { "wniosek:read" })
    public Resolution showWniosek() {
        setCzyNrKartoteki(false);

        // The flag is set only when the parameter in force today equals one. compareTo is used, so
        // a stored 1.00 also counts.
        if (parametrDAO.findByKodSingle(Constants.CZY_NR_KARTOTEKI, new Date()).getWartosc()
                .compareTo(BigDecimal.ONE) == 0) {
            setCzyNrKartoteki(true);
        }

        // Makes the application's owner the current applicant, so later events in the session work
        // on that person.
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());

        // Gives the page the highest number found among the application's decisions.
        setOstatniNr(DecyzjaUtils.getOstatniNr(wniosek.getDecyzje()));
        return new ForwardResolution("/jsp/wniosek/wniosek.jsp");
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:create" })
    public Resolution newWniosek() {
        // The optional id switches the current applicant. Without it, the applicant already in the
        // context stays.
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(Integer.parseInt(id)));
        }
        autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DM);
        zasoby = zasobDAO.znajdzWszystko();
        wniosek = new Wniosek();
        wniosek.setDataDnia(new Date());
        // Copies the "numbering on" switch onto the new record, and getNumerWniosku reads it from
        // there on the next line.
        wniosek.setNrWnioskuWl(autonumeracja.getNrWnioskuWl());
        // With numbering on, the form shows the next generated number. With numbering off, the
        // record has no id yet, so the raw pattern is put in as an editable starting value.
        wniosek.setNumer(getNumerWniosku(wniosek, true));
        // The default energy price is the parameter valid today. The user may change it on the
        // form.
        wniosek.setCenaKWH(parametrDAO.findByKodSingle(Constants.KWH_ENERGII, new Date()).getWartosc().doubleValue());
        return new ForwardResolution("/jsp/wniosek/nowyWniosek.jsp");
    }

    /**
     * Serves the AJAX fragment with the legal titles allowed for the chosen resource. An id of 0,
     * an empty id or a missing id lists all titles, and a non-numeric id makes Integer.valueOf
     * throw NumberFormatException.
     */
    public Resolution pobierzTytulyDlaZasobu() {
        String id = getCtx().getRequest().getParameter("id");
        if (!Strings.isNullOrEmpty(id)) {
            Integer idZasobu = Integer.valueOf(id);
            if (idZasobu.intValue() == 0) {
                tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
            } else {
                Zasob zasob = zasobDAO.znajdzPoId(idZasobu);
                tytulyPrawne = tytulPrawnyDAO.znajdzWszystkoDlaZasobu(zasob);
            }

        } else {
            tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
        }
        return new ForwardResolution("/jsp/wniosek/tytulDlaZasobuAjax.jsp");
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:create" })
    public Resolution newFromOldWniosek() {
        String id = getCtx().getRequest().getParameter("id");
        String oldWniosekId = getCtx().getRequest().getParameter("oldWId");
        if (id != null) {
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(Integer.parseInt(id)));
        }
        // The applicant may come from the id parameter or stay from an earlier request.
        wnioski = getCtx().getAktualnyWnioskodawca().getWnioski();

        // An applicant without applications gets a message and a blank form instead of a copy.
        if (wnioski.size() > 0 && !wnioski.equals(null)) {
            if (oldWniosekId == null) {
                // With no oldWId, the first application in the applicant's list is copied.
                wniosek = new Wniosek(wnioski.get(0));
            } else {
                wniosek = new Wniosek(wniosekDAO.znajdzPoId(new Integer(oldWniosekId)));
            }
        } else {
            getCtx().getMessages()
                    .add(new LocalizableMessage("error.nieIstniejaZdefiniowaneWnioski", new Object[] { "" }));
            wniosek = new Wniosek();
        }
        autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DM);
        wniosek.setDataDnia(new Date());
        wniosek.setNrWnioskuWl(autonumeracja.getNrWnioskuWl());
        if (wniosek.getNrWnioskuWl()) {
            // the copy gets the next number, not the old application's
            wniosek.setNumer(getNumerWniosku(wniosek, true));
        } else {
            // With numbering off, the copied number is cleared so that the user has to enter a new
            // one.
            wniosek.setNumer("");
        }
        return new ForwardResolution("/jsp/wniosek/nowyWniosek.jsp");
    }

    @After(on = { "saveWniosek" }, stages = { LifecycleStage.BindingAndValidation })
    public void ustawAutonumeracja() {
        autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DM);
    }

    @RequiresPermissions("wniosek:create")
    public Resolution saveWniosek() {
        // A single transaction covers the counter increment, the save, the journal entries and the
        // record of creation, so they commit together or not at all.
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
        try {
            // The number is derived here, after binding, from the autonumbering settings. That is
            // why it is checked by hand and not by the annotation, which requires it only on
            // updateWniosek. The 30-character limit matches that annotation's maxlength.
            wniosek.setNumer(getNumerWniosku(wniosek, false));
            if (StringUtils.isEmpty(wniosek.getNumer())) {
                getCtx().getValidationErrors().add("wniosek.numer",
                        new LocalizableError("validation.required.valueNotPresent"));
            }
            if (StringUtils.defaultString(wniosek.getNumer()).length() > 30) {
                getCtx().getValidationErrors().add("wniosek.numer",
                        new SimpleError("Długość numeru nie może być większa niż 30 znaków", new Object[] { "" }));
            }
            // Only the two number errors above can be present here. Rolling back the untouched
            // transaction and redisplaying the form keeps the counter unchanged.
            if (!getCtx().getValidationErrors().isEmpty()) {
                platformTransactionManager.rollback(transaction);
                return new ForwardResolution("/jsp/wniosek/nowyWniosek.jsp");
            }
            // The counter is raised before the application is written. An optimistic-lock failure
            // in any of the writes reaches the catch below, and the finally block then rolls
            // everything back, counter included.
            zapiszZmianyWAutonumeracji();
            // The applicant is reloaded by the id kept in the context. If none is found, nothing
            // is saved and the finally block rolls back.
            Osoba os = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());
            if (os != null) {
                wniosek.setAktywny(true);
                wniosek.setPracownik(getCtx().getPracownik());
                wniosek.setOsoba(os);
                // Stores the calculation parameters valid on the application's date with the
                // record. wyliczStare later uses this stored set.
                wniosek.setParametry(wniosekService.fillParametry(wniosek.getDataDnia()));
                wniosekDAO.zapisz(wniosek);
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZAPIS, wniosek.getId(), Constants.DZIENNIK_WNIOSEK,
                        "");
                utworzIZapiszMetryke(wniosek);
            } else {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił błąd przy zapisie wniosku."));
                return new ForwardResolution("/jsp/wniosek/nowyWniosek.jsp");
            }
            platformTransactionManager.commit(transaction);
            getCtx().getMessages().add(new SimpleMessage("Poprawnie zapisano."));
            // A forward, not a redirect, so the success message added just before reaches the
            // applicant page in the same request.
            return new ForwardResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca",
                    os.getId());
        } catch (ObjectOptimisticLockingFailureException e) {
            getCtx().getValidationErrors()
                    .addGlobalError((new SimpleError(
                            "Wystąpił błąd wynikający z jednoczesnego zapisu kilku wniosków. Spróbuj ponownie.")));
            return new ForwardResolution("/jsp/wniosek/nowyWniosek.jsp");
        } finally {
            // Rolls back on every exit that did not commit: validation errors, a missing
            // applicant, the caught locking failure and any other runtime exception.
            if (!transaction.isCompleted()) {
                platformTransactionManager.rollback(transaction);
            }
        }
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution editWniosek() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            wniosek = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            if (wniosek.getDecyzje() != null && wniosek.getDecyzje().size() > 0) {
                ValidationErrors errors = new ValidationErrors();
                errors.add("Wniosek", new LocalizableError("error.nieMoznaEdytowacWniosku"));
                getCtx().setValidationErrors(errors);
                getCtx().getRequest().getSession().setAttribute("validationErrors", errors);
                return new ForwardResolution(WniosekActionBean.class, "editWniosek2").addParameter("id",
                        wniosek.getId());
            }
            // Marks the record that updateWniosek will overwrite when the form is sent.
            getCtx().setAktualnyWniosekId(Integer.parseInt(id));
        }
        return new ForwardResolution("/jsp/wniosek/editWniosek.jsp");
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution aktualizujParametry() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            wniosek = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            wniosek.setParametry(wniosekService.fillParametry(wniosek.getDataDnia()));
            wniosekDAO.uaktualnij(wniosek);
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZMIANA_PARAMETROW, wniosek.getId(),
                    Constants.DZIENNIK_WNIOSEK, "ponowne wczytanie parametrów obliczeniowych");
            getCtx().setAktualnyWniosekId(Integer.parseInt(id));
            getCtx().getMessages()
                    .add(new SimpleMessage("Parametry wyliczeniowe zostały zaktualizowane.", new Object[] { "" }));
        }
        return new ForwardResolution(WniosekActionBean.class, "showWniosek").addParameter("id", id);
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution editWniosek2() {
        String id = getCtx().getRequest().getParameter("id");
        if (id == null) {
            id = ((Integer) getCtx().getRequest().getSession().getAttribute("idWnios")).toString();
            ValidationErrors errors = new ValidationErrors();
            errors.add("Wniosek", new LocalizableError("error.proszeWybracZarzadce"));
            getCtx().setValidationErrors(errors);
            getCtx().getRequest().getSession().setAttribute("validationErrors", errors);
        }
        if (id != null) {
            wniosek = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            getCtx().setAktualnyWniosekId(Integer.parseInt(id));
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(getWniosek().getOsoba().getId()));
        }
        // Removed so that a later request without an id does not reuse it.
        getCtx().getRequest().getSession().removeAttribute("idWnios");
        return new ForwardResolution("/jsp/wniosek/editWniosek2.jsp");
    }

    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution updateWniosek() {
        Osoba os = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());
        if (os != null) {
            Wniosek wn = wniosekDAO.znajdzPoId(getCtx().getAktualnyWniosekId());
            wn.setNumer(wniosek.getNumer());
            wn.setTytulPrawny(wniosek.getTytulPrawny());
            wn.setDataKoncaNajmu(wniosek.getDataKoncaNajmu());
            wn.setIloscOsob(wniosek.getIloscOsob());
            wn.setIloscNiepeln(wniosek.getIloscNiepeln());
            wn.setBrakCenCieplaWoda(wniosek.getBrakCenCieplaWoda());
            wn.setBrakCenOgrzewanie(wniosek.getBrakCenOgrzewanie());
            wn.setBrakGazPrzewodowy(wniosek.getBrakGazPrzewodowy());
            wn.setDochod(wniosek.getDochod());
            wn.setPowierzchnia(wniosek.getPowierzchnia());
            wn.setWydatki(wniosek.getWydatki());
            wn.setWydatekWyliczeniowy(wniosek.getWydatekWyliczeniowy());
            wn.setPowPokoiKuchni(wniosek.getPowPokoiKuchni());
            wn.setCenaKWH(wniosek.getCenaKWH());
            wn.setDataDnia(wniosek.getDataDnia());
            // The date may have changed, so the parameter set is rebuilt for the new date.
            wn.setParametry(wniosekService.fillParametry(wn.getDataDnia()));
            wn.setPracownik(getCtx().getPracownik());
            wn.setStawkaZaMetr(wniosek.getStawkaZaMetr());
            wn.setUwagi(wniosek.getUwagi());
            wn.setCzynsz(wniosek.getCzynsz());
            wn.setWzwyzkiIZnizki(wniosek.getWzwyzkiIZnizki());
            wn.setCzyWydatkiWyliczeniowe(wniosek.getCzyWydatkiWyliczeniowe());
            try {
                wniosekDAO.uaktualnij(wn);
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, wniosek.getId(), Constants.DZIENNIK_WNIOSEK,
                        "");
                getCtx().getMessages().add(new SimpleMessage("Poprawnie wyedytowano wniosek."));
            } catch (Exception e) {
                getCtx().getValidationErrors().addGlobalError((new SimpleError("Wystąpił błąd przy zapisie wniosku.")));
                return new ForwardResolution("/jsp/wniosek/editWniosek.jsp");
            }
        }
        // If the applicant is not found, nothing is updated and the user is still redirected. The
        // redirect means a browser refresh does not send the update again.
        return new RedirectResolution(WniosekActionBean.class, "showWniosek").addParameter("wniosek",
                getCtx().getAktualnyWniosekId());
    }

    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution updateWniosek2() {

        Wniosek wn = wniosekDAO.znajdzPoId(getCtx().getAktualnyWniosekId());

        // With no form data bound, the stored record is saved again unchanged and journalled.
        if (getWniosek() != null) {
            wn.setUwagi(getWniosek().getUwagi());
            wn.setDataKoncaNajmu(wniosek.getDataKoncaNajmu());
            wn.setTytulPrawny(getWniosek().getTytulPrawny());
            wn.setDataDnia(getWniosek().getDataDnia());
            wn.setNumer(getWniosek().getNumer());
        }

        try {
            wniosekDAO.uaktualnij(wn);
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, wn.getId(), Constants.DZIENNIK_WNIOSEK, "");
            getCtx().getMessages().add(new SimpleMessage("Poprawnie wyedytowano wniosek."));
        } catch (Exception e) {
            getCtx().getValidationErrors().addGlobalError((new SimpleError("Wystąpił błąd przy zapisie wniosku.")));
            return new ForwardResolution("/jsp/wniosek/editWniosek2.jsp");
        }
        // Takes the errors that editWniosek or editWniosek2 left in the session and removes the
        // attribute, so they are not picked up again.
        getCtx().setValidationErrors(
                (ValidationErrors) getCtx().getRequest().getSession().getAttribute("validationErrors"));
        getCtx().getRequest().getSession().removeAttribute("validationErrors");

        return new RedirectResolution(WniosekActionBean.class, "showWniosek").addParameter("wniosek",
                getCtx().getAktualnyWniosekId());
    }

    @RequiresPermissions(value = { "wniosek:create,update" })
    public Resolution wylicz() {
        // Replaces the bound title, which carries only its id, with the full stored entity used by
        // the calculation.
        wniosek.setTytulPrawny(tytulPrawnyDAO.znajdzPoId(wniosek.getTytulPrawny().getId()));

        // The method comes from the parameter in force on the application's date. Exactly 1.0
        // selects wyliczMat, and any other value, such as 2, selects wylicz.
        if (parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, wniosek.getDataDnia())
                .getWartosc().doubleValue() == 1.0) {
            setWyliczenie(wniosekService.wyliczMat(wniosek));
        } else {
            setWyliczenie(wniosekService.wylicz(wniosek));
        }

        wnioskodawca = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());
        // The printout names the application's employee. An unsaved application has none, so the
        // logged-in Shiro principal is used instead.
        setNaglowekStopka(wydrukService.generujNaglowekStopkaWniosku(
                wniosek.getPracownik() != null ? wniosek.getPracownik()
                        : (Pracownik) SecurityUtils.getSubject().getPrincipal(),
                wnioskodawca.getZarzadca()));
        return new ForwardResolution("/jsp/wniosek/wynik.jsp");
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:create,update" })
    public Resolution wyliczStare() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Wniosek wn = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            setWniosek(wn);
            // Uses the same choice as wylicz, but with compareTo, so a stored 1.00 also selects
            // the matrix variant.
            if (parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, wn.getDataDnia()).getWartosc()
                    .compareTo(BigDecimal.valueOf(1)) == 0) {
                setWyliczenie(wniosekService.wyliczStareMat(wn, wn.getParametry()));
            } else {
                setWyliczenie(wniosekService.wyliczStare(wn, wn.getParametry()));
            }

            setInstytucja(instytucjaDAO.get());
            setAktualnaData(new Date());

            wnioskodawca = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());
            setNaglowekStopka(wydrukService.generujNaglowekStopkaWniosku(
                    wniosek.getPracownik() != null ? wniosek.getPracownik()
                            : (Pracownik) SecurityUtils.getSubject().getPrincipal(),
                    wnioskodawca.getZarzadca()));
        }
        return new ForwardResolution("/jsp/wniosek/wynik.jsp");
    }

    @HandlesEvent("showWnioski")
    @DontValidate
    @RequiresPermissions(value = { "wniosek:read" })
    public Resolution showWnioski() {
        // Sorts the applicant's own list in place, by the natural order of Wniosek.
        wnioski = wnioskodawca.getWnioski();
        Collections.sort(wnioski);

        return new ForwardResolution("/jsp/wniosek/wnioski.jsp");
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:read" })
    public Resolution wyszukajWniosek() {
        if (getWniosek() == null) {
            return new ForwardResolution("/jsp/wniosek/wyszukajWniosek.jsp");
        } else {
            List<Wniosek> lista = wniosekDAO.findByNumer(getWniosek().getNumer());
            // An empty or null result produces an error that is stored in both the context and the
            // session.
            if (lista == null || lista.size() <= 0) {
                ValidationErrors errors = new ValidationErrors();
                errors.add("Wniosek", new LocalizableError("error.nieMaTakiegoWniosku"));
                getCtx().setValidationErrors(errors);
                getCtx().getRequest().getSession().setAttribute("validationErrors", errors);
            } else {
                setWnioski(lista);
            }
            return new ForwardResolution("/jsp/wniosek/wyszukajWniosek.jsp");
        }
    }

    /**
     * Pages of 21 rows. Page 1 skips 0 and page 3 skips 42. The page count is the row count
     * divided by 21, rounded up, and at least 1: 50 rows gives 3 pages. A missing page number means
     * page 1.
     */
    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution showWnioskiDoRozpatrzenia() {
        Long strona = getStrona();
        long str = 1;
        if (strona != null)
            str = strona.longValue();
        int skip = (int) (str * 21L - 21L);
        getCtx().setAktualnaStrona(str);
        getCtx().setIloscStron(
                Math.max(1L, (long) Math.ceil(wniosekDAO.countWnioskiDoRozpatrzenia(dataOd, dataDo) / 21.0)));
        wnioski = wniosekDAO.wnioskiDoRozpatrzenia(dataOd, dataDo, 21, skip);
        return new ForwardResolution("/jsp/wniosek/wnioskiDoRozpatrzenia.jsp");
    }

    @RequiresPermissions(value = { "wniosek:read" })
    public Resolution showWnioskiZDataKoncaNajmu() {
        Long strona = getStrona();
        long str = 1;
        if (strona != null)
            str = strona.longValue();
        int skip = (int) (str * 21L - 21L);
        getCtx().setAktualnaStrona(str);
        getCtx().setIloscStron(
                Math.max(1L, (long) Math.ceil(wniosekDAO.countWnioskiZDataKoncaNajmu(dataOd, dataDo) / 21.0)));
        wnioski = wniosekDAO.wnioskiZDataNajmu(dataOd, dataDo, dataKoncaOd, dataKoncaDo,
                21, skip);
        return new ForwardResolution("/jsp/wniosek/wnioskiZDataKoncaNajmu.jsp");
    }

    @ValidationMethod(on = { "deleteWniosek" })
    public void validateWniosekForDelete() {
        // Jeśli wniosek ma decyzje, to nie można go usunąć.
        if (!wniosek.getDecyzje().isEmpty()) {
            getCtx().getValidationErrors()
                    .addGlobalError(new SimpleError(
                            "Hej!! Jest grzyb! Ten wniosek ma decyje i nie można go ot tak usunąć. Pozbądź się proszę decyzji a potem usuń ten wniosek."));
        }
    }

    @HandlesEvent("deleteWniosek")
    @RequiresPermissions(value = { "wniosek:delete" })
    public Resolution deleteWniosek() {
        // Deletes only when no error was recorded, for example by validateWniosekForDelete.
        if (getCtx().getValidationErrors().isEmpty()) {
            KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
            wpisKolejki.setTypObiektu("dokument");
            wpisKolejki.setUuid(wniosek.getUuid());
            // The journal entry is written before deletion and carries the application's number as
            // its note.
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_USUNIECIE, wniosek.getId(), Constants.DZIENNIK_WNIOSEK,
                    wniosek.getNumer());
            // the service also deletes the income certificates and incomes of the application
            wniosekMieszkaniowyService.usun(wniosek);
            // The queue entry uses the uuid that was read before deletion.
            kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
            getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto."));
        }
        return new ForwardResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca",
                getCtx().getAktualnyWnioskodawca().getId());
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:delete" })
    public Resolution deleteWniosek1() {
        RedirectResolution res = null;
        String ret = getCtx().getRequest().getParameter("ret");

        if (ret == null) {
            ret = "true";
        }

        if (ret.equals("true")) {
            res = new RedirectResolution(WniosekActionBean.class, "showWnioski").flash(this);
        } else if (ret.equals("wnioski")) {
            res = new RedirectResolution(WniosekActionBean.class, "showWnioskiDoRozpatrzenia").flash(this);
        } else {
            res = new RedirectResolution(WnioskodawcaActionBean.class, "pokaz")
                    .addParameter("wnioskodawca", getCtx().getAktualnyWnioskodawca().getId());
        }

        // Without an id nothing is deleted, but the chosen redirect still happens.
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Wniosek w = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            // Jeśli wniosek ma decyzje, to nie można go usunąć.
            if (w.getDecyzje() != null && w.getDecyzje().size() > 0) {
                getCtx().getValidationErrors()
                        .addGlobalError(new SimpleError("Nie można usunąć wniosku, gdyż powiązane są z nim decyzje!"));
                return res;
            }

            KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
            wpisKolejki.setTypObiektu("dokument");
            wpisKolejki.setUuid(w.getUuid());

            // A failure in the journal, the deletion or the queue is reported as a global error,
            // and the redirect still follows.
            try {
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_USUNIECIE, w.getId(), Constants.DZIENNIK_WNIOSEK,
                        w.getNumer());
                wniosekMieszkaniowyService.usun(w);
                kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
                getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto."));
            } catch (Exception e) {
                getCtx().getValidationErrors().addGlobalError((new SimpleError("Wystąpił błąd przy usuwaniu.")));
            }
        }
        return res;
    }

    @RequiresPermissions("wniosek:update")
    public Resolution umarzajWniosek() {
        Integer id = new Integer(getCtx().getRequest().getParameter("id"));
        Wniosek wniosek = wniosekDAO.znajdzPoId(id);
        wniosek.setAktywny(false);
        try {
            wniosekDAO.uaktualnij(wniosek);
            pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(4), wniosek.getId(),
                    Integer.valueOf(3), "umorzenie wniosku");
            KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
            wpisKolejki.setTypObiektu("dokument");
            wpisKolejki.setUuid(wniosek.getUuid());
            kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
            // When the request came from the application page, as named by Stripes' _sourcePage
            // field, the user goes back there without a success message. Otherwise the message is
            // added and the list awaiting review is shown.
            if (getCtx().getRequest().getParameter("_sourcePage").equals("/jsp/wniosek/wniosek.jsp")) {
                return new RedirectResolution(WniosekActionBean.class, "showWniosek").addParameter("wniosek", id);
            }
            getCtx().getMessages().add(new SimpleMessage("Wniosek umożono."));
        } catch (Exception e) {
            getCtx().getValidationErrors().addGlobalError((new SimpleError("Wystąpił błąd.")));
        }
        return new RedirectResolution(WniosekActionBean.class, "showWnioskiDoRozpatrzenia");
    }

    @RequiresPermissions("wniosek:update")
    public Resolution aktywujWniosek() {
        Integer id = new Integer(getCtx().getRequest().getParameter("id"));
        Wniosek wniosek = wniosekDAO.znajdzPoId(id);
        wniosek.setAktywny(true);
        try {
            wniosekDAO.uaktualnij(wniosek);
            pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(4), wniosek.getId(),
                    Integer.valueOf(3), "cofnięcie umorzenia wniosku");

            getCtx().getMessages().add(new SimpleMessage("Wniosek aktywowany."));
            KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
            wpisKolejki.setTypObiektu("dokument");
            wpisKolejki.setUuid(wniosek.getUuid());
            kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
        } catch (Exception e) {
            getCtx().getValidationErrors().addGlobalError((new SimpleError("Wystąpił błąd.")));
        }

        return new RedirectResolution(WniosekActionBean.class, "showWniosek").addParameter("wniosek", id);
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:read" })
    public Resolution pokazHarmonogram() {
        pozycjeHarmonogramu = wersjaPozycjiHarmonogamuDAO.getAktualnePozycjeHarmonogramu(wniosek.getId());
        for (WersjaPozycjiHarmonogramu wersja : pozycjeHarmonogramu) {
            wersja.setPoprzednieWersjeHarmonogramu(wersjaPozycjiHarmonogamuDAO.getStarszePozycjeHarmonogramu(
                    wniosek.getId(), wersja.getMiesiac(), wersja.getId()));
        }

        // Makes the application's owner and id current, so that later events work on this
        // application.
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());

        getCtx().setAktualnyWniosekId(wniosek.getId());
        return new ForwardResolution("/jsp/wniosek/harmonogram.jsp");
    }

    @Before(on = { "newWniosek" }, stages = { LifecycleStage.BindingAndValidation })
    public void loadAutonumer() {
        // Runs before binding, when the handler has not read the numbering settings yet.
        if (autonumeracja != null && autonumeracja.getNrWnioskuWl()) {
            setWniosek(new Wniosek());
            String wzor = autonumeracja.getNrWnioskuWzor();
            String nr = new Integer(autonumeracja.getNrWniosku().intValue() + 1).toString();
        }
    }

    @DontValidate
    @RequiresPermissions(value = { "wniosek:update" })
    public Resolution showWniosekDoRozpatrzenia() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null && id.length() > 0) {
            getCtx().setAktualnyWniosekId(Integer.parseInt(id));
            wniosek = wniosekDAO.znajdzPoId(Integer.parseInt(id));
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(getWniosek().getOsoba().getId()));

        }
        return new ForwardResolution("/jsp/wniosek/wniosekDoRozpatrzenia.jsp");
    }

    @Before(
        on = { "newWniosek", "newFromOldWniosek", "saveWniosek", "editWniosek", "editWniosek2", "updateWniosek", "updateWniosek2", "showKalkulator", "wyliczKalkulator", "wyliczStare", "wylicz" },
        stages = { LifecycleStage.BindingAndValidation }
    )
    public void loadTytulyPrawne() {
    	Map<Zasob, TytulPrawny> mapaZasobTytul = new HashMap<>();
    	for(Zasob zasob: zasobDAO.znajdzWszystko()) {
    		for(TytulPrawny tytul: tytulPrawnyDAO.znajdzWszystkoDlaZasobu(zasob)) {
    			mapaZasobTytul.put(zasob, tytul);
    		}
    	}
        // The form list is always the full list of titles, whatever resource is chosen.
        setTytulyPrawne(tytulPrawnyDAO.znajdzWszystko());
    }

    @Before(on = { "pokazHarmonogram" }, stages = { LifecycleStage.BindingAndValidation })
    public void loadHarmonogram() {
        if (getCtx().getRequest().getParameter("idWniosku") != null) {
            Integer idWniosku = new Integer(getCtx().getRequest().getParameter("idWniosku"));
            setWniosek(wniosekDAO.znajdzPoId(idWniosku));
        }
    }

    /**
     * The number of disabled persons may not exceed the number of persons: 3 persons with 4
     * disabled is an error. An empty number of disabled persons counts as none.
     */
    @ValidationMethod(on = { "saveWniosek", "wyliczKalkulator", "updateWniosek", "wyliczStare", "wylicz" })
    public void validate(ValidationErrors errors) {
        if (getWniosek().getIloscNiepeln() != null && getWniosek().getIloscNiepeln() > getWniosek().getIloscOsob()) {
            errors.add("wniosek.iloscNiepeln", new LocalizableError("error.iloscNiepelnZaDuza"));
        }
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public List<Wniosek> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<Wniosek> wnioski) {
        this.wnioski = wnioski;
    }

    public Wyliczenie getWyliczenie() {
        return wyliczenie;
    }

    public void setWyliczenie(Wyliczenie wyliczenie) {
        this.wyliczenie = wyliczenie;
    }

    public Integer getOstatniNr() {
        return ostatniNr;
    }

    public void setOstatniNr(Integer ostatniNr) {
        this.ostatniNr = ostatniNr;
    }

    public Instytucja getInstytucja() {
        return instytucja;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

    public Date getAktualnaData() {
        return aktualnaData;
    }

    public void setAktualnaData(Date aktualnaData) {
        this.aktualnaData = aktualnaData;
    }

    public Long getStrona() {
        return strona;
    }

    public void setStrona(Long strona) {
        this.strona = strona;
    }

    public List<Decyzja> getListaDecyzji() {
        return listaDecyzji;
    }

    public void setListaDecyzji(List<Decyzja> listaDecyzji) {
        this.listaDecyzji = listaDecyzji;
    }

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu() {
        return pozycjeHarmonogramu;
    }

    public void setPozycjeHarmonogramu(List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu) {
        this.pozycjeHarmonogramu = pozycjeHarmonogramu;
    }

    public Osoba getWnioskodawca() {
        return wnioskodawca;
    }

    public void setWnioskodawca(Osoba wnioskodawca) {
        this.wnioskodawca = wnioskodawca;
    }

    public List<TytulPrawny> getTytulyPrawne() {
        return tytulyPrawne;
    }

    public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
        this.tytulyPrawne = tytulyPrawne;
    }

    public Autonumeracja getAutonumeracja() {
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        this.autonumeracja = autonumeracja;
    }

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }

    public Map<String, String> getNaglowekStopka() {
        return naglowekStopka;
    }

    public void setNaglowekStopka(Map<String, String> naglowekStopka) {
        this.naglowekStopka = naglowekStopka;
    }

    public Date getDataKoncaOd() {
        return dataKoncaOd;
    }

    public void setDataKoncaOd(Date dataKoncaOd) {
        this.dataKoncaOd = dataKoncaOd;
    }

    public Date getDataKoncaDo() {
        return dataKoncaDo;
    }

    public void setDataKoncaDo(Date dataKoncaDo) {
        this.dataKoncaDo = dataKoncaDo;
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }

    public List<Zasob> getZasoby() {
        return zasoby;
    }

    public void setZasoby(List<Zasob> zasoby) {
        this.zasoby = zasoby;
    }

    public boolean isCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(boolean czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    /**
     * Builds the number to put on the record. With numbering on, each placeholder in the pattern
     * is replaced. For a counter of 41, the pattern "A-$[autoNrWniosek]" gives "A-42", and
     * $[miesiac] becomes the month without a leading zero, so March gives "3". With numbering off,
     * a new record gets the raw pattern only when the flag allows it, as it does for the new-form
     * handlers. Otherwise the number the record already has is kept, which is what saveWniosek
     * relies on for typed numbers.
     */
    private String getNumerWniosku(Wniosek wniosek, boolean zezwolNaWstawienieWzoruNumeracjiWniosku) {
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            String wzor = autonumeracja.getNrWnioskuWzor();
            // Only previews the next value; the stored counter is raised by
            // zapiszZmianyWAutonumeracji during the save.
            String nr = new Integer(autonumeracja.getNrWniosku().intValue() + 1).toString();
            Integer rok = LocalDate.now().getYear();
            Integer miesiac = LocalDate.now().getMonthValue();
            return wzor.replace("$[autoNrWniosek]", nr).replace("$[rok]", rok.toString()).replace("$[miesiac]", miesiac.toString());
        } else if (wniosek.getId() == null && zezwolNaWstawienieWzoruNumeracjiWniosku) {
            return autonumeracja.getNrWnioskuWzor();
        }
        return wniosek.getNumer();
    }

    private void zapiszZmianyWAutonumeracji() {
        // A null switch counts as off. With numbering on, a counter of 41 becomes 42, matching the
        // number that getNumerWniosku just built.
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            autonumeracja.setNrWniosku(autonumeracja.getNrWniosku() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    private void utworzIZapiszMetryke(Wniosek wniosek) {
        // Creates the record of the application's creation, holding a single action of the
        // creation type. The action is dated with the application's date and credited to its
        // employee, and after zapisz the record is journalled under its id.
        Metryka metryka = new Metryka();
        metryka.setWniosek(wniosek);
        metryka.setDataZalozenia(wniosek.getDataDnia());
        Czynnosc czynnosc = new Czynnosc();
        czynnosc.setMetryka(metryka);
        czynnosc.setTworca(wniosek.getPracownik());
        czynnosc.setDataPodjecia(wniosek.getDataDnia());
        czynnosc.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
        czynnosc.setWniosek(wniosek);
        metryka.setCzynnosci(new ArrayList<Czynnosc>());
        metryka.getCzynnosci().add(czynnosc);
        metrykaDAO.zapisz(metryka);
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZAPIS, metryka.getId(), Constants.DZIENNIK_METRYKA,
                "");
    }

}
