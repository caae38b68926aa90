/*
 * Stripes action bean that manages FakturaZaEnergie records for the applicant held in the shared
 * context, plus a yearly per-title report built from WniosekEnergetycznyDAO queries. Handlers read
 * request parameters and form-bound fields, then use DAOs to create, show (with derived charge
 * amounts), list, edit, update and delete records, writing a journal entry through
 * PozycjaDziennikaDAO on save, update and delete. The context returned by getCtx() carries state
 * between requests: the current applicant and the current invoice id. newFaktura or showFaktura
 * must set the applicant before saveFaktura or showFaktury, and editFaktura or showFaktura must
 * set the invoice id before updateFaktura. Only saveFaktura runs inside an explicit transaction;
 * the other handlers call the DAOs directly.
 */
package pl.ixranix.mieszkanie.action;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.joda.time.LocalDate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.orm.dao.DostawcaDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.FakturaZaEnergieDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ZapotrzebowanieDE;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.WersjaPozycjiHarmonogramuService;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;
import pl.ixranix.mieszkanie.utils.Validator;

/**
 * A new instance serves each request: Stripes binds form inputs into the fields below through
 * their setters before the handler runs, and JSPs read the results back through the getters.
 */
public class WniosekEnergetycznyActionBean extends MainActionBean {

    /**
     * Used only by saveFaktura, which opens, commits or rolls back its own transaction by hand.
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
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    FakturaZaEnergieDAO fakturaZaEnergieDAO;
    @Autowired
    DostawcaDAO dostawcaDAO;
    @Autowired
    DecyzjaDAO decyzjaDAO;
    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    WniosekEnergetycznyService wniosekEnergetycznyService;
    @Autowired
    WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;
    @Autowired
    TytulPrawnyDAO tytulPrawnyDAO;
    @Autowired
    TypCzynnosciDAO typCzynnosciDAO;
    @Autowired
    AutonumeracjaService autonumeracjaService;
    @Autowired
    WersjaPozycjiHarmonogramuService wersjaPozycjiHarmonogramuService;

    private Autonumeracja autonumeracja;
    private FakturaZaEnergie faktura;
    private List<FakturaZaEnergie> faktury;
    private BigDecimal kwotaFaktury;
    /**
     * This and the next five amounts are set only by showFaktura, each as a rate times its
     * quantity rounded up to two decimals; they stay null after any other handler.
     */
    private BigDecimal kwotaOplatyZaEnergieCzynna;
    private BigDecimal kwotaOplataJakosciowa;
    private BigDecimal kwotaOplataSieciowa;
    private BigDecimal kwotaOplataPrzesylowa;
    private BigDecimal kwotaOplataPrzejsciowa;
    private BigDecimal kwotaOplataAbonamentowa;
    private List<DostawcaEnergii> dostawcy;
    private BigDecimal stalaCenaKwh;
    private Pracownik pracownik;
    private Osoba osoba;
    /**
     * Filled by pokazZapotrzebowanie with one entry per legal title, in the order the DAO returns
     * the titles.
     */
    private List<ZapotrzebowanieDE> listaPodzialTytulPrawny;

