/*
 * Backs the Stripes form that opens, checks and saves a new Wniosek for the bound osoba,
 * optionally copied from staryWniosek. Lifecycle hooks fill shared state before the handlers run:
 * the logged-in Pracownik and the Zasob, TytulPrawny and FakturaZaEnergie lists for the form
 * events, and the family-register flag for every event. The nowy event makes sure the applicant
 * has a family, builds the Wniosek and copies its income collections into the parent bean's
 * fields, which later form events then work on. On zapisz, empty sub-amounts are pruned after
 * binding, validate checks the dates, counts and number, and the handler saves and redirects to
 * the view.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.tag.BeanFirstPopulationStrategy;
import net.sourceforge.stripes.tag.CustomPopulationStrategy;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.ZasobDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.FakturaZaEnergieDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PodKwota;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.RodzinaService;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;

/**
 * Prototype scope gives each request its own instance, so the fields below hold one request's
 * state. BeanFirstPopulationStrategy makes the form tags show the bean's values before request
 * parameters, so changes made by handlers, such as pruned sub-amounts or narrowed lists, appear on
 * the redisplayed form.
 */
@Component
@Scope("prototype")
@RequiresAuthentication
@CustomPopulationStrategy(BeanFirstPopulationStrategy.class)
public class NowyWniosekMieszkaniowyActionBean extends WniosekMieszkaniowyMainActionBean {

    @Autowired
    private ZasobDAO zasobDAO;
    @Autowired
    private TytulPrawnyDAO tytulPrawnyDAO;
    @Autowired
    private FakturaZaEnergieDAO fakturyDAO;
    @Autowired
    private AutonumeracjaService autonumeracjaService;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private RodzinaService rodzinaService;
    /**
     * Recomputed for today's date after binding on every event, so any value bound from the
     * request is replaced.
     */
    private boolean prowadzenieEwidencjiSkladuRodziny;
    /**
     * When set, nowy builds the new application from it instead of from osoba alone.
     */
    private Wniosek staryWniosek;
    /**
     * Bound from the request and must be present for nowy, which reads its id and birth date and
     * passes it to the family service.
     */
    private Osoba osoba;
    private Pracownik pracownik;
    private List<Zasob> zasoby;
    private List<TytulPrawny> tytulyPrawne;
    private List<FakturaZaEnergie> faktury;

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpEwidencja(){
        // Runs after binding for every event, so the flag follows the parameters in force on the
        // current date.
        prowadzenieEwidencjiSkladuRodziny = parametrService.czyWłączoneRodziny(LocalDate.now());
    }
    @After(on = {"nowy", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", 
            "usunUzyskany", "dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
            "dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny",
            "usunRyczalt", "obliczRyczalt", "obliczDochodZHektara", "przelicz", "podzielPodatek"}, 
            stages = LifecycleStage.ActionBeanResolution)
    public void setUpPracownik(){
        // The Shiro principal must be a Pracownik, or the cast throws ClassCastException. This
        // runs right after the bean is resolved, only for the listed form events.
        pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
    }
    @Before(on = {"nowy", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", 
            "usunUzyskany", "dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
            "dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny",
            "usunRyczalt", "obliczRyczalt", "obliczDochodZHektara", "przelicz", "podzielPodatek"}, 
            stages = LifecycleStage.HandlerResolution)
    public void setUpZasoby(){
        // Loaded before the handler runs for each form event, so the form has the full list
        // whichever handler returns to it; zapisz and wylicz are not in the list.
        zasoby = zasobDAO.znajdzWszystko();
    }
    @Before(on = {"nowy", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", 
            "usunUzyskany", "dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
            "dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny",
            "usunRyczalt", "obliczRyczalt", "obliczDochodZHektara", "przelicz", "podzielPodatek"}, 
            stages = LifecycleStage.HandlerResolution)
    public void setUpTytulyPrawne(){
        // Full list here; nowy replaces it with the titles for the application's Zasob when one is
        // set.
        tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
    }
    @Before(on = {"nowy", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", 
            "usunUzyskany", "dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
            "dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny",
            "usunRyczalt", "obliczRyczalt", "obliczDochodZHektara", "przelicz", "podzielPodatek"}, 
            stages = LifecycleStage.HandlerResolution)
    public void setUpFaktury(){
        faktury = fakturyDAO.znajdzWszystko();
    }
    
