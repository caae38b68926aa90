/*
 * Creates a new property manager through a form. nowy asks ZarzadcaService for a fresh instance
 * and shows the form. zapisz is checked first by the field rules on zarzadca and then by validate,
 * which adds cross-field and uniqueness errors. On success it saves through the service and
 * redirects to the manager's detail view. The resource list for the form is reloaded after binding
 * on every request, and getAdresy exposes the address context to the JSP.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.After;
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
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.ZarzadcaService;
import pl.ixranix.mieszkanie.utils.Validator;

@Component
@RequiresAuthentication
public class NowyZarzadcaActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private ZasobDAO zasobDAO;
    @Autowired
    private AdresyContext adresy;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private ZarzadcaService zarzadcaService;
    /**
     * These rules apply only to the zapisz event. The postal code mask takes two digits, a dash
     * and three digits, such as 12-345, which is why its maximum length is 6. The authorised
     * person's address fields are optional here and are checked conditionally in validate.
     */
    @ValidateNestedProperties(value = {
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
    private List<Zasob> zasoby;

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpZasoby() {
        // Loaded after binding on every event, so every rendering of the form has the list.
        zasoby = zasobDAO.znajdzWszystko();
    }

    @HandlesEvent("nowy")
    @RequiresPermissions("zarzadca:create")
    public Resolution nowy() {
        // The manager is built by the service, not by binding, so the form opens with whatever
        // values the service sets.
        zarzadca = zarzadcaService.nowy();
        return new ForwardResolution("/jsp/zarzadca/formularz.jsp");
    }

    @ValidationMethod(on = "zapisz")
    public void validate() {
        // The account number is checked with Validator.isValidNRB only when an account object
        // exists and its number is non-empty, so a blank number is allowed.
        if (zarzadca.getKonto() != null && !StringUtils.isEmpty(zarzadca.getKonto().getNumer()) && !Validator.isValidNRB(zarzadca.getKonto().getNumer())) {
            getCtx().getValidationErrors().add("zarzadca.konto.numer", new LocalizableError("error.iban"));
        }
        // Giving either the authorised person's first name or surname makes their address
        // mandatory. With no address object a single error is added; otherwise each missing part
        // gets its own error keyed to its form field.
        if (!StringUtils.isEmpty(zarzadca.getUpowImie()) || !StringUtils.isEmpty(zarzadca.getUpowNazwisko())) {
            if (zarzadca.getUpowAdres() == null) {
                getCtx().getValidationErrors().add("Osoba upoważniona", new LocalizableError("error.adres"));
            } else {
                if (zarzadca.getUpowAdres().getGmina() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.gmina.id", new LocalizableError("error.gmina"));
                }
                if (zarzadca.getUpowAdres().getMiejscowosc() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.miejscowosc.id", new LocalizableError("error.miejscowosc"));
                }
                if (zarzadca.getUpowAdres().getWojewodztwo() == null) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.wojewodztwo.id", new LocalizableError("error.wojewodztwo"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getNrDomu())) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.nrDomu", new LocalizableError("validation.required.valueNotPresent"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getKodPocztowy())) {
                    getCtx().getValidationErrors().add("zarzadca.upowAdres.kodPocztowy", new LocalizableError("validation.required.valueNotPresent"));
                }
            }
        }

        // Name uniqueness uses a query-by-example object that holds only the name, so matching
        // depends on that field alone. Each existing manager found adds one error naming its id.
        Zarzadca tempZarzadca = new Zarzadca();
        tempZarzadca.setNazwa(getZarzadca().getNazwa());
        List<Zarzadca> listaPodobnych = zarzadcaDAO.znajdzPoAtrybutach(tempZarzadca);
        for (Zarzadca podobny : listaPodobnych) {
            getCtx().getValidationErrors().add("zarzadca.nazwa", new SimpleError("Istnieje już zarządca o tej nazwie z id: " + podobny.getId()));
        }
        // A parameter read for today's date turns the same-address check on or off. When it is on,
        // a copy of the submitted address serves as the example, and each match adds a global
        // error naming that manager.
        if (parametrService.czyTenSamAdresZarzadcy(LocalDate.now())) {
            tempZarzadca = new Zarzadca();
            tempZarzadca.setAdres(new Adres(zarzadca.getAdres()));
            listaPodobnych = zarzadcaDAO.znajdzPoAtrybutach(tempZarzadca);
            for (Zarzadca podobny : listaPodobnych) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Istniejej już zarządca spod tego adresu i jest nim: " + podobny.getNazwa()));
            }
        }
        // PESEL is checked only when a pesel object was bound; its number is then validated with
        // PESEL.isValid.
        if (zarzadca.getPesel() != null && !PESEL.isValid(zarzadca.getPesel().getNumer())) {
            getCtx().getValidationErrors().add("zarzadca.pesel.numer", new SimpleError("Numer pesel musi być porawnym numerem pesel!"));
        }
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("zarzadca:create")
    public Resolution zapisz() {
        // The redirect below reads the id after saving, so zapisz must leave the manager with its
        // id set. Because the browser is redirected, refreshing the page reloads the pokaz view
        // instead of repeating the save.
        zarzadcaService.zapisz(zarzadca);
        return new RedirectResolution(ZarzadcaActionBean.class, "pokaz").addParameter("zarzadca", zarzadca.getId());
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
}
