/*
 * Handles the web events that maintain name-only dictionary records of types Miejscowosc, Ulica,
 * Gmina, Wojewodztwo and Poczta, plus one Bank event: paged listing, name search, adding, deleting
 * with a usage check, and renaming. Stripes binds request parameters into the fields, runs the
 * @Validate and @ValidationMethod checks tied to the event name, then calls the handler. Handlers
 * fill the list fields, which the forwarded JSP reads through the getters. The change handlers
 * record a journal entry through pozycjaDziennikaDAO. Renaming takes two requests: showEdit stores
 * a type number and an id in the session, and saveNazwa reads them back.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.Strings;
import com.google.common.math.IntMath;

import java.math.RoundingMode;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.BankDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.AdresDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.GminaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.MiejscowoscDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.PocztaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.UlicaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.WojewodztwoDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

/**
 * Shiro requires an authenticated user for every event of this bean; events that change data also
 * check an adres:* or bank:* permission.
 */
@RequiresAuthentication
public class AdresActionBean extends MainActionBean {

    /**
     * Spring injects the DAOs; adresDAO is only asked for usage counts, which decide whether a
     * dictionary record may be deleted.
     */
    @Autowired
    AdresDAO adresDAO;
    @Autowired
    MiejscowoscDAO miejscowoscDAO;
    @Autowired
    GminaDAO gminaDAO;
    @Autowired
    WojewodztwoDAO wojewodztwoDAO;
    @Autowired
    ParametrDAO parametrDAO;
    @Autowired
    UlicaDAO ulicaDAO;

    @Autowired
    PocztaDAO pocztaDAO;

    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    BankDAO bankDAO;
    private static Log log = LogFactory.getLog(AdresActionBean.class);
    /**
     * Stripes binds request parameters such as miasto.nazwa into this object; the name is required
     * only for the addMiasto event, and findMiasta uses the same field as its search text.
     */
    @ValidateNestedProperties({
            @Validate(field = "nazwa", required = true, on = "addMiasto")
    })
    private Miejscowosc miasto;
    @ValidateNestedProperties({
            @Validate(field = "nazwa", required = true, on = "addUlica")
    })
    private Ulica ulica;
    @ValidateNestedProperties({
            @Validate(field = "nazwa", required = true, on = "addGmina")
    })
    private Gmina gmina;
    @ValidateNestedProperties({
            @Validate(field = "nazwa", required = true, on = "addWojewodztwo")
    })
    private Wojewodztwo wojewodztwo;
    /**
     * Selects the record type for the rename flow, using the numbering shared by showEdit and
     * saveNazwa: 1 Ulica, 2 Miejscowosc, 3 Gmina, 4 Wojewodztwo, 5 Poczta.
     */
    private Integer wariant;
    /**
     * Id of the record to rename, bound from the request for showEdit; saveNazwa uses the session
     * copy instead.
     */
    private Integer id;
    /**
     * Edited name; showEdit prefills it with the current name and saveNazwa writes it to the
     * record.
     */
    @Validate(required = true, on = "saveNazwa")
    private String newNazwa;

    /**
     * Name for a new Poczta in savePoczta; showEdit also copies the current name here.
     */
    @Validate(required = true, on = "savePoczta")
    private String nazwa;

    /**
     * Search criterion for findPoczty, whose name is required for that event.
     */
    @ValidateNestedProperties({
            @Validate(field = "nazwa", required = true, on = "findPoczty")
    })
    private Poczta poczta;

    
    /**
     * Result lists that the handlers fill and the JSPs read; they stay null for events that do not
     * load them.
     */
    private List<Miejscowosc> miasta;
    private List<Ulica> ulice;
    private List<Poczta> poczty;

    private List<Wojewodztwo> wojewodztwa;
    private List<Gmina> gminy;

