/*
 * Shows, edits and deletes an existing applicant, and serves the client-history view and the view
 * of decisions grouped by application. pokaz stores the bound applicant in the context as the
 * current applicant, and showDecyzjeWgWnioskow later reloads that applicant by id. edytuj shows
 * the same form used for new applicants, and zapisz updates the record through OsobaService. usun
 * is guarded by validateDelete, which refuses while linked records exist. Hooks run after binding:
 * every event gets the letter-type map, and edytuj and zapisz also get the manager list and the
 * file-number flag.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.exceptions.OsobaServiceException;
import pl.ixranix.mieszkanie.orm.dao.CzlonkostwoDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;

@Component
@Scope("prototype")
@RequiresAuthentication
public class WnioskodawcaActionBean extends MainActionBean {

    @Autowired
    private OsobaService osobaService;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private PismaService pismaService;
    @Autowired
    private AdresBean adresy;
    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private CzlonkostwoDAO czlonkostwoDAO;
    /**
     * Recomputed after binding for edytuj and zapisz, overwriting any bound value; other events
     * keep whatever binding left, which is false by default.
     */
    private boolean czyNrKartoteki;
    /**
     * The same rules as on the new-applicant form, checked only on zapisz; pokaz, edytuj and usun
     * bind the applicant without them.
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
    private List<Zarzadca> zarzadcy;
    /**
     * Letter types available for an applicant, filled after binding for every event.
     */
    private Map<SzablonPisma.TypPisma, String> typyPism;
    /**
     * Message for the decisions view; only showDecyzjeWgWnioskow sets it.
     */
    private String komunikat;

    @After(stages = LifecycleStage.BindingAndValidation, on = {"edytuj", "zapisz"})
    public void setUpZarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
        czyNrKartoteki = parametrService.czyNumerKartoteki(LocalDate.now());
    }

    /**
     * Has no "on" attribute, so it runs for every event, including historia and
     * showDecyzjeWgWnioskow.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpTypyPism() {
        typyPism = pismaService.mapaTypówPismDlaWnioskodawcy();
    }

    @HandlesEvent("pokaz")
    @RequiresPermissions("wnioskodawca:read")
    public Resolution pokaz() {
        // Makes this applicant the context's current one, which showDecyzjeWgWnioskow depends on.
        getCtx().setAktualnyWnioskodawca(wnioskodawca);
        return new ForwardResolution("/jsp/wnioskodawca/wnioskodawca.jsp");
    }

    @HandlesEvent("edytuj")
    @RequiresPermissions("wnioskodawca:update")
    public Resolution edytuj() {
        // Repeats the flag lookup that setUpZarzadcy already made; the JSP is the form shared with
        // the new-applicant bean.
        czyNrKartoteki = parametrService.czyNumerKartoteki(LocalDate.now());
        return new ForwardResolution("/jsp/wnioskodawca/newWnioskodawca.jsp");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("wnioskodawca:update")
    public Resolution zapisz() {
        // On success, the redirect starts a new request for pokaz, so reloading the page after
        // saving does not send the form again.
        try {
            osobaService.uaktualnij(wnioskodawca);
        } catch (OsobaServiceException e) {
            getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(e.getBledy()));
            return getCtx().getSourcePageResolution();
        }
        return new RedirectResolution(WnioskodawcaActionBean.class, "pokaz").addParameter("wnioskodawca", wnioskodawca.getId());
    }

    /**
     * Each non-empty linked collection adds its own global error, so a person with both housing
     * applications and invoices gets two messages. Any of these errors stops Stripes from calling
     * usun. All four collections must be non-null.
     */
    @ValidationMethod(on = "usun")
    public void validateDelete() {
        if (!wnioskodawca.getWnioski().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Wnioskodawca posiada wnioski mieszkaniowe."));
        }
        if (!wnioskodawca.getWnioskiEnergetyczne().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Wnioskodawca posiada wnioski energetyczne."));
        }
        if (!wnioskodawca.getPisma().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Wnioskodawca posiada pisma."));
        }
        if (!wnioskodawca.getFaktury().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Wnioskodawca posiada faktury."));
        }
    }

    @HandlesEvent("usun")
    @RequiresPermissions("wnioskodawca:delete")
    public Resolution usun() {
        try {
            // The service can still refuse; its errors then go back to the source page, as in
            // zapisz.
            osobaService.usun(wnioskodawca);
        } catch (OsobaServiceException e) {
            getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(e.getBledy()));
            return getCtx().getSourcePageResolution();
        }
        return new RedirectResolution(ListaWnioskodawcowActionBean.class, "lista");
    }

    /**
     * Without HandlesEvent, Stripes names this event after the method, historia.
     */
    @RequiresPermissions("wnioskodawca:read")
    public Resolution historia() {
      return new ForwardResolution("/jsp/wnioskodawca/rodzina/historiaKlienta.jsp");
    }

    /**
     * Holding either permission is enough, because the two are combined with OR.
     */
    @RequiresPermissions(value={"decyzja:read","wniosek:read"},logical=Logical.OR)
    public Resolution showDecyzjeWgWnioskow() {
        // The applicant is loaded again by the id stored in the session context, not taken from
        // the bound form field. The context must already hold a current applicant.
        setWnioskodawca(osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId()));
        // This sorts the entity's own application list in place, so the JSP sees it ordered. The
        // elements must be Comparable and the list must not be null.
        Collections.sort(getWnioskodawca().getWnioski());
        // mode=1 marks a return after a refused delete. Only the exact string "1" triggers the
        // message, and a missing parameter leaves komunikat null.
        if(getCtx().getRequest().getParameter("mode")!=null && getCtx().getRequest().getParameter("mode").equals((new Integer(1)).toString())){
            setKomunikat("Nie można usunąć decyzji, jest powiązana z pozycjami na listach.");
        }
        return new ForwardResolution("/jsp/decyzja/decyzjeWgWnioskow.jsp");

    }

    /**
     * Memberships of the person in families, for the client history view.
     */
    public List<Czlonkostwo> getCzlonkostwa() {
        // Queries the DAO again on each call, so every use in a view runs a new lookup.
        return czlonkostwoDAO.znajdzWszystkie(wnioskodawca);
    }

    public boolean isCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(boolean czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    public Osoba getWnioskodawca() {
        return wnioskodawca;
    }

    public void setWnioskodawca(Osoba wnioskodawca) {
        this.wnioskodawca = wnioskodawca;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public Map<SzablonPisma.TypPisma, String> getTypyPism() {
        return typyPism;
    }

    public void setTypyPism(Map<SzablonPisma.TypPisma, String> typyPism) {
        this.typyPism = typyPism;
    }

    public AdresBean getAdresy() {
        return adresy;
    }

    public String getKomunikat() {
        return komunikat;
    }

    public void setKomunikat(String komunikat) {
        this.komunikat = komunikat;
    }
}
