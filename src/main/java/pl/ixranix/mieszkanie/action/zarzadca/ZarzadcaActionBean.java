/*
 * Shows, edits, saves, deletes and searches Zarzadca records, with Stripes binding request
 * parameters into zarzadca. After binding and validation, setUpZasoby loads every Zasob so any
 * view can list them. For "zapisz", the annotation rules check lengths and formats, validate()
 * adds cross-field checks, and zapisz persists the record and redirects to its pokaz view. For
 * "usun", validateUsun refuses while osoby are attached; otherwise usun deletes the record and
 * redirects to the list. findZarzadcy uses the bound zarzadca as a query and picks a full or mini
 * result view from the miniFind flag.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.common.validation.PESEL;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.context.AdresyContext;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.ZasobDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.service.ZarzadcaService;
import pl.ixranix.mieszkanie.utils.Validator;

@Component
@RequiresAuthentication
public class ZarzadcaActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaService zarzadcaService;
    @Autowired
    private AdresyContext adresy;
    @Autowired
    private ZasobDAO zasobDAO;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    /**
     * Rules run only on "zapisz"; the postal code mask accepts a value such as "12-345", whose six
     * characters match maxlength 6. The upowAdres fields are optional here because validate()
     * requires them only when an upow name is filled in.
     */
    @ValidateNestedProperties({
        @Validate(field = "nazwa", required = true, maxlength = 255, on = "zapisz"),
        @Validate(field = "adres.nrDomu", required = true, maxlength = 10, on = "zapisz"),
        @Validate(field = "adres.nrMieszkania", maxlength = 10, on = "zapisz"),
        @Validate(field = "adres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = true, maxlength = 6, on = "zapisz"),
        @Validate(field = "email.adres", mask = "^[_a-zA-Z0-9-]+(\\.[_a-zA-Z0-9-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]{1,})*\\.([a-zA-Z]{2,}){1}$", maxlength = 200, on = "zapisz"),
        @Validate(field = "upowAdres.nrDomu", required = false, maxlength = 10, on = "zapisz"),
        @Validate(field = "upowAdres.nrMieszkania", required = false, maxlength = 10, on = "zapisz"),
        @Validate(field = "upowAdres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = false, maxlength = 6, on = "zapisz"),
        @Validate(field = "adres.miejscowosc", required = true, on = "zapisz"),
        @Validate(field = "adres.wojewodztwo", required = true, on = "zapisz"),
        @Validate(field = "adres.gmina", required = true, on = "zapisz"),
        @Validate(field = "konto.numer", required = false, maxlength = 32, on = "zapisz")
    })
    private Zarzadca zarzadca;
    /**
     * A Boolean rather than a boolean, so it stays null when the parameter is missing;
     * findZarzadcy treats null the same as false.
     */
    private Boolean miniFind;
    private List<Zasob> zasoby;
    private List<Zarzadca> zarzadcy;

    /**
     * Runs after the binding and validation stage of each request, before the event handler, so
     * every view rendered by this bean can read zasoby.
     */
    @After(stages = {LifecycleStage.BindingAndValidation})
    public void setUpZasoby() {
        zasoby = zasobDAO.znajdzWszystko();
    }

    /**
     * A request without an event name is handled here and shows the record.
     */
    @DefaultHandler
    @HandlesEvent("pokaz")
    public Resolution pokaz() {
        return new ForwardResolution("/jsp/zarzadca/widok.jsp");
    }

    @HandlesEvent("edytuj")
    public Resolution edycja() {
        return new ForwardResolution("/jsp/zarzadca/formularz.jsp");
    }

    /**
     * Runs only for "zapisz". The bank number is checked only when konto exists and its numer is
     * non-empty, so a blank number passes.
     */
    @ValidationMethod(on = "zapisz")
    public void validate() {
        if (zarzadca.getKonto() != null && !StringUtils.isEmpty(zarzadca.getKonto().getNumer()) && !Validator.isValidNRB(zarzadca.getKonto().getNumer())) {
            getCtx().getValidationErrors().add("zarzadca.konto.numer", new LocalizableError("error.iban"));
        }
        // Filling in either upowImie or upowNazwisko makes the whole upow address mandatory; if
        // both are empty, upowAdres is not checked at all.
        if (!StringUtils.isEmpty(zarzadca.getUpowImie()) || !StringUtils.isEmpty(zarzadca.getUpowNazwisko())) {
            if (zarzadca.getUpowAdres() == null) {
                // If no address object was bound, one error is reported for the whole address
                // instead of one per field.
                getCtx().getValidationErrors().add("Osoba upoważniona", new LocalizableError("error.adres"));
            } else {
                // Gmina, miejscowosc and wojewodztwo are checked only for null, while nrDomu and
                // kodPocztowy are strings tested with isEmpty, so an empty string also fails.
                if (zarzadca.getUpowAdres().getGmina() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.gmina", new LocalizableError("error.gmina"));
                }
                if (zarzadca.getUpowAdres().getMiejscowosc() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.miejscowosc", new LocalizableError("error.miejscowosc"));
                }
                if (zarzadca.getUpowAdres().getWojewodztwo() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.wojewodztwo", new LocalizableError("error.wojewodztwo"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getNrDomu())) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.nrDomu", new LocalizableError("validation.required.valueNotPresent"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getKodPocztowy())) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.kodPocztowy", new LocalizableError("validation.required.valueNotPresent"));
                }
            }
        }
        // The PESEL number is checked only when a pesel object is present, and then its numer must
        // pass PESEL.isValid.
        if (zarzadca.getPesel() != null) {
            if (!PESEL.isValid(zarzadca.getPesel().getNumer())) {
                getCtx().getValidationErrors().add("zarzadca.pesel.numer", new SimpleError("Numer pesel musi być porawnym numerem pesel!"));
            }
        }
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("zarzadca:update")
    public Resolution zapisz() {
        zarzadcaService.zapisz(zarzadca);
        // The id is read after zapisz returns, and the redirect opens the pokaz view of that saved
        // record.
        return new RedirectResolution(ZarzadcaActionBean.class, "pokaz").addParameter("zarzadca", zarzadca.getId());
    }

    /**
     * Deletion is refused while getOsoby is non-empty; the error is global and not tied to any
     * field.
     */
    @ValidationMethod(on = "usun")
    public void validateUsun() {
        if (!zarzadca.getOsoby().isEmpty()) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można usunąć zarządcy, ponieważ do zarządcy przypisani są wnioskodawcy."));
        }
    }

    @HandlesEvent("usun")
    @RequiresPermissions("zarzadca:update")
    public Resolution usun() {
        zarzadcaService.usun(zarzadca);
        // The record no longer exists, so the redirect goes to the list instead of pokaz.
        return new RedirectResolution(ListaZarzadcowActionBean.class, "lista");
    }

    @RequiresPermissions("zarzadca:read")
    public Resolution findZarzadcy() {
        // mark the search as in progress for the view
        getCtx().getRequest().setAttribute("findInProgress", new Boolean(true));

        // The page count is fixed at 1, so all results are shown as a single page.
        getCtx().setIloscStron(1L);
        setZarzadcy(zarzadcaDAO.findPodobneByQuery(getZarzadca()));
        // The null check comes first because unboxing a null Boolean would throw.
        if(getMiniFind()!=null&&getMiniFind()){
            return new ForwardResolution("/jsp/zarzadca/miniFind.jsp");
        }
        return new ForwardResolution("/jsp/zarzadca/lista.jsp");
    }
    
    /**
     * Has no permission annotation, so only the class-level login requirement applies.
     */
    public Resolution showMiniFind(){
        return new ForwardResolution("/jsp/zarzadca/miniFind.jsp");
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public List<Zasob> getZasoby() {
        return zasoby;
    }

    public void setZasoby(List<Zasob> zasoby) {
        this.zasoby = zasoby;
    }

    public AdresyContext getAdresy() {
        return adresy;
    }

    public Boolean getMiniFind() {
        return miniFind;
    }

    public void setMiniFind(Boolean miniFind) {
        this.miniFind = miniFind;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }
}
