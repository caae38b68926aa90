/*
 * Edits seven Parametr rows that hold the description markers for payout decisions, one for each
 * code in Constants. Before showZnaczniki or zapiszZnaczniki runs, loadZnaczniki fills each marker
 * that request binding left null with the row valid today. zapiszZnaczniki then updates all seven,
 * writes one journal entry and forwards back to the same page. If the WYNAJ_WYNAJ row is missing,
 * a new one is built in memory so the page and the save still have an object.
 */
package pl.ixranix.mieszkanie.action.szablony;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.SZABLON_ZNACZNIKA_DECYZJI;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;

import java.time.LocalDate;
import java.util.Date;

import javax.persistence.NoResultException;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.common.time.Dates;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@RequiresAuthentication
public class ZnacznikiDecyzjiActionBean extends MainActionBean {

    @Autowired
    private ParametrDAO parametrDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    /**
     * Each marker's tresc is required only for zapiszZnaczniki, and showZnaczniki skips validation
     * anyway.
     */
    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisWnWn;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisZarzZarz;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisWnZarz;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisZarzWn;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisZarzZero;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisWnZero;

    @ValidateNestedProperties({
            @Validate(on = {"zapiszZnaczniki"}, field = "tresc", required = true)
    })
    private Parametr decyzjaOpisWynajWynaj;

    @Before(on = {"showZnaczniki", "zapiszZnaczniki"})
    public void loadZnaczniki() {
        // One Date is shared by all seven lookups, so they all select the rows valid on the same
        // instant.
        Date dzis = new Date();
        if (decyzjaOpisWnWn == null) {
            // Only the WYNAJ_WYNAJ lookup below catches NoResultException, so a missing row for
            // any of these six codes ends the request with that exception.
            this.decyzjaOpisWnWn = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, dzis);
        }
        if (decyzjaOpisZarzZarz == null) {
            this.decyzjaOpisZarzZarz = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, dzis);
        }
        if (decyzjaOpisWnZarz == null) {
            this.decyzjaOpisWnZarz = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, dzis);
        }
        if (decyzjaOpisZarzWn == null) {
            this.decyzjaOpisZarzWn = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, dzis);
        }
        if (decyzjaOpisZarzZero == null) {
            this.decyzjaOpisZarzZero = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, dzis);
        }
        if (decyzjaOpisWnZero == null) {
            this.decyzjaOpisWnZero = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, dzis);
        }
        if (decyzjaOpisWynajWynaj == null) {
            try {
                this.decyzjaOpisWynajWynaj = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WYNAJ_WYNAJ, dzis);
            } catch (NoResultException nre) {
                // brak parametru w bazie - nowy, ważny od początku bieżącego roku
                this.decyzjaOpisWynajWynaj = new Parametr();
                // The new marker gets its kod and a fixed display name here, and it is not written
                // to the database until zapiszZnaczniki.
                this.decyzjaOpisWynajWynaj.setKod(Constants.DECYZJA_OPIS_WYPLATY_WYNAJ_WYNAJ);
                this.decyzjaOpisWynajWynaj.setNazwa("Znacznik opisu decyzji dla wynajmującego");
                // withDayOfYear(1) moves today's date to the first day of the same year.
                this.decyzjaOpisWynajWynaj.setWaznyOd(Dates.from(LocalDate.now().withDayOfYear(1)));
            }
        }
    }


    /**
     * Without validation, opening the page does not report errors for the required tresc fields.
     */
    @DontValidate
    @RequiresPermissions({"ustawienia:update"})
    public Resolution showZnaczniki() {
        return new ForwardResolution("/jsp/dane/znaczniki.jsp");
    }

    @RequiresPermissions({"ustawienia:update"})
    public Resolution zapiszZnaczniki() {
        // All seven markers are saved on each submit, whether or not each one changed.
        parametrDAO.uaktualnij(decyzjaOpisWnWn);
        parametrDAO.uaktualnij(decyzjaOpisZarzZarz);
        parametrDAO.uaktualnij(decyzjaOpisWnZarz);
        parametrDAO.uaktualnij(decyzjaOpisZarzWn);
        parametrDAO.uaktualnij(decyzjaOpisZarzZero);
        parametrDAO.uaktualnij(decyzjaOpisWnZero);
        parametrDAO.uaktualnij(decyzjaOpisWynajWynaj);
        // One journal entry covers all seven updates, with the fixed object number 1 and an empty
        // description.
        pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, SZABLON_ZNACZNIKA_DECYZJI, 1, "");
        // A forward rather than a redirect keeps the bound markers for the page, so a browser
        // refresh sends the save again.
        return new ForwardResolution("/jsp/dane/znaczniki.jsp");
    }

    /**
     * These getter and setter pairs let Stripes bind nested parameters such as
     * decyzjaOpisWnWn.tresc into the fields and let the page read them.
     */
    public Parametr getDecyzjaOpisWnWn() {
        return decyzjaOpisWnWn;
    }

    public void setDecyzjaOpisWnWn(Parametr decyzjaOpisWnWn) {
        this.decyzjaOpisWnWn = decyzjaOpisWnWn;
    }

    public Parametr getDecyzjaOpisZarzZarz() {
        return decyzjaOpisZarzZarz;
    }

    public void setDecyzjaOpisZarzZarz(Parametr decyzjaOpisZarzZarz) {
        this.decyzjaOpisZarzZarz = decyzjaOpisZarzZarz;
    }

    public Parametr getDecyzjaOpisWnZarz() {
        return decyzjaOpisWnZarz;
    }

    public void setDecyzjaOpisWnZarz(Parametr decyzjaOpisWnZarz) {
        this.decyzjaOpisWnZarz = decyzjaOpisWnZarz;
    }

    public Parametr getDecyzjaOpisZarzWn() {
        return decyzjaOpisZarzWn;
    }

    public void setDecyzjaOpisZarzWn(Parametr decyzjaOpisZarzWn) {
        this.decyzjaOpisZarzWn = decyzjaOpisZarzWn;
    }

    public Parametr getDecyzjaOpisZarzZero() {
        return decyzjaOpisZarzZero;
    }

    public void setDecyzjaOpisZarzZero(Parametr decyzjaOpisZarzZero) {
        this.decyzjaOpisZarzZero = decyzjaOpisZarzZero;
    }

    public Parametr getDecyzjaOpisWnZero() {
        return decyzjaOpisWnZero;
    }

    public void setDecyzjaOpisWnZero(Parametr decyzjaOpisWnZero) {
        this.decyzjaOpisWnZero = decyzjaOpisWnZero;
    }

    public Parametr getDecyzjaOpisWynajWynaj() {
        return decyzjaOpisWynajWynaj;
    }

    public void setDecyzjaOpisWynajWynaj(Parametr decyzjaOpisWynajWynaj) {
        this.decyzjaOpisWynajWynaj = decyzjaOpisWynajWynaj;
    }
}