    @Override
    public List<Osoba> wynajmujacy() {
        // Starts from current landlords sorted by surname. The application's own landlord is
        // appended when the query did not return it, so a value already chosen still appears;
        // contains relies on Osoba equality, and the returned list must accept add.
        List<Osoba> wynajmujacy = osobaDAO.zakres(null, null, Constants.TypSortowania.SORT_BY_NAZWISKO,
                Osoba.Archiwizacja.AKTUALNY, Osoba.Typ.WYNAJMUJACY);
        if (wniosek != null && wniosek.getWynajmujacy() != null && !wynajmujacy.contains(wniosek.getWynajmujacy())) {
            wynajmujacy.add(wniosek.getWynajmujacy());
        }
        return wynajmujacy;
    }
    
    @HandlesEvent("nowy")
    public Resolution nowy() throws Exception {
        // the applicant has no family yet - create one starting yesterday
        try {
            // The returned family is not used; the call only detects, through
            // CzlonkostwoException, that none exists on the current date.
            rodzinaService.rodzina(osoba, LocalDate.now());
        } catch (CzlonkostwoException e) {
            rodzinaService.utworz(osoba, LocalDate.now().minusDays(1));
        }
        try {
            // Copying from staryWniosek takes priority; otherwise a fresh application is built for
            // osoba. Both paths receive pracownik, set earlier by setUpPracownik.
            if (staryWniosek != null) {
                wniosek = wniosekMieszkaniowyService.nowy(staryWniosek, pracownik);
            } else {
                wniosek = wniosekMieszkaniowyService.nowy(osoba, pracownik);
            }
        } catch (CzlonkostwoException e) {
            // A membership problem while building aborts the form. The message is flashed with the
            // bean so it survives the redirect to the applicant's page.
            getContext().getMessages().add(new SimpleMessage(e.getMessage()));
            return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz")
                    .addParameter("wnioskodawca", osoba.getId())
                    .flash(this);
        }
        if (wniosek.getZasob() != null) {
            // Replaces the full list loaded before the handler with only the titles for the chosen
            // Zasob.
            tytulyPrawne = tytulPrawnyDAO.znajdzWszystkoDlaZasobu(wniosek.getZasob());
        }
        if(osoba.getDataUrodzenia() == null){
            // Only a warning: the form still opens without a birth date.
            getCtx().getMessages().add(new SimpleMessage("Osoba nie posiada daty urodzenia, która wymagana jest na "
                    + "papierowym formularzu wniosku o dodatek."));
        }
        // The form edits these parent-bean copies, and zapisz passes them to the service alongside
        // wniosek.
        dochodyUzyskane = wniosek.getDochodyUzyskane();
        dochodyUtracone = wniosek.getDochodyUtracone();
        zaswiadczeniaDochodowe = wniosek.getZaswiadczeniaDochodowe();
        obliczonyDochod = wniosek.getObliczonyDochod();
        // Tells the form page which tab to open first.
        getContext().getRequest().setAttribute("activeTab","panel-dane");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }
    