    @DontValidate
    public Resolution showMiasta() {
        // A missing or empty strona parameter means page 1, and 0 means all rows without paging;
        // any other non-numeric text makes Integer.valueOf throw NumberFormatException.
        String strona = getCtx().getRequest().getParameter("strona");
        if (Strings.isNullOrEmpty(strona)) {
            strona = "1";
        }
        if (Integer.valueOf(strona) == 0) {
            miasta = miejscowoscDAO.znajdzWszystko();
        } else {
            // Page count is the row count divided by the page size of 21, rounded up: 45 rows give
            // 3 pages. The count is cast to int before dividing.
            getCtx().setIloscStron((long) IntMath.divide((int) miejscowoscDAO.countMiejscowosci(), 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(strona != null ? Long.parseLong(strona) : 1L);
            // Rows to skip before the page: page 3 gives 3*21-21 = 42, so the query returns rows
            // 43 to 63, of which 45 rows leave three.
            long skip = (getCtx().getAktualnaStrona() * 21L) - 21L;
            miasta = miejscowoscDAO.findZakres(21L, skip);
        }
        return new ForwardResolution("/jsp/adres/miasta.jsp");
    }

    /**
     * A single page is set so the pager does not offer paging over search results; with no miasto
     * bound, every row is listed.
     */
    public Resolution findMiasta() {
        getCtx().setIloscStron(1L);
        if (miasto != null) {
            miasta = miejscowoscDAO.findByQuery(miasto.getNazwa());
        } else {
            miasta = miejscowoscDAO.znajdzWszystko();
        }
        return new ForwardResolution("/jsp/adres/miasta.jsp");
    }

    @RequiresPermissions("adres:create")
    public Resolution addMiasto() {
        // Saving happens only if no validation error was recorded, including the duplicate-name
        // error that validateMiasto adds.
        if (getCtx().getValidationErrors().isEmpty()) {
            miejscowoscDAO.saveOrUpdate(miasto);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_MIEJSCOWOSC, miasto.getId(), miasto.getNazwa());
            getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
        }
        // The redirect makes the browser load the list with a fresh GET instead of showing the
        // POST result.
        return new RedirectResolution(AdresActionBean.class, "showMiasta");
    }

    @RequiresPermissions("adres:update")
    public Resolution updateCzyMiastoWies() {
        // The id comes straight from the miastoId parameter; if it is missing, Integer.valueOf
        // throws NumberFormatException.
        Integer id = Integer.valueOf(getCtx().getRequest().getParameter("miastoId"));
        miasto = miejscowoscDAO.znajdzPoId(id);
        // Toggles the record's miasto flag, so each call switches it to the opposite value and
        // saves it.
        miasto.setMiasto(!miasto.getMiasto());
        miejscowoscDAO.saveOrUpdate(miasto);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_MIEJSCOWOSC, miasto.getId(), miasto.getNazwa());
        getCtx().getMessages().add(new LocalizableMessage("info.zapisano"));
        return new RedirectResolution(AdresActionBean.class, "showMiasta");
    }

