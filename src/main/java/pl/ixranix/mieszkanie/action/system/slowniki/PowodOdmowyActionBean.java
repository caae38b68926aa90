/*
 * Stripes action bean for the list of user refusal reasons, each stored as a Parametr row. pokaz
 * loads the list through ParametrService and forwards to the JSP. zapisz, uaktualnij and usun act
 * on the Parametr bound from the request into powod, write a journal entry through
 * PozycjaDziennikaDAO and redirect back to pokaz. Every event needs an authenticated user, and the
 * three changing events also need the ustawienia:update permission.
 */
package pl.ixranix.mieszkanie.action.system.slowniki;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.PARAMETR;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr.Kod;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@RequiresAuthentication
public class PowodOdmowyActionBean extends MainActionBean {

    @Autowired
    private ParametrDAO parametrDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    private ParametrService parametrService;

    /**
     * Checked only for the zapisz event, so uaktualnij and usun run without this name check.
     */
    @ValidateNestedProperties({
            @Validate(on = {"zapisz"}, field = "nazwa", required = true, minlength = 2)
    })
    private Parametr powod;

    /**
     * Filled only by pokaz, so it stays null during the other events.
     */
    private List<Parametr> odmowy;

    public Resolution pokaz() {
        odmowy = parametrService.powodyOdmowy();
        return new ForwardResolution("/jsp/dane/powodOdmowy/pokaz.jsp");
    }

    @RequiresPermissions("ustawienia:update")
    public Resolution zapisz() {
        // The kod and the fixed valid-from date are set here, so the form need not send them for a
        // new reason.
        powod.setKod(Kod.POWOD_ODMOWY_UZYTKOWNIKA.value());
        powod.setWaznyOd(LocalDates.toDate(LocalDate.parse("2000-01-01")));
        // The new value is the highest existing one plus one, so if the last reason has value 7
        // the new one gets 8.
        BigDecimal ostatniaWartosc = parametrDAO.ostatniPowodOdmowy();
        BigDecimal nowaWartosc = ostatniaWartosc.add(BigDecimal.ONE);
        powod.setWartosc(nowaWartosc);

        parametrDAO.saveOrUpdate(powod);
        // Logged after the save, with the reason's kod and an empty description.
        pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, PARAMETR, powod.getKod(), "");

        // Redirecting rather than forwarding means a browser refresh repeats pokaz, not the save,
        // and pokaz reloads the list.
        return new RedirectResolution(PowodOdmowyActionBean.class, "pokaz");
    }

    @RequiresPermissions("ustawienia:update")
    public Resolution uaktualnij() {
        // Unlike zapisz, kod, wartosc and waznyOd are not set here and stay as bound from the
        // request.
        parametrDAO.uaktualnij(powod);
        pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, PARAMETR, powod.getKod(), powod.getNazwa());
        return new RedirectResolution(PowodOdmowyActionBean.class, "pokaz");
    }

    @RequiresPermissions("ustawienia:update")
    public Resolution usun() {
        // The journal entry is written before the row is removed, using the kod and nazwa held in
        // the bound object.
        pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, PARAMETR, powod.getKod(), powod.getNazwa());
        parametrDAO.usun(powod);
        return new RedirectResolution(PowodOdmowyActionBean.class, "pokaz");
    }

    public List<Parametr> getOdmowy() {
        return odmowy;
    }

    public void setOdmowy(List<Parametr> odmowy) {
        this.odmowy = odmowy;
    }

    public Parametr getPowod() {
        return powod;
    }

    public void setPowod(Parametr powod) {
        this.powod = powod;
    }
}
