/*
 * Stripes action bean that handles one energy-allowance application (wniosek): it shows, edits,
 * saves, deletes, discontinues (umorz), accepts and calculates it, and shows its payment schedule.
 * Stripes binds the request into the `wniosek` field and runs the declared checks and validation
 * methods. For "edytuj" and "zapisz" it then runs `beforeEdit` to load the lists the form needs.
 * After that the event handler calls a service and forwards to a JSP or redirects. Several
 * handlers store the current application id and applicant in the shared context returned by
 * `getCtx()`, where later requests can read them.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.util.List;
import java.util.Objects;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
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

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.WersjaPozycjiHarmonogramuService;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;

/**
 * Prototype scope gives every lookup of this bean its own instance, so the per-request fields
 * below are not shared between lookups; every event also requires an authenticated user.
 */
@Component
@Scope("prototype")
@RequiresAuthentication
public class WniosekEnergetycznyActionBean extends MainActionBean {
    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private DecyzjaDAO decyzjaDAO;
    @Autowired
    private WniosekEnergetycznyService wniosekEnergetycznyService;
    @Autowired
    private WersjaPozycjiHarmonogramuService wersjaPozycjiHarmonogramuService;
    @Autowired
    private WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;
    /**
     * The required checks apply only to the "zapisz" event, so showing, deleting or calculating an
     * application with empty fields is not rejected here.
     */
    @ValidateNestedProperties({
        @Validate(field = "liczbaOsob", required = true, on = { "zapisz" }),
        @Validate(field = "dataWprowadzenia", required = true, on = { "zapisz" }),
        @Validate(field = "numer", required = true, on = { "zapisz" })})
    private WniosekEnergetyczny wniosek;
    /**
     * Holds the calculation result for wyliczenie.jsp; only `wylicz` sets it.
     */
    private WyliczenieEnergetyczne wyliczenie;
    private List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu;
    /**
     * Filled only by `beforeEdit`, from the applicant and entry date, for the edit form.
     */
    private List<Decyzja> decyzjeMieszkaniowe;
    private List<Decyzja> decyzjeMieszkaniowe31Dni;
    private List<FakturaZaEnergie> faktury;

