/*
 * Manages letter templates of type SzablonPisma through Stripes events: listing them, opening one,
 * creating or updating it, and deleting it. Every handler also requires its own Shiro permission.
 * The show and new handlers put Constants.RODZAJE_PISM into rodzajePism and forward to one shared
 * form JSP. The save handler persists the bound szablonPisma through SzablonPismaDAO, writes a
 * journal entry through PozycjaDziennikaDAO, then redirects back to the show handler with the
 * stored id. The delete handler first asks PismoDAO how many letters use the template and refuses
 * to delete while that count is positive.
 */
package pl.ixranix.mieszkanie.action;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.PismoDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

/**
 * Applied at class level, so every handler needs an authenticated subject in addition to its own
 * permission annotation.
 */
@RequiresAuthentication
public class SzablonyActionBean extends MainActionBean {

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private SzablonPismaDAO szablonPismaDAO;
    @Autowired
    private PismoDAO pismoDAO;

    //
    // Szablony pism
    //
    @ValidateNestedProperties({
        // Each list element must have nazwa only for these two events; any other event binds the
        // list without this check.
        @Validate(field = "nazwa", required = true, on = {"saveOrUpdateSzablon", "saveOrUpdateWyliczenieSzablon"})
    })
    private List<SzablonPisma> szablonyPism;
    @ValidateNestedProperties({
        // The required-nazwa check fires only for saveOrUpdateSzablonPisma, so the show and new
        // events can bind a partial or empty template.
        @Validate(field = "nazwa", required = true, on = {"saveOrUpdateSzablonPisma"})
    })
    private SzablonPisma szablonPisma;
    /**
     * Only showSzablonPisma and newSzablonPisma fill this, so it stays null for the JSP under any
     * other event.
     */
    private Map<Integer, String> rodzajePism;

    @RequiresPermissions("szablonWydruku:read")
    public Resolution showSzablonPisma() {
        rodzajePism = Constants.RODZAJE_PISM;
        // With no id the form opens empty, as in newSzablonPisma; a non-numeric id makes parseInt
        // throw NumberFormatException.
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            setSzablonPisma(szablonPismaDAO.znajdzPoId(Integer.parseInt(id)));
        }
        return new ForwardResolution("/jsp/szablony/pisma/showSzablonPisma.jsp");
    }

    @RequiresPermissions("szablonWydruku:create")
    public Resolution newSzablonPisma() {
        rodzajePism = Constants.RODZAJE_PISM;
        return new ForwardResolution("/jsp/szablony/pisma/showSzablonPisma.jsp");
    }

    @RequiresPermissions("szablonWydruku:create,update")
    public Resolution saveOrUpdateSzablonPisma() {
        // The bound id decides the journal operation: a null id is logged as a save, any other
        // value as an edit.
        int zdarzenie = (getSzablonPisma().getId() == null) ? Constants.DZIENNIK_OPERACJA_ZAPIS : Constants.DZIENNIK_OPERACJA_EDYCJA; // Dodanie, Modyfikacja
        SzablonPisma _szablon = new SzablonPisma();

        if (getSzablonPisma().getId() != null) {
            _szablon = szablonPismaDAO.uaktualnij(getSzablonPisma());
        } else {
            szablonPismaDAO.zapisz(getSzablonPisma());
            // zapisz's result is not used, so the stored row is read back by its name to get an
            // object with an id; saving a template named "A" then loads the template named "A".
            _szablon = szablonPismaDAO.znajdzZaNazwa(getSzablonPisma().getNazwa());
        }
        // The journal entry is written after the save, so it carries the stored template's id.
        pozycjaDziennikaDAO.zapiszZdarzenie(zdarzenie, _szablon.getId(), Constants.DZIENNIK_SZABLON_PISMA, "");

        // Redirecting after the post means a browser refresh does not resubmit the form, and the
        // id parameter reopens the stored template.
        return new RedirectResolution(SzablonyActionBean.class, "showSzablonPisma").addParameter("id", _szablon.getId());
    }

    @RequiresPermissions("szablonWydruku:delete")
    public Resolution deleteSzablonPisma() {
        String id = getCtx().getRequest().getParameter("id");
        String redirect = "showSzablonPismList";
        // A missing id yields a count of 0, so the method skips both the check and the delete and
        // still reaches the success message.
        final long countPismaBySzablonId = id == null ? 0
                : pismoDAO.countPismaBySzablonId(szablonPismaDAO.znajdzPoId(Integer.parseInt(id)));
        // A single referencing letter is enough to block deletion; flash(this) carries the warning
        // message across the redirect.
        if (countPismaBySzablonId > 0) {
            getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunacSzablonu"));
            return new RedirectResolution(SzablonyActionBean.class, "showSzablonPismList").flash(this);
        }
        if (id != null) {
            SzablonPisma szbl = szablonPismaDAO.znajdzPoId(Integer.parseInt(id));
            szablonPismaDAO.usun(szbl);
        }
        getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto."));
        return new RedirectResolution(SzablonyActionBean.class, redirect);
    }

    @RequiresPermissions("szablonWydruku:read")
    public Resolution showSzablonPismList() {
        setSzablonyPism(szablonPismaDAO.znajdzWszystko());
        return new ForwardResolution("/jsp/szablony/pisma/listaSzablonow.jsp");
    }

    /**
     * With validation skipped, this handler can open the JSP even when no fields are bound.
     */
    @DontValidate
    @RequiresPermissions("szablonWydruku:create")
    public Resolution newWzor() {
        return new ForwardResolution("/jsp/szablony/wzorDecyzji.jsp");
    }

    /**
     * Runs before binding for the listed events, so the context already holds the
     * loadSposobyWyplat data and the KATEGORIE_ODMOWY and RODZAJE_DECYZJI constants during
     * validation and in the forwarded JSP.
     */
    @Before(on = {"showSzablon", "newSzablon", "newSzablonDE",
        "newSzablonWyliczen", "saveOrUpdateSzablon", "showWyliczenieSzablon"
    }, stages = LifecycleStage.BindingAndValidation)
    public void przygotujDane() {
        super.loadSposobyWyplat();
        getCtx().setKategorieOdmowy(Constants.KATEGORIE_ODMOWY);
        getCtx().setRodzajeDecyzji(Constants.RODZAJE_DECYZJI);
    }

    public List<SzablonPisma> getSzablonyPism() {
        return szablonyPism;
    }

    public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
        this.szablonyPism = szablonyPism;
    }

    public SzablonPisma getSzablonPisma() {
        return szablonPisma;
    }

    public void setSzablonPisma(SzablonPisma szablonPisma) {
        this.szablonPisma = szablonPisma;
    }

    public Map<Integer, String> getRodzajePism() {
        return rodzajePism;
    }

    public void setRodzajePism(Map<Integer, String> rodzajePism) {
        this.rodzajePism = rodzajePism;
    }

}