    @ValidationMethod(on = {"zapisz", "wylicz"})
    public void validate() {
        // Runs only for zapisz and wylicz, after binding; any error added here stops the handler
        // and Stripes returns to the form.
        ValidationErrors errors = getCtx().getValidationErrors();
        if (wniosek.getDataDnia() == null){
            errors.add("wniosek.dataDnia", new SimpleError("Data nie może być pusta."));
        }
        // Date.after is strict, so equal dates pass: filing on 10 March with a lease ending on 10
        // March is accepted, but filing on 11 March is rejected.
        if (wniosek.getDataKoncaNajmu() != null && wniosek.getDataDnia() != null
                && wniosek.getDataDnia().after(wniosek.getDataKoncaNajmu())) {
            errors.add("wniosek.dataKoncaNajmu", new SimpleError("Data końca najmu nie może być wcześniejsza niż data "
                    + "składania wniosku."));
        }
        // Zero or a negative count fails; 1 is the lowest value accepted.
        if (wniosek.getIloscOsob() < 1) {
            errors.add("wniosek.iloscOsob", new SimpleError("Liczba osób nie może być mniejsza niż 1."));
        }
        if (wniosek.getPowierzchnia() < 1) {
            errors.add("wniosek.powierzchnia", new SimpleError("Liczba osób nie może być mniejsza niż 1."));
        }
        // Null and empty string both count as missing; a value made only of spaces passes.
        if (Strings.isNullOrEmpty(wniosek.getNumer())) {
            errors.add("wniosek.numer", new SimpleError("Numer wniosku nie może być pusty!"));
        }
    }
    
    /**
     * Runs after binding for zapisz and the recalculation events, before validate and the handler,
     * so empty rows added on the form never reach the calculations or the save.
     */
    @After(on={"zapisz", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", 
            "usunUzyskany", "dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
            "dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny",
            "usunRyczalt", "obliczRyczalt", "obliczDochodZHektara", "przelicz", "podzielPodatek"}, 
            stages = LifecycleStage.BindingAndValidation)
    public void obetnijPodKwoty() {
        // drops sub-amounts that are empty or zero and have no description
        Predicate<PodKwota> predicate = (PodKwota podKwota) -> (podKwota.getWartosc() == null || podKwota.getWartosc().compareTo(BigDecimal.ZERO) == 0)
                && Strings.isNullOrEmpty(podKwota.getOpis());
        // compareTo is used rather than equals, so 0.00 counts as zero, while a 0.00 row with a
        // description is kept. Both lists are changed in place and must be modifiable.
        Iterables.removeIf(wniosek.getPodWydatki(), predicate);
        Iterables.removeIf(wniosek.getPodDochody(), predicate);
    }
    
    @HandlesEvent("zapisz")
    public Resolution zapisz() {
        // Saved without "Przelicz dochód": the income is computed as that button does.
        if (obliczonyDochod == null || obliczonyDochod.getDochodGospodarstwa() == null) {
            przelicz();
        }
        // Saves the application together with the separately edited income collections and the
        // computed income held on the bean.
        wniosekMieszkaniowyService.zapisz(wniosek, zaswiadczeniaDochodowe, dochodyUzyskane, 
                dochodyUtracone, obliczonyDochod);
        // Autonumbering changes are recorded only after the save call returns.
        autonumeracjaService.zapiszZmianyWAutonumeracji(wniosek);
        // Redirecting after the save keeps a page reload from repeating it.
        return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz")
                .addParameter("wniosek", wniosek.getId());
    }

    @HandlesEvent("wylicz")
    public Resolution wylicz() {
        // A forward keeps this request, so the target bean sees the same bound parameters;
        // validate has already passed by this point.
        return new ForwardResolution(WyliczenieWnioskuMieszkaniowegoActionBean.class, "wylicz");
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public List<Zasob> getZasoby() {
        return zasoby;
    }

    public void setZasoby(List<Zasob> zasoby) {
        this.zasoby = zasoby;
    }

    public List<TytulPrawny> getTytulyPrawne() {
        return tytulyPrawne;
    }

    public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
        this.tytulyPrawne = tytulyPrawne;
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }
    
    public Wniosek getStaryWniosek() {
        return staryWniosek;
    }
    
    public void setStaryWniosek(Wniosek staryWniosek) {
        this.staryWniosek = staryWniosek;
    }

    public boolean isProwadzenieEwidencjiSkladuRodziny() {
        return prowadzenieEwidencjiSkladuRodziny;
    }

    public void setProwadzenieEwidencjiSkladuRodziny(boolean prowadzenieEwidencjiSkladuRodziny) {
        this.prowadzenieEwidencjiSkladuRodziny = prowadzenieEwidencjiSkladuRodziny;
    }
}