    /**
     * Builds the yearly report: for each legal title it makes three DAO calls, for variants 1, 2
     * and 3, over one calendar year, so 4 titles give 12 queries. A missing or non-numeric "rok"
     * parameter makes parseInt throw NumberFormatException before anything is queried.
     */
    public Resolution pokazZapotrzebowanie() {
        listaPodzialTytulPrawny = new ArrayList<ZapotrzebowanieDE>();
        final List<TytulPrawny> tytuly = tytulPrawnyDAO.znajdzWszystko();
        final int rok = Integer.parseInt(getCtx().getRequest().getParameter("rok"));
        // toDate gives midnight at the start of the day in the default time zone, so dataDo is the
        // start of 31 December; how much of that day is counted depends on the DAO's comparison.
        final Date dataOd = new LocalDate(rok, 1, 1).toDate();
        final Date dataDo = new LocalDate(rok, 12, 31).toDate();
        for (TytulPrawny tytul : tytuly) {
            ZapotrzebowanieDE zap = new ZapotrzebowanieDE();
            zap.setTytul(tytul);
            zap.setIloscOsobWariant1(wniosekEnergetycznyDAO.pokazZapotrzebowanie(dataOd, dataDo, 1, tytul));
            zap.setIloscOsobWariant2(wniosekEnergetycznyDAO.pokazZapotrzebowanie(dataOd, dataDo, 2, tytul));
            zap.setIloscOsobWariant3(wniosekEnergetycznyDAO.pokazZapotrzebowanie(dataOd, dataDo, 3, tytul));
            listaPodzialTytulPrawny.add(zap);
        }
        return new ForwardResolution("jsp/wniosekEnergetyczny/pokazZapotrzebowanie.jsp");
    }