    /**
     * Default handler, so a request with no event name also shows the application; it records the
     * application and its applicant in the context before forwarding.
     */
    @DefaultHandler
    @HandlesEvent("pokaz")
    public Resolution showWniosek() {
        getCtx().setAktualnyWniosekEnergetycznyId(wniosek.getId());
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());
        return new ForwardResolution("/jsp/wniosekEnergetyczny/widok.jsp");
    }

    /**
     * Adds a global error when any energy decision was issued from this application; any
     * validation error stops the "usun" handler from running.
     */
    @ValidationMethod(on = "usun")
    public void validateDelete() {
        if (!wniosek.getDecyzjeEnergetyczne().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można usunąć wniosku gdyż istnieje decyzja wystawiona na jego podstawie.", new Object[0]));
        }
    }

    @HandlesEvent("usun")
    @RequiresPermissions("wniosek:delete")
    public Resolution deleteWniosek() {
        // The owner's id is read before the service deletes the application, because the redirect
        // to the applicant's list needs it.
        final Integer id = wniosek.getOsoba().getId();
        wniosekEnergetycznyService.usun(wniosek);
        getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto wniosek.", new Object[0]));
        // Redirects after the delete, so refreshing the browser does not repeat the "usun" event.
        return new RedirectResolution(ListaWnioskowEnergetycznychActionBean.class, "lista").addParameter("osoba", id);
    }

    /**
     * Runs after binding and validation for "edytuj" and "zapisz", so `wniosek` is already filled
     * from the request when the form's option lists are loaded.
     */
    @After(on = {"edytuj", "zapisz"}, stages = LifecycleStage.BindingAndValidation)
    public void beforeEdit() {
        // Both decision queries use the applicant and entry date bound from the request; for
        // "zapisz" these are the submitted values, not the stored ones.
        decyzjeMieszkaniowe = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznego(wniosek.getOsoba(), wniosek.getDataWprowadzenia());
        decyzjeMieszkaniowe31Dni = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznegoPlus31Dni(wniosek.getOsoba(), wniosek.getDataWprowadzenia());
        faktury = osobaDAO.znajdzFakturyDlaOsoby(wniosek.getOsoba());   // TODO: co to.... ? jakie to ma zastosowanie do dodatku energetycznego?
    }

    @HandlesEvent("edytuj")
    @RequiresPermissions("wniosek:update")
    public Resolution editWniosek() {
        getCtx().setAktualnyWniosekEnergetycznyId(wniosek.getId());
        // Limited edit mode only adds a warning here; the field locks for that case are applied by
        // `validateUpdate` on save.
        if (wniosek.isOgraniczonaEdycja()) {
            getCtx().getMessages().add(new SimpleMessage("Uwaga! Edytujesz wniosek w trybie ograniczonej edycji - tryb ten uruchamia się gdy wniosek został użyty do stworzenia decyzji. ", new Object[0]));
        }
        return new ForwardResolution("/jsp/wniosekEnergetyczny/formularz.jsp");
    }

    @ValidationMethod(on = "zapisz")
    public void validateUpdate() {
        // The error is keyed to the form field "wniosek.dataWprowadzenia", so the message appears
        // next to that field.
        if (wniosek.getDataWprowadzenia() == null) {
            getCtx().getValidationErrors().add("wniosek.dataWprowadzenia", new SimpleError("Wprowadź datę wprowadzenia wniosku!", new Object[0]));
        }
        //validacja istnienia decyzji
        if (wniosek.getDecyzja() == null) { //jeśli decyzji nie ma - wyświetl komunikat
            // A missing housing decision is only an informational message, not a validation error,
            // so the save still goes ahead.
            getCtx().getMessages().add(new SimpleMessage("Wprowadzono wniosek bez decyzji mieszkaniowej.", new Object[0]));
        }
        // Loads the stored version of the application to compare against the values bound from the
        // request.
        WniosekEnergetyczny _wniosek = wniosekEnergetycznyDAO.znajdzPoId(wniosek.getId());
        // The locked-field checks below apply only once at least one energy decision exists for
        // the stored application.
        if (!_wniosek.getDecyzjeEnergetyczne().isEmpty()) {
            /**
             * Jeśli istnieje już decyzja energetyczna, a ograniczono zmiany
             * wniosku
             */
            WniosekEnergetyczny wniosekZBazy = wniosekEnergetycznyDAO.znajdzPoId(wniosek.getId());
            // `Objects.equals` handles null on either side: stored null and submitted null count
            // as equal, while null against a set decision adds a field error.
            if (!Objects.equals(wniosekZBazy.getDecyzja(), wniosek.getDecyzja())) {
                getCtx().getValidationErrors().add("wniosek.decyzja.id", new SimpleError("Jeśli wydano już decyzję energetyczną nie można zmieniać decyzji mieszkaniowej załączonej do wniosku!", new Object[0]));
            }
            if (!Objects.equals(wniosekZBazy.getDrugaDecyzjaDM(), wniosek.getDrugaDecyzjaDM())) {
                getCtx().getValidationErrors().add("wniosek.drugaDecyzjaDM.id", new SimpleError("Jeśli wydano już decyzję energetyczną nie można zmieniać decyzji mieszkaniowej załączonej do wniosku!", new Object[0]));
            }
            if (!Objects.equals(wniosekZBazy.getFaktura(), wniosek.getFaktura())) {
                getCtx().getValidationErrors().add("wniosek.faktura.id", new SimpleError("Jeśli wydano już decyzję energetyczną nie można zmieniać faktury załączonej do wniosku!", new Object[0]));
            }
            if (!Objects.equals(wniosekZBazy.getLiczbaOsob(), wniosek.getLiczbaOsob())) {
                getCtx().getValidationErrors().add("wniosek.liczbaOsob", new SimpleError("Jeśli wydano już decyzję energetyczną nie można zmieniać liczby osób we wniosku!", new Object[0]));
            }
        }
    }

    @RequiresPermissions("wniosek:update")
    @HandlesEvent("zapisz")
    public Resolution updateWniosek() {
        // Runs only when every validation above passed without errors.
        wniosekEnergetycznyService.updateWniosek(wniosek);
        getCtx().getMessages().add(new SimpleMessage("Poprawnie zaktualizowano wniosek.", new Object[0]));
        // Redirects to the "pokaz" event with the application id, so refreshing the page after a
        // save does not resubmit the form.
        return new RedirectResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
    }

    @HandlesEvent("umorz")
    @RequiresPermissions("wniosek:update")
    public Resolution umarzajWniosek() {
        wniosekEnergetycznyService.umorz(wniosek);
        getCtx().getMessages().add(new SimpleMessage("Umorzono wniosek!", new Object[0]));
        // Forwards to the "pokaz" event in the same request instead of redirecting, so the view is
        // shown from the application already bound in this request.
        return new ForwardResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
    }

    @HandlesEvent("akceptuj")
    @RequiresPermissions("wniosek:update")
    public Resolution akceptujWniosek() {
        wniosekEnergetycznyService.akceptuj(wniosek);
        getCtx().getMessages().add(new SimpleMessage("Aktywowano wniosek!", new Object[0]));
        return new ForwardResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
    }

    @HandlesEvent("wylicz")
    @RequiresPermissions("wniosek:read")
    public Resolution wylicz() {
        // Passes the application's own parameters into the service calculation and keeps the
        // result in `wyliczenie` for the JSP to display.
        wyliczenie = wniosekEnergetycznyService.wyliczenie(wniosek, wniosek.getParametry());
        return new ForwardResolution("/jsp/wniosekEnergetyczny/wyliczenie.jsp");
    }

    @HandlesEvent("harmonogram")
    @RequiresPermissions("wniosek:read")
    public Resolution pokazHarmonogram() {
        // Takes the current schedule entry versions for the application, then attaches to each one
        // the older versions for the same month, with the current version's id passed to the DAO.
        pozycjeHarmonogramu = wersjaPozycjiHarmonogramuService.getAktualneWersjePozycji(wniosek);
        for (WersjaPozycjiHarmonogramu wersja : pozycjeHarmonogramu) {
            wersja.setPoprzednieWersjeHarmonogramu(wersjaPozycjiHarmonogramuDAO.getStarszePozycjeHarmonogramu(wniosek, wersja.getMiesiac(), wersja.getId()));
        }
        // Sets the same context values as `showWniosek`, so pages opened from the schedule view
        // refer to this application.
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());
        getCtx().setAktualnyWniosekEnergetycznyId(wniosek.getId());
        return new ForwardResolution("/jsp/wniosekEnergetyczny/showHarmonogramWyplat.jsp");
    }
    
    
    @HandlesEvent("pokazDoRozpatrzenia")
    @RequiresPermissions("wniosek:update")
    public Resolution showWniosekDoRozpatrzenia(){
        // Sets the same context as `showWniosek` but needs update permission and renders the
        // review page.
        getCtx().setAktualnyWniosekEnergetycznyId(wniosek.getId());
        getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());
        return new ForwardResolution("/jsp/wniosekEnergetyczny/wniosekDoRozpatrzenia.jsp");
    }

    /**
     * Stripes uses this getter and setter pair to bind `wniosek` from the request, and the JSPs
     * read it through the getter.
     */
    public WniosekEnergetyczny getWniosek() {
        return wniosek;
    }

    public void setWniosek(WniosekEnergetyczny wniosek) {
        this.wniosek = wniosek;
    }

    public List<Decyzja> getDecyzjeMieszkaniowe() {
        return decyzjeMieszkaniowe;
    }

    public void setDecyzjeMieszkaniowe(List<Decyzja> decyzjeMieszkaniowe) {
        this.decyzjeMieszkaniowe = decyzjeMieszkaniowe;
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }

    public WyliczenieEnergetyczne getWyliczenie() {
        return wyliczenie;
    }

    public void setWyliczenie(WyliczenieEnergetyczne wyliczenie) {
        this.wyliczenie = wyliczenie;
    }

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu() {
        return pozycjeHarmonogramu;
    }

    public void setPozycjeHarmonogramu(List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu) {
        this.pozycjeHarmonogramu = pozycjeHarmonogramu;
    }

    public List<Decyzja> getDecyzjeMieszkaniowe31Dni() {
        return decyzjeMieszkaniowe31Dni;
    }

    public void setDecyzjeMieszkaniowe31Dni(List<Decyzja> decyzjeMieszkaniowe31Dni) {
        this.decyzjeMieszkaniowe31Dni = decyzjeMieszkaniowe31Dni;
    }
}