    @RequiresPermissions("adres:delete")
    public Resolution deleteMiasto() {
        // When miastoId is absent, nothing is deleted but the success message is still added.
        String id = getCtx().getRequest().getParameter("miastoId");
        if (id != null) {
            // A Miejscowosc that any Adres still references is kept, and the user gets a warning
            // on the same list page.
            if (adresDAO.countAdresByMiejscowoscId(Integer.parseInt(id)) > 0) {
                getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
                return new ForwardResolution(AdresActionBean.class, "showMiasta").addParameter("strona", getCtx().getAktualnaStrona());
            }
            // The journal entry is written first because the name is read from the record, which
            // cannot be loaded once usunPoId has removed it.
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ADRES_MIEJSCOWOSC, Integer.parseInt(id), miejscowoscDAO.znajdzPoId(Integer.parseInt(id)).getNazwa());
            miejscowoscDAO.usunPoId(Integer.parseInt(id));
        }
        getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        return new ForwardResolution(AdresActionBean.class, "showMiasta").addParameter("strona", getCtx().getAktualnaStrona());
    }

    /**
     * Same paging rules as showMiasta: empty strona means 1, 0 means all rows, otherwise 21 rows
     * per page.
     */
    @DontValidate
    public Resolution showGminy() {
        String strona = getCtx().getRequest().getParameter("strona");
        if (Strings.isNullOrEmpty(strona)) {
            strona = "1";
        }
        if (Integer.valueOf(strona) == 0) {
            gminy = gminaDAO.znajdzWszystko();
        } else {
            getCtx().setIloscStron((long) IntMath.divide((int) gminaDAO.countGminy(), 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(strona != null ? Long.parseLong(strona) : 1L);
            long skip = (getCtx().getAktualnaStrona() * 21L) - 21L;
            gminy = gminaDAO.findZakres(21L, skip);
        }
        return new ForwardResolution("/jsp/adres/gminy.jsp");
    }

    /**
     * Search by the bound gmina name; with no gmina bound, every row is listed on one page.
     */
    public Resolution findGminy() {
        getCtx().setIloscStron(1L);
        if (gmina != null) {
            gminy = gminaDAO.findByQuery(gmina.getNazwa());
        } else {
            gminy = gminaDAO.znajdzWszystko();
        }
        return new ForwardResolution("/jsp/adres/gminy.jsp");
    }

    @RequiresPermissions("adres:create")
    public Resolution addGmina() {
        if (getCtx().getValidationErrors().isEmpty()) {
            // saveOrUpdate's boolean picks the journal operation and message: true is handled as a
            // new record (ZAPIS, poprawnieDodano), false as an update (EDYCJA, zapisano).
            if (gminaDAO.saveOrUpdate(gmina)) {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_GMINA, gmina.getId(), gmina.getNazwa());
                getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
            } else {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_GMINA, gmina.getId(), gmina.getNazwa());
                getCtx().getMessages().add(new LocalizableMessage("info.zapisano"));
            }
        }
        return new RedirectResolution(AdresActionBean.class, "showGminy");
    }

    @RequiresPermissions("adres:delete")
    public Resolution deleteGmina() {
        // Same deletion rule as deleteMiasto: the delete is refused while any Adres uses this
        // Gmina, and the journal entry is written before removal.
        String id = getCtx().getRequest().getParameter("gminaId");
        if (id != null) {
            if (adresDAO.countAdresByGminaId(Integer.parseInt(id)) > 0) {
                getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
                return new ForwardResolution(AdresActionBean.class, "showGminy").addParameter("strona", getCtx().getAktualnaStrona());
            }
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ADRES_GMINA, Integer.parseInt(id), gminaDAO.znajdzPoId(Integer.parseInt(id)).getNazwa());
            gminaDAO.usunPoId(Integer.parseInt(id));
        }
        getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        return new ForwardResolution(AdresActionBean.class, "showGminy").addParameter("strona", getCtx().getAktualnaStrona());
    }

    /**
     * Same paging rules as showMiasta, applied to Ulica with 21 rows per page.
     */
    @DontValidate
    public Resolution showUlice() {
        String strona = getCtx().getRequest().getParameter("strona");
        if (Strings.isNullOrEmpty(strona)) {
            strona = "1";
        }
        if (Integer.valueOf(strona) == 0) {
            ulice = ulicaDAO.znajdzWszystko();
        } else {
            getCtx().setIloscStron((long) IntMath.divide((int) ulicaDAO.countUlice(), 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(strona != null ? Long.parseLong(strona) : 1L);
            long skip = (getCtx().getAktualnaStrona() * 21L) - 21L;
            ulice = ulicaDAO.findZakres(21L, skip);
        }
        return new ForwardResolution("/jsp/adres/ulice.jsp");
    }

    /**
     * Search by the bound ulica name; with no ulica bound, every row is listed on one page.
     */
    public Resolution findUlice() {
        getCtx().setIloscStron(1L);
        if (ulica != null) {
            ulice = ulicaDAO.findByQuery(ulica.getNazwa());
        } else {
            ulice = ulicaDAO.znajdzWszystko();
        }
        return new ForwardResolution("/jsp/adres/ulice.jsp");
    }

    @RequiresPermissions("adres:create")
    public Resolution addUlica() {
        // No validation-error check here; the duplicate check in validateUlica adds a global
        // error, and Stripes then does not invoke this handler.
        if (ulicaDAO.saveOrUpdate(ulica)) {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_ULICA, ulica.getId(), ulica.getNazwa());
        } else {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_ULICA, ulica.getId(), ulica.getNazwa());
        }
        // The same success message is added whether saveOrUpdate reported a new record or an
        // update.
        getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
        return new RedirectResolution(AdresActionBean.class, "showUlice");
    }

    @RequiresPermissions("adres:delete")
    public Resolution deleteUlica() {
        String id = getCtx().getRequest().getParameter("ulicaId");
        if (id != null) {
            // The delete is refused while any Adres references this Ulica; otherwise the journal
            // entry is written, then the record is removed.
            if (adresDAO.countAdresByUlicaId(Integer.parseInt(id)) > 0) {
                getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
                return new ForwardResolution(AdresActionBean.class, "showUlice").addParameter("strona", getCtx().getAktualnaStrona());
            }
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ADRES_ULICA, Integer.parseInt(id), ulicaDAO.znajdzPoId(Integer.parseInt(id)).getNazwa());
            ulicaDAO.usunPoId(Integer.parseInt(id));
        }
        getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        return new ForwardResolution(AdresActionBean.class, "showUlice").addParameter("strona", getCtx().getAktualnaStrona());
    }

    /**
     * No paging: the full list is already loaded by loadWojewodztwa before this handler runs.
     */
    public Resolution showWojewodztwa() {
        return new ForwardResolution("/jsp/adres/wojewodztwa.jsp");
    }

    @RequiresPermissions("adres:create")
    public Resolution addWojewodztwo() {
        // true from saveOrUpdate is journaled as ZAPIS, false as EDYCJA; both branches show
        // poprawnieDodano.
        if (wojewodztwoDAO.saveOrUpdate(wojewodztwo)) {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_WOJEWODZTWO, wojewodztwo.getId(), wojewodztwo.getNazwa());
        } else {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_WOJEWODZTWO, wojewodztwo.getId(), wojewodztwo.getNazwa());
        }
        getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
        return new RedirectResolution(AdresActionBean.class, "showWojewodztwa");
    }

    @RequiresPermissions("adres:delete")
    public Resolution deleteWojewodztwo() {
        String id = getCtx().getRequest().getParameter("wojewodztwoId");
        if (id != null) {
            // Wojewodztwo is deleted only when no Adres references it; no page parameter is passed
            // back because its list is not paged.
            if (adresDAO.countAdresByWojewodztwoId(Integer.parseInt(id)) > 0) {
                getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
                return new ForwardResolution(AdresActionBean.class, "showWojewodztwa");
            }
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ADRES_WOJEWODZTWO, Integer.parseInt(id), wojewodztwoDAO.znajdzPoId(Integer.parseInt(id)).getNazwa());
            wojewodztwoDAO.usunPoId(Integer.parseInt(id));
        }
        getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        return new ForwardResolution(AdresActionBean.class, "showWojewodztwa");
    }

    /**
     * Runs only for the showWojewodztwa event, before binding and validation, so the list is
     * filled before the handler forwards to the JSP.
     */
    @Before(on = "showWojewodztwa", stages = LifecycleStage.BindingAndValidation)
    public void loadWojewodztwa() {
        wojewodztwa = wojewodztwoDAO.znajdzWszystko();
    }

    @RequiresAuthentication
    @RequiresPermissions("adres:update")
    public Resolution showEdit() {
        getCtx().getRequest().getAttribute("id");
        // The type number and id go into the session because saveNazwa runs in a later request
        // that may not carry them; a null wariant or id is stored as null.
        getCtx().getRequest().getSession().setAttribute("wariantSession", wariant);
        getCtx().getRequest().getSession().setAttribute("idSession", this.id);
        // With no wariant, newNazwa and nazwa stay unset and the edit page opens empty.
        if (wariant != null) {
            switch (wariant) {
                case 1:
                    newNazwa = ulicaDAO.znajdzPoId(this.id).getNazwa();
                    break;
                case 2:
                    newNazwa = miejscowoscDAO.znajdzPoId(this.id).getNazwa();
                    break;
                case 3:
                    newNazwa = gminaDAO.znajdzPoId(this.id).getNazwa();
                    break;
                case 4:
                    newNazwa = wojewodztwoDAO.znajdzPoId(this.id).getNazwa();
                    break;
                case 5:
                    newNazwa = pocztaDAO.znajdzPoId(this.id).getNazwa();
                    break;
                // An unknown type number yields an empty name rather than a lookup.
                default:
                    newNazwa = new String();
                    break;  //niepotrzebne
            }
            // nazwa gets the same current name, so the edit page can show the original next to the
            // edited value.
            nazwa = newNazwa;

        }

        // flash(this) keeps this bean, with its prefilled names, available to the page loaded
        // after the redirect.
        return new RedirectResolution("/jsp/adres/edit.jsp").flash(this);
    }

    public Resolution saveNazwa() {
        // Both session values set by showEdit must be present; otherwise the method falls through
        // and returns null.
        if (getCtx().getRequest().getSession().getAttribute("wariantSession") != null && getCtx().getRequest().getSession().getAttribute("idSession") != null) {
            int i = (Integer) getCtx().getRequest().getSession().getAttribute("wariantSession");
            // The local id shadows the bound id field, so only the session copy from showEdit
            // decides which record is renamed.
            Integer id = (Integer) getCtx().getRequest().getSession().getAttribute("idSession");
            // Each branch loads the record of the stored type, replaces its name with newNazwa,
            // updates it, journals an EDYCJA entry and redirects to that type's list.
            if (i == 1) {
                Ulica u = ulicaDAO.znajdzPoId(id);
                u.setNazwa(this.getNewNazwa());
                ulicaDAO.uaktualnij(u);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_ULICA, u.getId(), u.getNazwa());
                return new RedirectResolution(AdresActionBean.class, "showUlice");
            } else if (i == 2) {
                Miejscowosc m = miejscowoscDAO.znajdzPoId(id);
                m.setNazwa(this.getNewNazwa());
                miejscowoscDAO.uaktualnij(m);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_MIEJSCOWOSC, m.getId(), m.getNazwa());
                return new RedirectResolution(AdresActionBean.class, "showMiasta");
            } else if (i == 3) {
                Gmina g = gminaDAO.znajdzPoId(id);
                g.setNazwa(this.getNewNazwa());
                gminaDAO.uaktualnij(g);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_GMINA, g.getId(), g.getNazwa());
                return new RedirectResolution(AdresActionBean.class, "showGminy");
            } else if (i == 4) {
                Wojewodztwo w = wojewodztwoDAO.znajdzPoId(id);
                w.setNazwa(this.getNewNazwa());
                wojewodztwoDAO.uaktualnij(w);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_WOJEWODZTWO, w.getId(), w.getNazwa());
                return new RedirectResolution(AdresActionBean.class, "showWojewodztwa");
            } else if (i == 5) {
                Poczta p = pocztaDAO.znajdzPoId(id);
                p.setNazwa(this.getNewNazwa());
                pocztaDAO.uaktualnij(p);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_POCZTA, p.getId(), p.getNazwa());
                return new RedirectResolution(AdresActionBean.class, "showPoczty");
            }
        }

        // Reached when the session values are missing or wariant is outside 1 to 5. The session
        // values are not cleared after a save, so they stay until the next showEdit overwrites
        // them.
        return null;
    }

    @ValidationMethod(on = "addUlica")
    public void validateUlica(ValidationErrors errors) {
        // A non-null findByName result means the name is taken. The global error blocks the
        // addUlica handler, and the warning message tells the user why.
        if (ulica != null) {
            Ulica ulicaZTaSamaNazwa = ulicaDAO.findByName(ulica.getNazwa());
            if (ulicaZTaSamaNazwa != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @ValidationMethod(on = "addMiasto")
    public void validateMiasto() {
        // Same duplicate-name rule for addMiasto: a found record adds both the blocking error and
        // the warning.
        if (miasto != null) {
            Miejscowosc miastoOTejSamejNazwie = miejscowoscDAO.findByName(miasto.getNazwa());
            if (miastoOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @ValidationMethod(on = "addGmina")
    public void validateGmina() {
        // Same duplicate-name rule for addGmina.
        if (gmina != null) {
            Gmina gminaOTejSamejNazwie = gminaDAO.findByName(gmina.getNazwa());
            if (gminaOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @ValidationMethod(on = "addWojewodztwo")
    public void validateWojewodztwo() {
        // Same duplicate-name rule for addWojewodztwo.
        if (wojewodztwo != null) {
            Wojewodztwo wojewodztwoOTejSamejNazwie = wojewodztwoDAO.findByName(wojewodztwo.getNazwa());
            if (wojewodztwoOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @ValidationMethod(on = "savePoczta")
    public void validatePoczta() {
        // Checks the plain nazwa field, because savePoczta builds its Poczta from that string
        // rather than from a bound object.
        if (nazwa != null) {
            Poczta pocztaOTejSamejNazwie = pocztaDAO.findByName(nazwa);
            if (pocztaOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @ValidationMethod(on = "deletePoczta")
    public void validatePoczta2(ValidationErrors errors) {
        String id;
        // Loads the Poczta by the id parameter and counts the Adres rows that use its name. When
        // that count is above zero, only a message is added and no validation error is recorded.
        id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Poczta poczta = pocztaDAO.znajdzPoId(Integer.parseInt(id));
            Long count = adresDAO.countAdresByPocztaNazwa(poczta.getNazwa());
            if (count > 0) {
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    @DontValidate
    public Resolution showPoczty() {
        // Same paging rules as showMiasta, 21 rows per page, but it forwards to the poczty page
        // under /jsp/dane.
        String strona = getCtx().getRequest().getParameter("strona");

        if (Strings.isNullOrEmpty(strona)) {
            strona = "1";
        }
        
        if (Integer.valueOf(strona) == 0) {
            poczty = pocztaDAO.znajdzWszystko();
        } else {
            getCtx().setIloscStron((long) IntMath.divide((int) pocztaDAO.countPoczty(), 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(strona != null ? Long.parseLong(strona) : 1L);
            long skip = (getCtx().getAktualnaStrona() * 21L) - 21L;
            poczty = pocztaDAO.findZakres(21L, skip);
        }
        return new ForwardResolution("/jsp/dane/poczty.jsp");
    }
    
    /**
     * Search by the bound poczta name; with no poczta bound, every row is listed on one page.
     */
    public Resolution findPoczty() {
        getCtx().setIloscStron(1L);
        if (poczta != null) {
            poczty = pocztaDAO.findByQuery(poczta.getNazwa());
        } else {
            poczty = pocztaDAO.znajdzWszystko();
        }
        return new ForwardResolution("/jsp/dane/poczty.jsp");
    }

    @RequiresPermissions("adres:create")
    public Resolution savePoczta() {
        if (getCtx().getValidationErrors().isEmpty()) {
            // A new Poczta is built on each call from nazwa, so this event never edits an existing
            // record.
            Poczta poczta = new Poczta();
            poczta.setNazwa(nazwa);            
            // An empty or null name is not saved, and no message is added in that case.
            if (!Strings.isNullOrEmpty(poczta.getNazwa())) {
                if (pocztaDAO.saveOrUpdate(poczta)) {
                    // The journal entry gets an empty description instead of the name.
                    pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_POCZTA, poczta.getId(), "");
                    getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
                } else {
                    pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ADRES_POCZTA, poczta.getId(), "");
                    getCtx().getMessages().add(new LocalizableMessage("info.zapisano"));
                }
            }            
        }
        // Forwards within the same request, so the messages added here reach the list page
        // directly.
        return new ForwardResolution(AdresActionBean.class, "showPoczty");
    }

    @DontValidate
    @RequiresPermissions("adres:delete")
    public Resolution deletePoczta() {
        String id;
        // Does nothing when the id parameter is absent, but still redirects to the list.
        id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Poczta poczta = pocztaDAO.znajdzPoId(Integer.parseInt(id));            
            // Usage is counted by the Poczta's name, not its id, so any Adres carrying the same
            // name blocks the delete.
            long count = adresDAO.countAdresByPocztaNazwa(poczta.getNazwa());
            if (count == 0) {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ADRES_POCZTA, poczta.getId(), poczta.getNazwa());
                pocztaDAO.usun(poczta);
                getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
            } else {
                getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
            }
        }
        return new RedirectResolution(AdresActionBean.class, "showPoczty");
    }

    @DontValidate
    @RequiresPermissions("adres:create")
    public Resolution addUlicaAjax() {
        // A missing text parameter stores null under newUlicaId; the redirected newUlica.jsp page
        // is the one that follows this session attribute.
        if (getCtx().getRequest().getParameter("text") != null) {
            Ulica newUlica = new Ulica();
            newUlica.setNazwa(getCtx().getRequest().getParameter("text"));
            if (ulicaDAO.saveOrUpdate(newUlica)) {
                // After a successful save, the record is loaded again by name, and that copy's id
                // is journaled and stored in the session.
                Ulica uli = ulicaDAO.findByName(newUlica.getNazwa());

                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_ULICA, uli.getId(), uli.getNazwa());
                getCtx().getRequest().getSession().setAttribute("newUlicaId", uli.getId());
            } else {
                getCtx().getRequest().getSession().setAttribute("newUlicaId", null);
            }
        } else {
            getCtx().getRequest().getSession().setAttribute("newUlicaId", null);
        }
        return new RedirectResolution("/jsp/adres/newUlica.jsp");
    }

    @DontValidate
    @RequiresPermissions("adres:create")
    public Resolution addMiastoAjax() {
        // Same pattern as addUlicaAjax for Miejscowosc: the text parameter becomes the name, and
        // the id of the record found by that name goes into newMiastoId.
        if (getCtx().getRequest().getParameter("text") != null) {
            Miejscowosc newMiasto = new Miejscowosc();
            newMiasto.setNazwa(getCtx().getRequest().getParameter("text"));
            if (miejscowoscDAO.saveOrUpdate(newMiasto)) {
                Miejscowosc miast = miejscowoscDAO.findByName(newMiasto.getNazwa());

                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_MIEJSCOWOSC, miast.getId(), miast.getNazwa());
                getCtx().getRequest().getSession().setAttribute("newMiastoId", miast.getId());
            } else {
                getCtx().getRequest().getSession().setAttribute("newMiastoId", null);
            }
        } else {

            getCtx().getRequest().getSession().setAttribute("newMiastoId", null);
        }
        return new RedirectResolution("/jsp/adres/newMiasto.jsp");
    }

    @DontValidate
    @RequiresPermissions("adres:create")
    public Resolution addGminaAjax() {
        // Same pattern for Gmina; a missing text or a false save result leaves newGminaId null.
        if (getCtx().getRequest().getParameter("text") != null) {
            Gmina newGmina = new Gmina();
            newGmina.setNazwa(getCtx().getRequest().getParameter("text"));
            if (gminaDAO.saveOrUpdate(newGmina)) {
                Gmina gmin = gminaDAO.findByName(newGmina.getNazwa());

                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_GMINA, gmin.getId(), gmin.getNazwa());
                getCtx().getRequest().getSession().setAttribute("newGminaId", gmin.getId());
            } else {
                getCtx().getRequest().getSession().setAttribute("newGminaId", null);
            }
        } else {

            getCtx().getRequest().getSession().setAttribute("newGminaId", null);
        }
        return new RedirectResolution("/jsp/adres/newGmina.jsp");
    }

    @DontValidate
    @RequiresPermissions("bank:create")
    public Resolution addBankAjax() {
        // Needs bank:create instead of an adres permission. The id is read from the saved Bank
        // object itself, with no lookup by name.
        if (getCtx().getRequest().getParameter("text") != null) {
            Bank bank = new Bank();
            bank.setNazwa(getCtx().getRequest().getParameter("text"));
            if (bankDAO.saveOrUpdate(bank)) {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.BANK, bank.getId(), bank.getNazwa());
                getCtx().getRequest().getSession().setAttribute("newBankId", bank.getId());
            } else {
                getCtx().getRequest().getSession().setAttribute("newBankId", null);
            }
        } else {
            getCtx().getRequest().getSession().setAttribute("newBankId", null);
        }
        return new RedirectResolution("/jsp/adres/newBank.jsp");
    }

    @DontValidate
    @RequiresPermissions("adres:create")
    public Resolution addPocztaAjax() {
        // Same pattern for Poczta, with the result id in newPostId; as in savePoczta, the journal
        // entry has an empty description.
        if (getCtx().getRequest().getParameter("text") != null) {
            Poczta poczta = new Poczta();
            poczta.setNazwa(getCtx().getRequest().getParameter("text"));
            if (pocztaDAO.saveOrUpdate(poczta)) {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ADRES_POCZTA, poczta.getId(), "");
                getCtx().getRequest().getSession().setAttribute("newPostId", poczta.getId());
            } else {
                getCtx().getRequest().getSession().setAttribute("newPostId", null);
            }
        } else {
            getCtx().getRequest().getSession().setAttribute("newPostId", null);
        }
        return new RedirectResolution("/jsp/adres/newPost.jsp");
    }

    //------------------------------------------------------------------------//
    //--------------------------GETTERS SETTERS-------------------------------//
    //------------------------------------------------------------------------//
    public Miejscowosc getMiasto() {
        return miasto;
    }

    public void setMiasto(Miejscowosc miasto) {
        // Stripes calls setters like this one to bind request parameters such as miasto.nazwa into
        // the field before validation runs.
        this.miasto = miasto;
    }

    public Ulica getUlica() {
        return ulica;
    }

    public void setUlica(Ulica ulica) {
        this.ulica = ulica;
    }

    public Gmina getGmina() {
        return gmina;
    }

    public void setGmina(Gmina gmina) {
        this.gmina = gmina;
    }

    public Wojewodztwo getWojewodztwo() {
        return wojewodztwo;
    }

    public void setWojewodztwo(Wojewodztwo wojewodztwo) {
        this.wojewodztwo = wojewodztwo;
    }

    public Integer getWariant() {
        return wariant;
    }

    public void setWariant(Integer wariant) {
        this.wariant = wariant;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNewNazwa() {
        return newNazwa;
    }

    public void setNewNazwa(String newNazwa) {
        this.newNazwa = newNazwa;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public Poczta getPoczta() {
        return poczta;
    }

    public void setPoczta(Poczta poczta) {
        this.poczta = poczta;
    }
    
    public List<Miejscowosc> getMiasta() {
        // JSPs read the result lists through these getters after a forward; a null list means the
        // event did not load that type.
        return miasta;
    }

    public void setMiasta(List<Miejscowosc> miasta) {
        this.miasta = miasta;
    }

    public List<Ulica> getUlice() {
        return ulice;
    }

    public void setUlice(List<Ulica> ulice) {
        this.ulice = ulice;
    }

    public List<Poczta> getPoczty() {
        return poczty;
    }

    public void setPoczty(List<Poczta> poczty) {
        this.poczty = poczty;
    }

    

    public List<Wojewodztwo> getWojewodztwa() {
        return wojewodztwa;
    }

    public void setWojewodztwa(List<Wojewodztwo> wojewodztwa) {
        this.wojewodztwa = wojewodztwa;
    }

    public List<Gmina> getGminy() {
        return gminy;
    }

    public void setGminy(List<Gmina> gminy) {
        // Setting a list from a request is possible through binding, but the handlers overwrite
        // the list whenever they load one.
        this.gminy = gminy;
    }

}