    /**
     * Prepares an empty form and saves nothing. An "id" parameter switches the context's current
     * applicant; without it the applicant from an earlier request stays, and saveFaktura will
     * attach the record to that person.
     */
    public Resolution newFaktura() {
        final String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(Integer.parseInt(id)));
        }

        faktura = new FakturaZaEnergie();
        // Defaults the validity start to the current moment; the user can change it in the form.
        faktura.setWaznyOd(new Date());
        // The form's supplier list has to be loaded on every path that shows fvEnergiaForm.jsp.
        setDostawcy(dostawcaDAO.findWszystkichDostawcow());
        return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
    }

    /**
     * Validates the bound faktura, then saves it for the current applicant and journals the save,
     * all in one transaction. Every early return leaves the transaction open for the finally block
     * to roll back, so only the success path commits.
     */
    public Resolution saveFaktura() {
        final DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        final TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
        try {
            // defaultString turns a null number into "", which passes; a 31-character number adds
            // an error, while exactly 30 is accepted.
            if (StringUtils.defaultString(faktura.getNumer()).length() > 30) {
                getCtx().getValidationErrors().add("faktura.numer", new SimpleError("Długość numeru nie może być większa niż 30 znaków", ""));
            }

            if (!Validator.isValidNRB(faktura.getNumerKontaUDostawcy())) {
                getCtx().getValidationErrors().add("faktura.numerKontaUDostawcy", new SimpleError("Niepoprawny numer konta!"));
            }
            // Checks the whole error collection after both checks, so a bad number and a bad
            // account are reported together on one return to the form.
            if (!getCtx().getValidationErrors().isEmpty()) {
                platformTransactionManager.rollback(transaction);
                return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
            }

            // Needs a current applicant in the context; if none was set, getAktualnyWnioskodawca
            // returns null and getId throws. The person is read again through the DAO rather than
            // taken from the context object.
            final Osoba os = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());
            if (os != null) {
                faktura.setPracownik(getCtx().getPracownik());
                faktura.setOsoba(os);
                fakturaZaEnergieDAO.zapisz(faktura);

                // Runs after zapisz, so the journal reads the id of the record just saved; the
                // same second code, 29, is used by every journal call in this class.
                pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(1), faktura.getId(), Integer.valueOf(29), "");
            } else {
                // A global error with no commit; the finally block rolls back the open
                // transaction.
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Blad"));
                return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
            }
            // Commits before the message and forward are built, so the applicant view shown next
            // can read the saved record.
            platformTransactionManager.commit(transaction);
            getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
            return new ForwardResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca", os.getId());
        } catch (ObjectOptimisticLockingFailureException e) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił błąd wynikający z jednoczesnego zapisu kilku wniosków. Spróbuj ponownie."));
            return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaForm.jsp");
        } finally {
            // Spring refuses to complete a transaction twice, so rollback runs only when neither
            // commit nor an earlier rollback has already ended it.
            if (!transaction.isCompleted()) {
                platformTransactionManager.rollback(transaction);
            }
        }
    }

    /**
     * Loads one record and derives what fvEnergiaShow.jsp displays. With no "id", or an empty one,
     * nothing is loaded and the page gets a null faktura. An id with no matching row, or a null
     * rate or quantity, ends in a NullPointerException.
     */
    public Resolution showFaktura() {
        final String id = getCtx().getRequest().getParameter("id");
        if ((id != null) && (id.length() > 0)) {
            // Remembers the shown record so a later updateFaktura changes this one.
            getCtx().setAktualnaFakturaId(Integer.parseInt(id));
            faktura = fakturaZaEnergieDAO.znajdzPoId(Integer.parseInt(id));
            // The per-kWh price comes from the entity's own wyliczCeneKWh and is stored on the
            // loaded object for display.
            faktura.setCenaKWh(faktura.wyliczCeneKWh());
            // RoundingMode.UP rounds away from zero whenever anything is left past two decimals: a
            // rate of 0.25 times 123.457 gives 30.86425, which becomes 30.87. The first three
            // amounts share zuzycieOplataZmienna as their quantity; the last three each use their
            // own.
            setKwotaOplatyZaEnergieCzynna(faktura.getOplataZaEnergieCzynna().multiply(faktura.getZuzycieOplataZmienna()).setScale(2, RoundingMode.UP));
            setKwotaOplataJakosciowa(faktura.getOplataJakosciowa().multiply(faktura.getZuzycieOplataZmienna()).setScale(2, RoundingMode.UP));
            setKwotaOplataSieciowa(faktura.getOplataSieciowa().multiply(faktura.getZuzycieOplataZmienna()).setScale(2, RoundingMode.UP));
            setKwotaOplataPrzejsciowa(faktura.getOplataPrzejsciowa().multiply(faktura.getZuzycieOplataPrzejsciowa()).setScale(2, RoundingMode.UP));
            setKwotaOplataPrzesylowa(faktura.getOplataPrzesylowa().multiply(faktura.getZuzycieOplataPrzesylowa()).setScale(2, RoundingMode.UP));
            setKwotaOplataAbonamentowa(faktura.getOplataAbonamentowa().multiply(faktura.getZuzycieOplataAbonamentowa()).setScale(2, RoundingMode.UP));
            // Makes the record's owner the current applicant, so showFaktury and updateFaktura
            // then act on that person.
            getCtx().setAktualnyWnioskodawca(osobaDAO.znajdzPoId(faktura.getOsoba().getId()));
            // Picks up errors that editFaktura left in the session under "validationErrors" and
            // removes them at once, so they are shown only on this one page view.
            getCtx().setValidationErrors((ValidationErrors) getCtx().getRequest().getSession().getAttribute("validationErrors"));
            getCtx().getRequest().getSession().removeAttribute("validationErrors");
        }
        return new ForwardResolution("/jsp/wniosekEnergetyczny/fvEnergiaShow.jsp");
    }

    /**
     * Lists the current applicant's records; with no applicant in the context, getId throws.
     */
    @DontValidate
    @RequiresPermissions("wniosek:read")
    public Resolution showFaktury() {
        final Integer klientId = getCtx().getAktualnyWnioskodawca().getId();
        faktury = osobaDAO.znajdzFakturyDlaOsoby(klientId);
        // Sorts the DAO's list in place by the natural ordering of FakturaZaEnergie.
        Collections.sort(faktury);
        return new ForwardResolution("/jsp/wniosekEnergetyczny/listaFaktur.jsp");
    }

    /**
     * Chooses the redirect before deleting: a missing "ret" or "true" goes back to the list, and
     * flash(this) carries this bean into the next request; any other value goes to the applicant
     * view. A record the DAO says cannot be removed is left alone and the user is redirected with
     * no message.
     */
    @DontValidate
    @RequiresPermissions("wniosek:delete")
    public Resolution deleteFaktura() {
        RedirectResolution res = null;

        String ret = getCtx().getRequest().getParameter("ret");
        if (ret == null) {
            ret = "true";
        }
        if (ret.equals("true")) {
            res = new RedirectResolution(WniosekEnergetycznyActionBean.class, "showFaktury").flash(this);
        } else {
            res = new RedirectResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca", getCtx().getAktualnyWnioskodawca().getId());
        }

        final String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            final FakturaZaEnergie w = fakturaZaEnergieDAO.znajdzPoId(Integer.parseInt(id));
            if (fakturaZaEnergieDAO.czyMonzaUsunacFakture(w)) {
                // Journaled before usunPoId, while the loaded entity still gives the id and number
                // to record.
                pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(3), w.getId(), Integer.valueOf(29), w.getNumer());
                fakturaZaEnergieDAO.usunPoId(Integer.parseInt(id));
            }
        }
        return res;
    }

    /**
     * Opens the edit form for a record that no request (wniosek) uses yet. The supplier list is
     * loaded first because the form needs it even when no "id" is given; without an id, faktura
     * stays null and the context's invoice id is unchanged.
     */
    @DontValidate
    @RequiresPermissions("wniosek:update")
    public Resolution editFaktura() {
        final String id = getCtx().getRequest().getParameter("id");
        setDostawcy(dostawcaDAO.findWszystkichDostawcow());
        if (id != null) {
            faktura = fakturaZaEnergieDAO.znajdzPoId(Integer.parseInt(id));
            // A record linked to any wniosek cannot be edited here: the error goes into the
            // context and into the session under the key that showFaktura reads and clears, and
            // control forwards to editWniosek2 for that id.
            if (faktura.getWnioskiEnergetyczne() != null && faktura.getWnioskiEnergetyczne().size() > 0) {
                ValidationErrors errors = new ValidationErrors();
                errors.add("Wniosek", new LocalizableError("error.nieMoznaEdytowacWniosku"));
                getCtx().setValidationErrors(errors);
                getCtx().getRequest().getSession().setAttribute("validationErrors", errors);

                return new ForwardResolution(WniosekEnergetycznyActionBean.class, "editWniosek2").addParameter("id", faktura.getId());
            }

            // Stored in the context because updateFaktura gets only the bound form fields and
            // finds the record to change by this id.
            getCtx().setAktualnaFakturaId(Integer.parseInt(id));
        }

        return new ForwardResolution("/jsp/wniosekEnergetyczny/editEnergiaForm.jsp");
    }

    /**
     * Copies the bound form values onto the stored record. If the DAO allows a full edit, every
     * editable field is copied; if not, an error is added and restrictedUpdateFaktura copies a
     * narrower set. Both paths redirect to showFaktura for the record id held in the context.
     */
    @RequiresPermissions("wniosek:update")
    public Resolution updateFaktura() {
        if (fakturaZaEnergieDAO.czyMoznaEdytowacFakture(faktura)) {
            final Osoba os = osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId());

            if (os != null) {
                // The record to change comes from the context id, not from the form, so a form
                // cannot switch which row is updated.
                final FakturaZaEnergie wn = fakturaZaEnergieDAO.znajdzPoId(getCtx().getAktualnaFakturaId());

                // The full copy also sets the number, the acting employee, the remarks and the
                // validity date, which the restricted copy leaves as stored.
                wn.setNumer(faktura.getNumer());
                wn.setPracownik(getCtx().getPracownik());
                wn.setOplataAbonamentowa(faktura.getOplataAbonamentowa());
                wn.setOplataJakosciowa(faktura.getOplataJakosciowa());
                wn.setOplataPrzejsciowa(faktura.getOplataPrzejsciowa());
                wn.setOplataPrzesylowa(faktura.getOplataPrzesylowa());
                wn.setOplataSieciowa(faktura.getOplataSieciowa());
                wn.setOplataZaEnergieCzynna(faktura.getOplataZaEnergieCzynna());
                wn.setZuzycieOplataAbonamentowa(faktura.getZuzycieOplataAbonamentowa());
                wn.setZuzycieOplataPrzejsciowa(faktura.getZuzycieOplataPrzejsciowa());
                wn.setZuzycieOplataPrzesylowa(faktura.getZuzycieOplataPrzesylowa());
                wn.setZuzycieOplataZmienna(faktura.getZuzycieOplataZmienna());
                wn.setNumerUmowy(faktura.getNumerUmowy());
                wn.setDostawcaEnergii(faktura.getDostawcaEnergii());
                wn.setNumerKontaUDostawcy(faktura.getNumerKontaUDostawcy());
                wn.setCzyOdmawiacZPowoduBrakuNumeruUmowy(faktura.getCzyOdmawiacZPowoduBrakuNumeruUmowy());
                wn.setCzyUzywacNumeruKontaZFV(faktura.getCzyUzywacNumeruKontaZFV());
                wn.setUwagi(faktura.getUwagi());
                wn.setNumerKontaKartyPrePaid(getFaktura().getNumerKontaKartyPrePaid());
                wn.setWaznyOd(getFaktura().getWaznyOd());

                fakturaZaEnergieDAO.uaktualnij(wn);
                pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(2), faktura.getId(), Integer.valueOf(29), "");
            } else {
                // With no current applicant found, nothing is changed and only the error is added
                // before the redirect.
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Blad"));
            }
        } else {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można wykonac pelnej edycji faktury ponieważ jest ona już użyta."));
            restrictedUpdateFaktura();
        }
        return new RedirectResolution(WniosekEnergetycznyActionBean.class, "showFaktura").addParameter("id", getCtx().getAktualnaFakturaId());
    }

    /**
     * Returns void, so Stripes does not expose it as an event; updateFaktura calls it when the
     * full edit is refused. It relies on the context invoice id and the bound faktura, and it
     * copies the contract, charge, quantity, supplier and account fields while keeping the number,
     * employee, remarks and validity date.
     */
    public void restrictedUpdateFaktura() {
        final FakturaZaEnergie wn = fakturaZaEnergieDAO.znajdzPoId(getCtx().getAktualnaFakturaId());
        wn.setNumerUmowy(faktura.getNumerUmowy());
        wn.setCzyOdmawiacZPowoduBrakuNumeruUmowy(faktura.getCzyOdmawiacZPowoduBrakuNumeruUmowy());
        wn.setOplataAbonamentowa(faktura.getOplataAbonamentowa());
        wn.setOplataJakosciowa(faktura.getOplataJakosciowa());
        wn.setOplataPrzejsciowa(faktura.getOplataPrzejsciowa());
        wn.setOplataPrzesylowa(faktura.getOplataPrzesylowa());
        wn.setOplataSieciowa(faktura.getOplataSieciowa());
        wn.setOplataZaEnergieCzynna(faktura.getOplataZaEnergieCzynna());
        wn.setZuzycieOplataAbonamentowa(faktura.getZuzycieOplataAbonamentowa());
        wn.setZuzycieOplataPrzejsciowa(faktura.getZuzycieOplataPrzejsciowa());
        wn.setZuzycieOplataPrzesylowa(faktura.getZuzycieOplataPrzesylowa());
        wn.setZuzycieOplataZmienna(faktura.getZuzycieOplataZmienna());
        wn.setDostawcaEnergii(faktura.getDostawcaEnergii());
        wn.setNumerKontaUDostawcy(faktura.getNumerKontaUDostawcy());
        wn.setCzyUzywacNumeruKontaZFV(faktura.getCzyUzywacNumeruKontaZFV());
        wn.setNumerKontaKartyPrePaid(getFaktura().getNumerKontaKartyPrePaid());
        // Journaled with the same codes as a full update, so the journal does not tell the two
        // kinds of edit apart.
        fakturaZaEnergieDAO.uaktualnij(wn);
        pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(2), faktura.getId(), Integer.valueOf(29), "");
    }

    public Autonumeracja getAutonumeracja() {
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        this.autonumeracja = autonumeracja;
    }

    public FakturaZaEnergie getFaktura() {
        return faktura;
    }

    /**
     * Stripes binds request fields named like "faktura.numer" through this setter and the setters
     * of the returned object; saveFaktura and updateFaktura read those values.
     */
    public void setFaktura(FakturaZaEnergie faktura) {
        this.faktura = faktura;
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }

    public BigDecimal getKwotaFaktury() {
        return kwotaFaktury;
    }

    public void setKwotaFaktury(BigDecimal kwotaFaktury) {
        this.kwotaFaktury = kwotaFaktury;
    }

    public BigDecimal getKwotaOplatyZaEnergieCzynna() {
        return kwotaOplatyZaEnergieCzynna;
    }

    public void setKwotaOplatyZaEnergieCzynna(BigDecimal kwotaOplatyZaEnergieCzynna) {
        this.kwotaOplatyZaEnergieCzynna = kwotaOplatyZaEnergieCzynna;
    }

    public BigDecimal getKwotaOplataJakosciowa() {
        return kwotaOplataJakosciowa;
    }

    public void setKwotaOplataJakosciowa(BigDecimal kwotaOplataJakosciowa) {
        this.kwotaOplataJakosciowa = kwotaOplataJakosciowa;
    }

    public BigDecimal getKwotaOplataSieciowa() {
        return kwotaOplataSieciowa;
    }

    public void setKwotaOplataSieciowa(BigDecimal kwotaOplataSieciowa) {
        this.kwotaOplataSieciowa = kwotaOplataSieciowa;
    }

    public BigDecimal getKwotaOplataPrzesylowa() {
        return kwotaOplataPrzesylowa;
    }

    public void setKwotaOplataPrzesylowa(BigDecimal kwotaOplataPrzesylowa) {
        this.kwotaOplataPrzesylowa = kwotaOplataPrzesylowa;
    }

    public BigDecimal getKwotaOplataPrzejsciowa() {
        return kwotaOplataPrzejsciowa;
    }

    public void setKwotaOplataPrzejsciowa(BigDecimal kwotaOplataPrzejsciowa) {
        this.kwotaOplataPrzejsciowa = kwotaOplataPrzejsciowa;
    }

    public BigDecimal getKwotaOplataAbonamentowa() {
        return kwotaOplataAbonamentowa;
    }

    public void setKwotaOplataAbonamentowa(BigDecimal kwotaOplataAbonamentowa) {
        this.kwotaOplataAbonamentowa = kwotaOplataAbonamentowa;
    }

    public List<DostawcaEnergii> getDostawcy() {
        return dostawcy;
    }

    /**
     * Set by newFaktura and editFaktura for the supplier choice in their forms; the other handlers
     * leave it null.
     */
    public void setDostawcy(List<DostawcaEnergii> dostawcy) {
        this.dostawcy = dostawcy;
    }

    public BigDecimal getStalaCenaKwh() {
        return stalaCenaKwh;
    }

    public void setStalaCenaKwh(BigDecimal stalaCenaKwh) {
        this.stalaCenaKwh = stalaCenaKwh;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public List<ZapotrzebowanieDE> getListaPodzialTytulPrawny() {
        return listaPodzialTytulPrawny;
    }

    /**
     * Read by pokazZapotrzebowanie.jsp after pokazZapotrzebowanie has filled the list.
     */
    public void setListaPodzialTytulPrawny(List<ZapotrzebowanieDE> listaPodzialTytulPrawny) {
        this.listaPodzialTytulPrawny = listaPodzialTytulPrawny;
    }
}
