/*
 * Handles the Stripes web events for Decyzja records attached to a Wniosek: proposing a new one,
 * validating and saving it, editing, regenerating printouts, accepting, deleting, listing and
 * searching. Before-handlers load the Wniosek from the session context's current application id
 * and the Decyzja from the id parameter before binding, so submitted values land on the loaded
 * entities. validateDates then checks amounts, dates and numbering, and on a first save it may
 * create the application's Metryka. zapiszDecyzje persists the decision, records a Czynnosc for it
 * and rebuilds its monthly WersjaPozycjiHarmonogramu schedule, storing only differences against
 * the earlier decision for changing and resuming kinds. Decisions already linked to payment lists
 * get a reduced edit and are never deleted.
 */
package pl.ixranix.mieszkanie.action;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.WniosekUtilsDAO;
import pl.ixranix.mieszkanie.orm.dao.WydrukUtilsDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DateUtilsExtended;
import pl.ixranix.mieszkanie.utils.DecyzjaUtils;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Shiro rejects unauthenticated requests for every event of this bean, and each event method
 * further requires one of the decyzja create, read, update or delete permissions.
 */
@RequiresAuthentication
public class DecyzjaActionBean extends MainActionBean {

    /**
     * Spring-injected DAOs shared by all the handlers below.
     */
    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;
    @Autowired
    ParametrDAO parametrDAO;
    @Autowired
    CzynnoscDAO czynnoscDAO;
    @Autowired
    DecyzjaDAO decyzjaDAO;
    @Autowired
    WniosekDAO wniosekDAO;
    @Autowired
    PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    WniosekUtilsDAO wniosekUtilsDAO;
    @Autowired
    WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogamuDAO;
    @Autowired
    SkladnikPozycjiDAO skladnikPozycjiDAO;
    @Autowired
    TypCzynnosciDAO typCzynnosciDAO;
    @Autowired
    WydrukUtilsDAO wydrukUtilsDAO;
    @Autowired
    MetrykaDAO metrykaDAO;
    @Autowired
    KolejkaOmnibusDAO kolejkaOmnibusDAO;
    @Autowired
    SzablonDecyzjiDAO szablonDecyzjiDAO;
    /**
     * Form-bound decision. For zapiszDecyzje, Stripes requires the number, kind, creation date and
     * both template ids before validateDates runs; other events bind it without these checks.
     * przygotujDane may pre-load it from the id parameter, so binding then updates the stored
     * entity.
     */
    @ValidateNestedProperties({
            @Validate(field = "numer", required = true, on = {"zapiszDecyzje"}),
            @Validate(field = "rodzajDecyzji", required = true, on = {"zapiszDecyzje"}),
            @Validate(field = "dataUtworzenia", required = true, on = {"zapiszDecyzje"}),
            @Validate(field = "szablonDecyzji.id", required = true, on = {"zapiszDecyzje"}),
            @Validate(field = "szablonWyliczenia.id", required = true, on = {"zapiszDecyzje"})
    })
    private Decyzja decyzja;
    /**
     * Application the decision belongs to. It is set by przygotujDaneWniosku from the session's
     * current application id, or by przygotujDaneEdycji and showDecyzje. newDecyzja, zapiszDecyzje
     * and validateDates all depend on it.
     */
    private Wniosek wniosek;
    private List<Parametr> kodyPowoduOdmowy;
    /**
     * Refusal reasons configured under the POWOD_ODMOWY_UZYTKOWNIKA code, loaded by przygotujDane
     * for the decision form pages.
     */
    private List<Parametr> odmowy;
    /**
     * Search criteria for findDecyzje. All five are required for that event only and are passed
     * unchanged to findDecyzjeWgParametrow.
     */
    @Validate(required = true, on = {"findDecyzje"})
    private Date dataOd;
    @Validate(required = true, on = {"findDecyzje"})
    private Date dataDo;
    @Validate(required = true, on = {"findDecyzje"})
    private Integer[] rodzDecyzji;
    @Validate(required = true, on = {"findDecyzje"})
    private Integer[] sposWyplat;
    @Validate(required = true, on = "findDecyzje")
    private Integer[] sposWyplatZarz;
    /**
     * Return-target selector for deleteDecyzja: null or "true" goes back to this bean's decision
     * list, and any other value goes to the application view.
     */
    private String ret;
    /**
     * Result list read by the pending, search and number-lookup pages.
     */
    private List<Decyzja> decyzje;
    /**
     * Set by showDecyzje from the current application's decisions.
     */
    private Integer ostatniNr;
    /**
     * Ids bound for deleteDecyzja; the decision is removed only when both are present.
     */
    private Integer decyzjaId;
    private Integer wniosekId;
    /**
     * Template choices for the decision text and for the calculation printout, filled by
     * newDecyzja and przygotujSzablony.
     */
    private List<SzablonDecyzji> szablonyDecyzji;
    private List<SzablonDecyzji> szablonyWyliczen;

//New decjyza Action
    @DontValidate
    @RequiresPermissions("decyzja:create")
    public Resolution newDecyzja() {
        // Proposes an unsaved decision for the current wniosek and forwards to the form. Nothing
        // is persisted here, and the autonumber counter is only previewed. It needs the wniosek
        // loaded by przygotujDaneWniosku. The calculation method follows the
        // SPOSOB_WYLICZANIA_DODATKU parameter valid on the application date: the value 1.0 selects
        // wyliczMat, and any other value selects wylicz.
        Wyliczenie wyl = new Wyliczenie();
        if (parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, wniosek.getDataDnia()).getWartosc().doubleValue() == 1.0) {
            wyl = wniosekUtilsDAO.wyliczMat(wniosek);
        } else {
            wyl = wniosekUtilsDAO.wylicz(wniosek);
        }
        //Tworzymy nowa decyzję
        decyzja = new Decyzja();
        //SZukamy poprzedniej decyzji jesli istnieje
        decyzja.setPoprzedniaDecyzja(DecyzjaUtils.getOstatniaDecyzja(wniosek.getDecyzje()));
        // The application's own id is passed to the address lookup so it is excluded. Only the
        // first application returned is kept, as the earlier application from the same address.
        List<Wniosek> listaWnioskowSpodAdresu = wniosekDAO.findWnioskiZAdresu(wniosek.getOsoba().getAdres(), wniosek.getId());
        if (listaWnioskowSpodAdresu.size() > 0) {
            decyzja.setPoprzedniWniosekSpodAdresu(listaWnioskowSpodAdresu.get(0));
        }
        // czyZarzadca is 1 when the applicant has a Zarzadca and 0 otherwise; edytujDecyzje
        // recomputes it the same way.
        if (wniosek.getOsoba().getZarzadca() != null) {
            decyzja.setCzyZarzadca(1);

        } else {
            decyzja.setCzyZarzadca(0);
        }
        //Ustawiamy przyznany od i do
        decyzja.setPrzyznanyOd(DateUtils.getFirstDayOfNextMonth(wniosek.getDataDnia()));
        // The default period is six whole months. przyznanyOd is the first day of the month after
        // the application date, and przyznanyDo is the last day of the fifth month after that, so
        // an application in month M runs from the start of M+1 to the end of M+6. The branches
        // below may replace both dates.
        decyzja.setPrzyznanyDo(DateUtilsExtended.ostatniDzienMiesiaca(
                DateUtilsExtended.dodajMiesiace(decyzja.getPrzyznanyOd(), 5)));
        //Jesli jeszcze nie było decyzji ustawiamy parametry ze swyliczenia
        if (wyl.getCzyPrzysluguje() && decyzja.getPoprzedniaDecyzja() == null) {
            decyzja.setRodzajDecyzji(Constants.DECYZJA_PRZYZNAJACA);
            decyzja.setPrzyznanaKwota(wyl.getDodatekPrzyznany());
            decyzja.setDodatek(wyl.getDodatekDlaZarz());
            decyzja.setRyczalt(wyl.getRyczaltZaOpal());
            if (wniosek.getOsoba().getZarzadcaAdministrator() != null && wniosek.getOsoba().getZarzadcaAdministrator().getSposobWyplaty() != null) {
                decyzja.setSposobWyplatyZarz(wniosek.getOsoba().getZarzadcaAdministrator().getSposobWyplaty());
            } else {
                if (wniosek.getOsoba().getZarzadca() != null && wniosek.getOsoba().getZarzadca().getSposobWyplaty() != null) {
                    decyzja.setSposobWyplatyZarz(wniosek.getOsoba().getZarzadca().getSposobWyplaty());
                }
            }
        } //przepisujemy parametry z poprzedniej decyzji
        else if (decyzja.getPoprzedniaDecyzja() != null && (decyzja.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_PRZYZNAJACA) || decyzja.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA) || decyzja.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA))) {
            decyzja.setSposobWyplaty(decyzja.getPoprzedniaDecyzja().getSposobWyplaty());
            decyzja.setSposobWyplatyZarz(decyzja.getPoprzedniaDecyzja().getSposobWyplatyZarz());
            decyzja.setDzienWyplatyWKasie(decyzja.getPoprzedniaDecyzja().getDzienWyplatyWKasie());
            decyzja.setRyczaltDla(decyzja.getPoprzedniaDecyzja().getRyczaltDla());
            decyzja.setDodatekDla(decyzja.getPoprzedniaDecyzja().getDodatekDla());
            decyzja.setDodatek(decyzja.getPoprzedniaDecyzja().getDodatek());
            decyzja.setRyczalt(decyzja.getPoprzedniaDecyzja().getRyczalt());
            decyzja.setPrzyznanaKwota(decyzja.getPoprzedniaDecyzja().getPrzyznanaKwota());
            decyzja.setRodzajDecyzji(Constants.DECYZJA_ZMIENIAJACA);
            decyzja.setPrzyznanyOd(decyzja.getPoprzedniaDecyzja().getPrzyznanyOd());
            decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
        } //Parametry z decyzji poprzedzajacej poprzednia decyzje
        else if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA) && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null) {
            decyzja.setSposobWyplaty(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getSposobWyplaty());
            decyzja.setSposobWyplatyZarz(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getSposobWyplatyZarz());
            decyzja.setDzienWyplatyWKasie(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getDzienWyplatyWKasie());
            decyzja.setRyczaltDla(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getRyczaltDla());
            decyzja.setDodatekDla(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getDodatekDla());
            decyzja.setDodatek(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getDodatek());
            decyzja.setRyczalt(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getRyczalt());
            decyzja.setPrzyznanaKwota(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getPrzyznanaKwota());
            decyzja.setRodzajDecyzji(Constants.DECYZJA_WZNAWIAJACA);
            decyzja.setPrzyznanyOd(decyzja.getPoprzedniaDecyzja().getPrzyznanyOd());
            decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
        } else if (decyzja.getPoprzedniaDecyzja() == null) { //Jesli jeszczr nie ma poprzedniej decyzji i dodatek nie przysluguje ustawiamy decyzje odmowa
            decyzja.setRodzajDecyzji(Constants.DECYZJA_ODMOWNA);
            decyzja.setKategoriaOdmowy(wyl.getKategoriaOdmowy());
            decyzja.setPowodOdmowy(wyl.getKategoriaOdmowyTresc());
        }
        // The creation date is the moment the proposal is built; the form may change it before
        // saving, since zapiszDecyzje requires it as a bound field.
        decyzja.setDataUtworzenia(new Date());
        // The cash-desk payout day and the DODATEK_TYLKO_DLA_ZARZ flag come from parameters valid
        // on the application date.
        decyzja.setDzienWyplatyWKasie(parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, wniosek.getDataDnia()).getWartosc().intValue());
        decyzja.setDodatekTylkoDlaZarz(parametrDAO.findByKodSingle(Constants.DODATEK_TYLKO_DLA_ZARZ, wniosek.getDataDnia()).getWartosc().intValue());
        //Jesli istniaje poprzednia decyzja ustawiamy jej parametry
        if (decyzja.getPoprzedniaDecyzja() != null) {
            decyzja.setDodatekDla(getDecyzja().getPoprzedniaDecyzja().getDodatekDla());
            decyzja.setRyczaltDla(getDecyzja().getPoprzedniaDecyzja().getRyczaltDla());
            decyzja.setSposobWyplaty(getDecyzja().getPoprzedniaDecyzja().getSposobWyplaty());
            decyzja.setSposobWyplatyZarz(getDecyzja().getPoprzedniaDecyzja().getSposobWyplatyZarz());
            decyzja.setDzienWyplatyWKasie(getDecyzja().getPoprzedniaDecyzja().getDzienWyplatyWKasie());
        }

        //NUmerujemy jezeli jest wlaczona aumonumeracja
        if (getCtx().getAutonumeracja().getNrDecyzjiWl()) {
            String wzor = getCtx().getAutonumeracja().getNrDecyzjiWzor();
            String numer = (new Integer(getCtx().getAutonumeracja().getNrDecyzji() + 1)).toString();
            decyzja.setNumer(wzor.replace("$[autoNrDecyzja]", numer));
            decyzja.setNumer(getDecyzja().getNumer().replace("$[nrWniosku]", wniosek.getNumer())
                    .replace("$[rok]", String.valueOf(LocalDate.now().getYear())));

        }
        //pobieramy szablony decyzji i wyliczen
        szablonyDecyzji = szablonDecyzjiDAO.znajdzDlaDecyzji(decyzja, false);
        szablonyWyliczen = szablonDecyzjiDAO.znajdzDlaDecyzji(decyzja, true);
        return new ForwardResolution("/jsp/decyzja/nowaDecyzja.jsp");
    }

    /**
     * Saves the bound decision after Stripes validation and validateDates have passed. With no
     * current wniosek nothing is written, and the user is still redirected to showDecyzja. An
     * existing id means an edit, and the stored predecessor is reloaded by its id; a new decision
     * is chained to the newest decision of the application.
     */
    @RequiresPermissions("decyzja:create")
    public Resolution zapiszDecyzje() {
        if (wniosek != null) {
            Decyzja poprzedniaDecyzja = null;
            if (decyzja.getId() != null) {
                // An edit of a decision already tied to payment lists is flagged as reduced, which
                // later limits the schedule update to unpaid components.
                decyzja.setCzyOkrojonaEdycjaDecyzji(skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja.getId()));
                if (decyzja.getPoprzedniaDecyzja() != null) {
                    poprzedniaDecyzja = decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
                }
            } else {
                poprzedniaDecyzja = decyzjaDAO.findNajnowszaDlaWniosku(wniosek.getId());
            }
            if (poprzedniaDecyzja != null) {
                decyzja.setPoprzedniaDecyzja(poprzedniaDecyzja);
                // Saving a suspension marks the predecessor as suspended from the last day of the
                // month before przyznanyOd. For example, a suspension starting in month M sets the
                // date to the last day of month M-1. Any other kind clears that mark.
                if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
                    poprzedniaDecyzja.setDataWstrzymania(DateUtils.getData(DateUtils.getLastDayOfMonth(DateUtils.addMonth(decyzja.getPrzyznanyOd(), -1))));
                } else {
                    poprzedniaDecyzja.setDataWstrzymania(null);
                }
            }
            // Suspending, ending and refusing decisions pay nothing, so their payment settings are
            // cleared and all three amounts set to zero before saving.
            if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA)) {
                decyzja.setSposobWyplaty(null);
                decyzja.setSposobWyplatyZarz(null);
                decyzja.setDzienWyplatyWKasie(null);
                decyzja.setRyczaltDla(null);
                decyzja.setDodatekDla(null);
                decyzja.setDodatek(0.);
                decyzja.setRyczalt(0.);
                decyzja.setPrzyznanaKwota(0.);
            }
            // The sequence number within the application is one more than the predecessor's (3
            // gives 4), or 1 when there is no predecessor. A number that is already set is kept.
            if (poprzedniaDecyzja != null && decyzja.getNr() == null) {
                decyzja.setNr(poprzedniaDecyzja.getNr() + 1);
            } else if (decyzja.getNr() == null) {
                decyzja.setNr(1);
            }
            // The logged-in Shiro principal is recorded as the decision's author; it must be a
            // Pracownik for the cast to succeed.
            decyzja.setPracownik((Pracownik) SecurityUtils.getSubject().getPrincipal());
            if (decyzja.getCzyOczekujaca() == null) {
                decyzja.setCzyOczekujaca(false);
            }
            // When the form left czyWyliczenie unset, the CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA
            // parameter decides, and any nonzero value turns it on.
            if (decyzja.getCzyWyliczenie() == null) {
                Parametr czyDrukowacWyliczenie = parametrDAO.findByKodSingle(Parametr.Kod.CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA.value(), wniosek.getDataDnia());
                decyzja.setCzyWyliczenie(czyDrukowacWyliczenie.getWartosc().doubleValue() != 0.0);
            }
            decyzja.setWniosek(wniosek);
            // The first payment date is set to the start of the granted period.
            decyzja.setDataPierwszejWyplaty(decyzja.getPrzyznanyOd());
            // The counter is advanced only for new decisions with autonumbering on. It is read
            // fresh from the database and stored both in the session context and in the database,
            // before the decision is saved.
            if (getCtx().getAutonumeracja().getNrDecyzjiWl() && decyzja.getId() == null) {
                Autonumeracja auto = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_MIESZKANIOWA);
                auto.setNrDecyzji(auto.getNrDecyzji() + 1);
                getCtx().setAutonumeracja(auto);
                autonumeracjaDAO.saveOrUpdate(auto);
            }
            // Edit path: after the decision is updated, every Czynnosc already recorded for it is
            // rewritten with the current author, the creation date and the built-in activity type
            // for the possibly changed kind. The author's supervisor becomes decydent only when
            // czyZwierzchnikPracownika is enabled and a supervisor exists.
            if (decyzja.getId() != null) {
                decyzjaDAO.uaktualnij(decyzja);
                for (Czynnosc c : czynnoscDAO.getListaCzynnosciDecyzji(decyzja.getId())) {
                    c.setTworca(decyzja.getPracownik());
                    c.setDataPodjecia(decyzja.getDataUtworzenia());
                    c.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji()));
                    if (getCtx().getAutonumeracja().getCzyZwierzchnikPracownika() && decyzja.getPracownik().getZwierzchnik() != null) {
                        c.setDecydent(decyzja.getPracownik().getZwierzchnik());
                    }
                    czynnoscDAO.uaktualnij(c);
                }

                // A refusal keeps no schedule; every other kind either patches or rebuilds its
                // WersjaPozycjiHarmonogramu rows.
                if (!decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA)) {
                    // Reduced edit: amounts stay as they are, and only components not yet placed
                    // on a payment list (pozycjaListy null) get a new recipient and payment
                    // method. A SKLADNIK_DODATEK component follows dodatekDla, and any other
                    // component follows ryczaltDla. DLA_WNIOSKODAWCY selects sposobWyplaty, while
                    // any other or null recipient selects sposobWyplatyZarz.
                    if (decyzja.getCzyOkrojonaEdycjaDecyzji()) {
                        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogamuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
                        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
                            for (SkladnikPozycji skladnik : wersja.getSkladnikiPozycji()) {
                                if (skladnik.getPozycjaListy() == null) {
                                    if (skladnik.getRodzaj().equals(Constants.SKLADNIK_DODATEK)) {
                                        skladnik.setWyplataDla(decyzja.getDodatekDla());
                                        if (decyzja.getDodatekDla() != null && decyzja.getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY)) {
                                            skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
                                        } else {
                                            skladnik.setSposobWyplaty(decyzja.getSposobWyplatyZarz());
                                        }
                                    } else {
                                        skladnik.setWyplataDla(decyzja.getRyczaltDla());
                                        if (decyzja.getRyczaltDla() != null && decyzja.getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) {
                                            skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
                                        } else {
                                            skladnik.setSposobWyplaty(decyzja.getSposobWyplatyZarz());
                                        }
                                    }
                                }
                            }
                            wersjaPozycjiHarmonogamuDAO.uaktualnij(wersja);
                        }
                    } else {
                        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogamuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
                        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
                            wersjaPozycjiHarmonogamuDAO.usunPoId(wersja.getId());
                        }
                        for (int i = 0; i < DateUtils.getMonthBetween(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
                            WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, new Date(), i);
                            // A changing decision stores only the difference from its predecessor
                            // for the same month and component kind; for example, 300 planned
                            // against 250 before gives 50. On this edit path every matching old
                            // component is subtracted, whatever its payment-list status.
                            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA)) {
                                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                                    SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getId(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                                    if (starySkladnik != null) {
                                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                                    }
                                }
                            }
                            // A resuming decision subtracts the components of the decision before
                            // the suspension rather than those of the suspension itself.
                            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA)) {
                                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                                    SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getId(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                                    if (starySkladnik != null) {
                                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                                    }
                                }
                            }
                            wersjaPozycjiHarmonogamuDAO.zapisz(wersjaPozycjiHarmonogramu);
                        }
                    }
                } else {
                    List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogamuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
                    for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
                        wersjaPozycjiHarmonogamuDAO.usunPoId(wersja.getId());
                    }
                }

            } else {
                // New decision: it is saved first, so the Czynnosc and schedule rows below can
                // refer to it. The Czynnosc is attached to the application's Metryka, which
                // validateDates builds on an earlier submit when it is missing.
                decyzjaDAO.zapisz(decyzja);
                //Dorzucenie czynnosci
                Czynnosc c = new Czynnosc();
                c.setMetryka(decyzja.getWniosek().getMetryka());
                c.setTworca(decyzja.getPracownik());
                c.setDataPodjecia(decyzja.getDataUtworzenia());
                c.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji()));
                c.setDecyzja(decyzja);
                if (getCtx().getAutonumeracja().getCzyZwierzchnikPracownika() && decyzja.getPracownik().getZwierzchnik() != null) {
                    c.setDecydent(decyzja.getPracownik().getZwierzchnik());
                }
                czynnoscDAO.zapisz(c);
                // The schedule for a new non-refusing decision is built month by month, as in the
                // full edit.
                if (!decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA)) {
                    for (int i = 0; i < DateUtils.getMonthBetween(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
                        WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, new Date(), i);
                        if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA)) {
                            for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                                SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getId(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                                if (starySkladnik != null) {
                                    // Unlike the edit path, an old component is subtracted only
                                    // when it is not on a payment list, or when its list entry is
                                    // STATUS_ZREALIZOWANO or STATUS_ANULOWANO. An old component
                                    // whose entry has any other status leaves the new amount
                                    // whole.
                                    if (starySkladnik.getPozycjaListy() == null || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(Constants.STATUS_ZREALIZOWANO) || starySkladnik.getPozycjaListy().getStatus().equals(Constants.STATUS_ANULOWANO)))) {
                                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                                    }
                                }
                            }
                        }
                        // For a resuming decision, the same status rule applies to the components
                        // of the decision before the suspension.
                        if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA)) {
                            for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                                SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja().getId(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                                if (starySkladnik != null) {
                                    if (starySkladnik.getPozycjaListy() == null || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(Constants.STATUS_ZREALIZOWANO) || starySkladnik.getPozycjaListy().getStatus().equals(Constants.STATUS_ANULOWANO)))) {
                                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                                    }
                                }
                            }
                        }
                        wersjaPozycjiHarmonogamuDAO.zapisz(wersjaPozycjiHarmonogramu);
                    }
                }
            }
        }
        // Redirect after the post to the detail view of the decision's id.
        return new RedirectResolution(DecyzjaActionBean.class, "showDecyzja").addParameter("id", decyzja.getId());
    }

    /**
     * Shows the edit form for the decision loaded by przygotujDane and prepared by
     * przygotujDaneEdycji. Without a decision, it forwards to the decision list in
     * WnioskodawcaActionBean.
     */
    @RequiresPermissions("decyzja:update")
    public Resolution edytujDecyzje() {
        if (decyzja != null) {
            if (decyzja.getWniosek().getOsoba().getZarzadca() != null)
            {
                decyzja.setCzyZarzadca(1);
            } else {
                decyzja.setCzyZarzadca(0);
            }
            //Ustawiamy sesje dla wyswietlenia obsługi pola "nazwa szablonu decyzji" dla importowanej decyzji
            if (getDecyzja().getSzablonDecyzji().getNazwa().equals("Decyzja importowana")) {
                // The session flag nazwaSzablonuDecyzji is true only when the decision's template
                // carries the fixed import-template name compared above. It stays in the session
                // until the next edit overwrites it.
                getCtx().getRequest().getSession().setAttribute("nazwaSzablonuDecyzji", true);
            } else {
                getCtx().getRequest().getSession().setAttribute("nazwaSzablonuDecyzji", false);
            }
            return new ForwardResolution("/jsp/decyzja/nowaDecyzja.jsp");
        } else {
            return new ForwardResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskow");
        }
    }

    /**
     * Regenerates the stored printout text of the decision named by the id parameter and saves it,
     * then redirects to the template editor in WydrukiActionBean for the same id. A missing or
     * non-numeric id makes the Integer constructor throw.
     */
    @RequiresPermissions("decyzja:update")
    public Resolution generujTrescDecyzji() {
        decyzja = decyzjaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        wydrukUtilsDAO.generujWydrukiTresciDecyzji(decyzja);
        decyzjaDAO.uaktualnij(decyzja);
        return new RedirectResolution(WydrukiActionBean.class, "edytujSzablonDecyzji").
                addParameter("id", getCtx().getRequest().getParameter("id"));
    }

    /**
     * Same flow as generujTrescDecyzji, but it regenerates the calculation printout attached to
     * the decision.
     */
    @RequiresPermissions("decyzja:update")
    public Resolution generujTrescWyliczenia() {
        decyzja = decyzjaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        wydrukUtilsDAO.generujWydrukiWyliczeniaDlaDecyzji(decyzja);
        decyzjaDAO.uaktualnij(decyzja);
        return new RedirectResolution(WydrukiActionBean.class, "edytujSzablonDecyzji").
                addParameter("id", getCtx().getRequest().getParameter("id"));
    }

    /**
     * Runs before binding for the new, edit and save events. Because decyzja is loaded here from
     * the id parameter, Stripes binds the submitted fields onto that stored entity, so properties
     * absent from the form keep their saved values; without an id, a fresh Decyzja is bound. It
     * also loads the refusal reasons and, through the parent class, the payment methods.
     */
    @Before(on = {"newDecyzja", "edytujDecyzje", "zapiszDecyzje"}, stages = LifecycleStage.BindingAndValidation)
    public void przygotujDane() {
        odmowy = parametrDAO.findByKodList(Parametr.Kod.POWOD_ODMOWY_UZYTKOWNIKA.value());
        if (decyzja == null && getCtx().getRequest().getParameter("id") != null) {
            decyzja = decyzjaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        }
        super.loadSposobyWyplat();
    }

    /**
     * Runs after validation, just before the edit or save event executes, so the template lists
     * are chosen for the bound decision.
     */
    @Before(on = {"edytujDecyzje", "zapiszDecyzje"}, stages = LifecycleStage.ResolutionExecution)
    public void przygotujSzablony() {
        szablonyDecyzji = szablonDecyzjiDAO.znajdzDlaDecyzji(decyzja, false);
        szablonyWyliczen = szablonDecyzjiDAO.znajdzDlaDecyzji(decyzja, true);
    }

    /**
     * Runs after binding for edytujDecyzje only. It reloads the application, makes it and its
     * applicant current in the session context, and recomputes the reduced-edit flag and
     * DODATEK_TYLKO_DLA_ZARZ. decId comes from parseInt and so is never null; a missing id
     * parameter makes parseInt throw first.
     */
    @After(on = {"edytujDecyzje"}, stages = LifecycleStage.BindingAndValidation)
    public void przygotujDaneEdycji() {
        Integer decId = Integer.parseInt(getCtx().getRequest().getParameter("id"));
        if (decyzja == null && decId != null) {
            decyzja = decyzjaDAO.znajdzPoId(decId);
        }
        wniosek = wniosekDAO.znajdzPoId(decyzja.getWniosek().getId());
        getCtx().setAktualnyWniosekId(decyzja.getWniosek().getId());
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());

        //Ustawiamy czy decyzja jes okrojona
        decyzja.setCzyOkrojonaEdycjaDecyzji(skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja.getId()));

        decyzja.setDodatekTylkoDlaZarz(parametrDAO.findByKodSingle(Constants.DODATEK_TYLKO_DLA_ZARZ, wniosek.getDataDnia()).getWartosc().intValue());
    }

    /**
     * Runs before binding for the new, save and both delete events, loading the session's current
     * application. wniosek stays null when no current application is set.
     */
    @Before(on = {"newDecyzja", "deleteDecyzja", "deleteDecyzja2", "zapiszDecyzje"}, stages = LifecycleStage.BindingAndValidation)
    public void przygotujDaneWniosku() {
        if (getCtx().getAktualnyWniosekId() != null) {
            wniosek = wniosekDAO.znajdzPoId(getCtx().getAktualnyWniosekId());
        }
    }

    /**
     * Shows one decision by the id parameter, or by the session's current decision id when the
     * parameter is absent. It also makes the decision's application and applicant current in the
     * session context.
     */
    @DontValidate
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzja() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            setDecyzja(decyzjaDAO.znajdzPoId(new Integer(id)));
        } else {
            setDecyzja(decyzjaDAO.znajdzPoId(getCtx().getAktualnaDecyzjaId()));
        }
        getCtx().setAktualnyWniosekId(getDecyzja().getWniosek().getId());
        getCtx().setAktualnyWnioskodawca(getDecyzja().getWniosek().getOsoba());
        super.loadSposobyWyplat();
        return new ForwardResolution("/jsp/decyzja/decyzja.jsp");
    }

    /**
     * Opens the search form; only the payment-method lists are prepared.
     */
    @DontValidate
    @RequiresPermissions("decyzja:read")
    public Resolution showFindDecyzje() {
        super.loadSposobyWyplat();
        return new ForwardResolution("/jsp/decyzja/findDecyzje.jsp");
    }

    /**
     * Lists the decisions still flagged as pending.
     */
    @DontValidate
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeOczekujace() {
        super.loadSposobyWyplat();
        setDecyzje(decyzjaDAO.findOczekujace());
        return new ForwardResolution("/jsp/decyzja/decyzjeOczekujace.jsp");
    }

    /**
     * Clears the pending flag of the decision given by id and returns to its detail view.
     */
    @DontValidate
    @RequiresPermissions("decyzja:update")
    public Resolution zaakceptujDecyzje() {
        String id = getCtx().getRequest().getParameter("id");
        Decyzja dec = null;
        if (id != null) {
            dec = decyzjaDAO.znajdzPoId(new Integer(id));
        }
        dec.setCzyOczekujaca(false);
        decyzjaDAO.uaktualnij(dec);
        return new RedirectResolution(DecyzjaActionBean.class, "showDecyzja").addParameter("id", id);
    }

    /**
     * Does the reverse of zaakceptujDecyzje, setting the pending flag, and returns to the pending
     * list instead.
     */
    @DontValidate
    @RequiresPermissions("decyzja:update")
    public Resolution przeniesDecyzjeDoOczekujacych() {
        String id = getCtx().getRequest().getParameter("id");
        Decyzja dec = null;
        if (id != null) {
            dec = decyzjaDAO.znajdzPoId(new Integer(id));
        }
        dec.setCzyOczekujaca(true);
        decyzjaDAO.uaktualnij(dec);
        return new RedirectResolution(DecyzjaActionBean.class, "showDecyzjeOczekujace");
    }

    /**
     * Deletes a decision by the bound decyzjaId. The destination is chosen first from ret; the
     * destination for any value other than "true" uses wniosek, which przygotujDaneWniosku loads
     * from the session.
     */
    @RequiresPermissions("decyzja:delete")
    public Resolution deleteDecyzja() {
        Resolution res = null;
        if (ret == null) {
            ret = "true";
        }
        if (ret.equals("true")) {
            res = new ForwardResolution(DecyzjaActionBean.class, "showDecyzje");
        } else {
            res = new ForwardResolution(WniosekActionBean.class, "showWniosek").addParameter("id", wniosek.getId());
        }

        // A decision already used by a payment list is kept. The error is stored in both the
        // context and the session so the forwarded page can show it, and the handler returns
        // without deleting.
        if (decyzjaId != null) {
            ValidationErrors errors = new ValidationErrors();
            Decyzja dec = decyzjaDAO.znajdzPoId(decyzjaId);
            if (skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(dec.getId())) {
                errors.add("Decyzja", new LocalizableError("error.nieMoznaUsunacDecyzji"));
            }
            if (errors.size() > 0) {
                getCtx().setValidationErrors(errors);
                getCtx().getRequest().getSession().setAttribute("validationErrors", errors);
                return res;
            } else {
                // A KolejkaOmnibus entry of type dokument, carrying the decision's uuid, is queued
                // before the record is removed.
                KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
                wpisKolejki.setTypObiektu("dokument");
                wpisKolejki.setUuid(dec.getUuid());
                kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
            }
        }
        // Schedule versions are built around the decision, so they are deleted one by one before
        // the decision itself.
        if (decyzjaId != null && wniosekId != null) {
            List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogamuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzjaId);
            for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
                wersjaPozycjiHarmonogamuDAO.usunPoId(wersja.getId());
            }
            decyzjaDAO.usunPoId(decyzjaId);
            return res;
        }
        return res;
    }

    /**
     * Variant driven by the idDecyzji and idWniosku request parameters; without both, it only
     * redirects. The local variables shadow the bound fields, and since they come from parseInt,
     * their null checks always pass.
     */
    @RequiresPermissions("decyzja:delete")
    public Resolution deleteDecyzja2() {
        Integer decyzjaId;
        Integer wniosekId;
        if (getCtx().getRequest().getParameter("idDecyzji") != null && getCtx().getRequest().getParameter("idWniosku") != null) {
            decyzjaId = Integer.parseInt(getCtx().getRequest().getParameter("idDecyzji"));
            wniosekId = Integer.parseInt(getCtx().getRequest().getParameter("idWniosku"));
            //decyzji powiazanej z listami wyplat nie usuwamy
            if (decyzjaId != null && skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzjaId)) {
                // A linked decision is not deleted. setPath replaces the action URL with the JSP,
                // so the list page is rendered directly with mode=1 and no error message is added.
                ForwardResolution res = new ForwardResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskow").addParameter("mode", 1);
                res.setPath("/jsp/decyzja/decyzjeWgWnioskow.jsp");
                return res;
            } else {
                if (decyzjaId != null && wniosekId != null) {
                    // Same steps as deleteDecyzja: the queue entry, then the schedule versions,
                    // then the decision.
                    Decyzja dec = decyzjaDAO.znajdzPoId(decyzjaId);
                    KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
                    wpisKolejki.setTypObiektu("dokument");
                    wpisKolejki.setUuid(dec.getUuid());
                    kolejkaOmnibusDAO.dodajWpis(wpisKolejki);
                    List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogamuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzjaId);
                    for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
                        wersjaPozycjiHarmonogamuDAO.usunPoId(wersja.getId());
                    }
                    decyzjaDAO.usunPoId(decyzjaId);
                }
                return new RedirectResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskow");
            }
        } else {
            return new RedirectResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskow");
        }
    }

    /**
     * Runs only when all five criteria passed the required check; the DAO results are shown by
     * findResult.jsp.
     */
    @RequiresPermissions("decyzja:read")
    public Resolution findDecyzje() {
        setDecyzje(decyzjaDAO.findDecyzjeWgParametrow(dataOd, dataDo, rodzDecyzji, sposWyplat, sposWyplatZarz));
        return new ForwardResolution("/jsp/decyzja/findResult.jsp");
    }

    /**
     * Without a bound decyzja, the empty lookup form is shown. Otherwise, the decisions found by
     * the entered number are listed, or a localized not-found error is stored in both the context
     * and the session.
     */
    @DontValidate
    @RequiresPermissions("decyzja:read")
    public Resolution wyszukajDecyzje() {
        if (decyzja == null) {
            return new ForwardResolution("/jsp/decyzja/wyszukajDecyzje.jsp");
        } else {
            List<Decyzja> lista = decyzjaDAO.findByNumer(decyzja.getNumer());
            if (lista != null && lista.size() > 0) {
                setDecyzje(lista);
                return new ForwardResolution("/jsp/decyzja/wyszukajDecyzje.jsp");
            } else {
                ValidationErrors errors = new ValidationErrors();
                errors.add("Decyzja", new LocalizableError("error.nieMaTakiejDecyzji"));
                getCtx().setValidationErrors(errors);
                getCtx().getRequest().getSession().setAttribute("validationErrors", errors);
                return new ForwardResolution("/jsp/decyzja/wyszukajDecyzje.jsp");
            }
        }
    }

    /**
     * Lists the current application's decisions together with ostatniNr, which DecyzjaUtils
     * computes from them.
     */
    @DontValidate
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzje() {
        wniosek = wniosekDAO.znajdzPoId(getCtx().getAktualnyWniosekId());
        ostatniNr = DecyzjaUtils.getOstatniNr(wniosek.getDecyzje());
        return new ForwardResolution("/jsp/decyzja/decyzje.jsp");
    }

    /**
     * Runs for zapiszDecyzje only after the annotation-based validations pass, which is the
     * Stripes default for validation methods. The amount comparisons below unbox values, so they
     * run only when the amounts are present.
     */
    @ValidationMethod(on = {"zapiszDecyzje"})
    public void validateDates(ValidationErrors errors) {

        // Granting, resuming and changing decisions need every amount and both recipients. A
        // payment method is required for each party named as a recipient: sposobWyplaty when
        // either recipient is DLA_WNIOSKODAWCY, and sposobWyplatyZarz when either is DLA_ZARZADCY.
        if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_PRZYZNAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA)) {
            if (decyzja.getDodatek() == null) {
                errors.add("decyzja.dodatek", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (decyzja.getDodatekDla() == null) {
                errors.add("decyzja.dodatekDla", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (decyzja.getRyczalt() == null) {
                errors.add("decyzja.ryczalt", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (decyzja.getRyczaltDla() == null) {
                errors.add("decyzja.ryczaltDla", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (decyzja.getPrzyznanaKwota() == null) {
                errors.add("decyzja.przyznanaKwota", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (((decyzja.getRyczaltDla() != null && decyzja.getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) || (decyzja.getDodatekDla() != null && decyzja.getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY)))) {
                if (decyzja.getSposobWyplaty() == null) {
                    errors.add("decyzja.sposobWyplaty", new LocalizableError("validation.required.valueNotPresent"));
                }
            }
            if (((decyzja.getRyczaltDla() != null && decyzja.getRyczaltDla().equals(Constants.DLA_ZARZADCY)) || (decyzja.getDodatekDla() != null && decyzja.getDodatekDla().equals(Constants.DLA_ZARZADCY)))) {
                if (decyzja.getSposobWyplatyZarz() == null) {
                    errors.add("decyzja.sposobWyplatyZarz", new LocalizableError("validation.required.valueNotPresent"));
                }
            }

            // The rounded total must equal the rounded sum of its parts. For example, dodatek
            // 120.50 and ryczalt 30.25 require a przyznanaKwota of 150.75, so 150.70 is rejected.
            if (decyzja.getPrzyznanaKwota() != null && decyzja.getDodatek() != null && decyzja.getRyczalt() != null) {
                double przynanaKwota = NumberUtils.round(decyzja.getPrzyznanaKwota());
                double dodatek = NumberUtils.round(decyzja.getDodatek());
                double ryczalt = NumberUtils.round(decyzja.getRyczalt());
                if (przynanaKwota != NumberUtils.round(ryczalt + dodatek)) {
                    errors.add("decyzja.przyznanaKwota", new LocalizableError("error.decyzja.przyznanaKwota"));
                }
            }
        }
        // A changing decision may not lower any of the three amounts below its predecessor's,
        // which is reloaded from the database rather than read from the bound objects.
        if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA) && decyzja.getPrzyznanaKwota() != null && decyzja.getDodatek() != null && decyzja.getRyczalt() != null) {
            Decyzja poprzedniaDecyzja = decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
            if (decyzja.getPrzyznanaKwota() < poprzedniaDecyzja.getPrzyznanaKwota()) {
                errors.add("decyzja.przyznanaKwota", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
            if (decyzja.getDodatek() < poprzedniaDecyzja.getDodatek()) {
                errors.add("decyzja.dodatek", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
            if (decyzja.getRyczalt() < poprzedniaDecyzja.getRyczalt()) {
                errors.add("decyzja.ryczalt", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
        }
        // A resuming decision is compared with the decision before the suspension, reached through
        // the predecessor's own predecessor.
        if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA) && decyzja.getPrzyznanaKwota() != null && decyzja.getDodatek() != null && decyzja.getRyczalt() != null) {
            Decyzja poprzDecyzja = decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
            Decyzja poprzedniaDecyzja = decyzjaDAO.znajdzPoId(poprzDecyzja.getPoprzedniaDecyzja().getId());
            if (decyzja.getPrzyznanaKwota() < poprzedniaDecyzja.getPrzyznanaKwota()) {
                errors.add("decyzja.przyznanaKwota", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
            if (decyzja.getDodatek() < poprzedniaDecyzja.getDodatek()) {
                errors.add("decyzja.dodatek", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
            if (decyzja.getRyczalt() < poprzedniaDecyzja.getRyczalt()) {
                errors.add("decyzja.ryczalt", new LocalizableError("error.decyzja.zaNiskaKwota"));
            }
        }
        //validation for przyznayd od do
        if (decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_PRZYZNAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WZNAWIAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ZMIENIAJACA) || decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
            if (decyzja.getPrzyznanyOd() == null) {
                errors.add("decyzja.przyznanyOd", new LocalizableError("validation.required.valueNotPresent"));
            }
            if (decyzja.getPrzyznanyDo() == null) {
                errors.add("decyzja.meisiacDo", new LocalizableError("validation.required.valueNotPresent"));
            }
        }
        // Whenever the bound decision has a predecessor, przyznanyDo is overwritten here with the
        // predecessor's end. A follow-up decision therefore ends where the previous one did, and
        // both the checks below and the save see that value.
        if (decyzja.getPoprzedniaDecyzja() != null) {
            Decyzja poprzedniaDecyzja = decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
            decyzja.setPrzyznanyDo(poprzedniaDecyzja.getPrzyznanyDo());
        }
        // New decisions must also pass DecyzjaUtils.czyMoznaDodacDecyzje for the application, kind
        // and start date.
        if (decyzja.getId() == null && !DecyzjaUtils.czyMoznaDodacDecyzje(wniosek, decyzja.getRodzajDecyzji(), decyzja.getPrzyznanyOd())) {
            errors.add("Decyzja", new LocalizableError("error.zlaDecyzja"));
        }
        //walidacja nr decyzji
        Long count = decyzjaDAO.countDecyzjaByNumer(decyzja.getNumer());
        // Number uniqueness is enforced only for new decisions; an edited decision keeps its own
        // number, which already counts once.
        if (count > 0 && decyzja.getId() == null) {
            errors.add("decyzja.numer", new LocalizableError("error.zlyNumerDecyzji"));
        }
        // A start after the end is rejected. Otherwise the start must fall within the
        // predecessor's period, ends included; after a suspension, the range of the decision
        // before it is used instead. For example, a period from month M to M+5 accepts any start
        // within those months.
        if (decyzja.getPrzyznanyOd() != null && decyzja.getPrzyznanyDo() != null && decyzja.getPrzyznanyDo().before(decyzja.getPrzyznanyOd())) {
            errors.add("decyzja.przyznanyOd", new LocalizableError("error.zlyPrzyznanyOd"));
        } else if (decyzja.getPrzyznanyOd() != null) {
            if (decyzja.getPoprzedniaDecyzja() != null) {
                Decyzja poprzedniaDecyzja = decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
                if (poprzedniaDecyzja.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
                    poprzedniaDecyzja = poprzedniaDecyzja.getPoprzedniaDecyzja();
                }
                if (!DateUtilsExtended.isBetweenInclusive(decyzja.getPrzyznanyOd(), poprzedniaDecyzja.getPrzyznanyOd(), poprzedniaDecyzja.getPrzyznanyDo())) {
                    errors.add("decyzja.przyznanyOd", new LocalizableError("error.zlyPrzyznanyOd"));
                }
            }
        }
        // This runs when the application has no Metryka and no other error occurred. A Metryka is
        // built, titled and marked from the autonumbering patterns, with $[nrWniosku] replaced by
        // the application number and $[dataWniosku] by its formatted date. Its activities are the
        // application's creation followed by one per existing decision, in ascending order. The
        // global message counts as a validation error, so the form returns and the next submit
        // saves the decision.
        if (wniosek.getMetryka() == null && (errors == null || errors.size() == 0)) {
            Metryka metryka = new Metryka();
            metryka.setWniosek(wniosek);
            String wzorOznaczenia = getCtx().getAutonumeracja().getOznaczenieMetrykiWzor();
            String wzorTytulu = getCtx().getAutonumeracja().getTytulMetrykiWzor();
            wzorOznaczenia = wzorOznaczenia.replace("$[nrWniosku]", wniosek.getNumer());
            wzorOznaczenia = wzorOznaczenia.replace("$[dataWniosku]", DateUtilsExtended.format(wniosek.getDataDnia()));
            wzorTytulu = wzorTytulu.replace("$[nrWniosku]", wniosek.getNumer());
            wzorTytulu = wzorTytulu.replace("$[dataWniosku]", DateUtilsExtended.format(wniosek.getDataDnia()));
            metryka.setTytul(wzorTytulu);
            metryka.setOznaczenie(wzorOznaczenia);
            metryka.setDataZalozenia(wniosek.getDataDnia());
            Czynnosc czynnosc = new Czynnosc();

            czynnosc.setMetryka(metryka);
            czynnosc.setTworca(wniosek.getPracownik());
            czynnosc.setDataPodjecia(wniosek.getDataDnia());
            czynnosc.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
            czynnosc.setWniosek(wniosek);
            if (getCtx().getAutonumeracja().getCzyZwierzchnikPracownika() && wniosek.getPracownik().getZwierzchnik() != null) {
                czynnosc.setDecydent(wniosek.getPracownik().getZwierzchnik());
            }
            metryka.setCzynnosci(new ArrayList<Czynnosc>());
            metryka.getCzynnosci().add(czynnosc);

            for (Decyzja dec : wniosek.getDecyzjeAsc()) {
                Czynnosc c = new Czynnosc();
                c.setMetryka(metryka);
                c.setTworca(dec.getPracownik());
                c.setDataPodjecia(dec.getDataUtworzenia());
                c.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(dec.getRodzajDecyzji()));
                c.setDecyzja(dec);
                if (getCtx().getAutonumeracja().getCzyZwierzchnikPracownika() && dec.getPracownik().getZwierzchnik() != null) {
                    c.setDecydent(dec.getPracownik().getZwierzchnik());
                }

                metryka.getCzynnosci().add(c);
            }

            wniosek.setMetryka(metryka);
            wniosekDAO.uaktualnij(wniosek);
            errors.addGlobalError(new SimpleError("Utworzono metryk\u0119 sprawy! Kontynuuj dodawanie decyzji.", ""));
        }
    }

    /**
     * Stripes binds request parameters through the accessors below, and the JSP pages read them.
     */
    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public List<Parametr> getKodyPowoduOdmowy() {
        return kodyPowoduOdmowy;
    }

    public void setKodyPowoduOdmowy(List<Parametr> kodyPowoduOdmowy) {
        this.kodyPowoduOdmowy = kodyPowoduOdmowy;
    }

    public List<Parametr> getOdmowy() {
        return odmowy;
    }

    public void setOdmowy(List<Parametr> odmowy) {
        this.odmowy = odmowy;
    }

    public Integer getOstatniNr() {
        return ostatniNr;
    }

    public void setOstatniNr(Integer ostatniNr) {
        this.ostatniNr = ostatniNr;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public List<Decyzja> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<Decyzja> decyzje) {
        this.decyzje = decyzje;
    }

    /**
     * decyzjaId and wniosekId are bound from the deleteDecyzja request.
     */
    public Integer getDecyzjaId() {
        return decyzjaId;
    }

    public void setDecyzjaId(Integer decyzjaId) {
        this.decyzjaId = decyzjaId;
    }

    public Integer getWniosekId() {
        return wniosekId;
    }

    public void setWniosekId(Integer wniosekId) {
        this.wniosekId = wniosekId;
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

    /**
     * Accessors for the search criteria bound for findDecyzje.
     */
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

    public Integer[] getRodzDecyzji() {
        return rodzDecyzji;
    }

    public void setRodzDecyzji(Integer[] rodzDecyzji) {
        this.rodzDecyzji = rodzDecyzji;
    }

    public Integer[] getSposWyplat() {
        return sposWyplat;
    }

    public void setSposWyplat(Integer[] sposWyplat) {
        this.sposWyplat = sposWyplat;
    }

    public Integer[] getSposWyplatZarz() {
        return sposWyplatZarz;
    }

    public void setSposWyplatZarz(Integer[] sposWyplatZarz) {
        this.sposWyplatZarz = sposWyplatZarz;
    }
}
