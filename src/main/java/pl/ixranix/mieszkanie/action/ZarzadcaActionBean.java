/*
 * Stripes action bean that serves the pages for viewing, creating, editing and deleting Zarzadca
 * records and the ZarzadcaAdministrator records that belong to them. Handlers either forward to
 * JSP pages or redirect back to this bean's own events. Request parameters are bound into the
 * zarzadca, zarzAdmin and id fields and checked by the field annotations for the named event. For
 * the two save events, validate or validateZarzAdmin then adds its own checks before the handler
 * runs. Handlers load and persist through the DAOs and record every save and delete through
 * pozycjaDziennikaDAO.zapiszZdarzenie.
 */
package pl.ixranix.mieszkanie.action;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.utils.Validator;

/**
 * Shiro requires an authenticated subject for every handler here; the method annotations add
 * permission checks on top of that.
 */
@RequiresAuthentication
public class ZarzadcaActionBean extends MainActionBean {

    @Autowired
    InstytucjaDAO instytucjaDAO;

    @Autowired
    ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;
    @Autowired
    WniosekDAO wniosekDAO;
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    ZarzadcaDAO zarzadcaDAO;

    /**
     * These rules apply only on the saveZarzadca event. The postal code mask needs two digits, a
     * hyphen and three digits, e.g. 12-345, which is exactly six characters, matching maxlength.
     * The upowAdres fields are optional here; validate() makes them required once an authorised
     * person's first or last name is given.
     */
    @ValidateNestedProperties({
        @Validate(field = "nazwa", required = true, maxlength = 255, on = "saveZarzadca"),
        @Validate(field = "adres.nrDomu", required = true, maxlength = 10, on = "saveZarzadca"),
        @Validate(field = "adres.nrMieszkania", maxlength = 10, on = "saveZarzadca"),
        @Validate(field = "adres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = true, maxlength = 6, on = "saveZarzadca"),
        @Validate(field = "upowAdres.nrDomu", required = false, maxlength = 10, on = "saveZarzadca"),
        @Validate(field = "upowAdres.nrMieszkania", required = false, maxlength = 10, on = "saveZarzadca"),
        @Validate(field = "upowAdres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = false, maxlength = 6, on = "saveZarzadca"),
        @Validate(field = "adres.poczta.id", required = false, on = "saveZarzadca"),
        @Validate(field = "adres.miejscowosc.id", required = true, on = "saveZarzadca"),
        @Validate(field = "adres.wojewodztwo.id", required = true, on = "saveZarzadca"),
        @Validate(field = "adres.gmina.id", required = true, on = "saveZarzadca"),
        @Validate(field = "konto.numer", required = false, maxlength = 32, on = "saveZarzadca")
    })
    private Zarzadca zarzadca;
    private List<Zarzadca> zarzadcy;

    private Boolean miniFind;

    private Integer upowUlicaId;
    private Integer upowMiastoId;
    private Integer upowGminaId;
    private Integer upowWojewodztwoId;

    /**
     * Starts as an empty list so the export page receives an empty list rather than null when
     * checkZarzAdminEksporty gets no id parameter.
     */
    private List<ZarzadcaAdministrator> zarzAdminList = new ArrayList<ZarzadcaAdministrator>();

    /**
     * One key shared by many events, but it names different records. For editZarzadca,
     * showZarzadca, showZarzadcaAdmin, dodajZarzadcaAdmin, usunZarzAdminFail, checkZarzAdmin and
     * usunZarzadce it is looked up as a Zarzadca id. For edytujZarzadcaAdmin and usunZarzAdmin it
     * is looked up as a ZarzadcaAdministrator id.
     */
    @Validate(required = true, on = {
        "editZarzadca", "showZarzadca", "showZarzadcaAdmin",
        "dodajZarzadcaAdmin", "edytujZarzadcaAdmin",
        "usunZarzAdmin", "usunZarzAdminFail", "checkZarzAdmin", "usunZarzadce"})
    private Integer id;

// <-editor-fold> -- ZarzadcaAdministrator

    @ValidateNestedProperties({
        // These rules are checked only on saveZarzadcaAdmin. Unlike the Zarzadca rules, tytul and
        // the post office id are required here.
        @Validate(field = "nazwa", required = true, maxlength = 255, on = "saveZarzadcaAdmin"),
        @Validate(field = "tytul", required = true, maxlength = 255, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.nrDomu", required = true, maxlength = 10, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.nrMieszkania", maxlength = 10, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = true, maxlength = 6, on = "saveZarzadcaAdmin"),
        @Validate(field = "adresUpow.nrDomu", required = false, maxlength = 10, on = "saveZarzadcaAdmin"),
        @Validate(field = "adresUpow.nrMieszkania", required = false, maxlength = 10, on = "saveZarzadcaAdmin"),
        @Validate(field = "adresUpow.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = false, maxlength = 6, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.poczta.id", required = true, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.miejscowosc.id", required = true, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.gmina.id", required = true, on = "saveZarzadcaAdmin"),
        @Validate(field = "adres.wojewodztwo.id", required = true, on = "saveZarzadcaAdmin"),
        @Validate(field = "konto.numer", required = false, maxlength = 32, on = "saveZarzadcaAdmin")
    })
    private ZarzadcaAdministrator zarzAdmin;

    /**
     * Here id is a Zarzadca id. Under Shiro wildcard permissions the caller's permissions must
     * cover both read and update on zarzadca.
     */
    @RequiresPermissions({"zarzadca:read,update"})
    public Resolution showZarzadcaAdmin() {
        setZarzadca(zarzadcaDAO.znajdzPoId(id));
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdmin.jsp");
    }

    /**
     * Prepares an empty administrator already linked to its owning Zarzadca, so the form starts
     * with the owner set; both objects reach the JSP through their getters.
     */
    @RequiresPermissions({"zarzadca:update"})
    public Resolution dodajZarzadcaAdmin() {
        setZarzadca(zarzadcaDAO.znajdzPoId(id));
        setZarzAdmin(new ZarzadcaAdministrator());
        getZarzAdmin().setZarzadca(getZarzadca());
        return new ForwardResolution("/jsp/zarzadca/newZarzadcaAdmin.jsp");
    }

    @DontValidate
    @RequiresPermissions({"zarzadca:update"})
    public Resolution edytujZarzadcaAdmin() {
        // Here id names the administrator, and the owning Zarzadca shown on the page is taken from
        // it.
        setZarzAdmin(zarzadcaAdministratorDAO.znajdzPoId(id));
        setZarzadca(getZarzAdmin().getZarzadca());
        return new ForwardResolution("/jsp/zarzadca/newZarzadcaAdmin.jsp");
    }

    @Before(stages = LifecycleStage.BindingAndValidation,
            on = {"addZarzadca", "editZarzadca", "dodajZarzadcaAdmin", "edytujZarzadcaAdmin"})
    public void setUpAdresy() {
    }

    @RequiresPermissions({"zarzadca:update"})
    public Resolution saveZarzadcaAdmin() {

        // The boolean from saveOrUpdate picks the logged event code: 1 when true, 2 when false.
        // The id is read after the save, so it is whatever the save left on the object.
        if (zarzadcaAdministratorDAO.saveOrUpdate(getZarzAdmin())) {
            pozycjaDziennikaDAO.zapiszZdarzenie(1, zarzAdmin.getId(), 1, "");
        } else {
            pozycjaDziennikaDAO.zapiszZdarzenie(2, zarzAdmin.getId(), 1, "");
        }

        // Saving ends in a redirect, so reloading the result page does not resubmit the form. The
        // parameter is the owner's id, because showZarzadcaAdmin looks up a Zarzadca.
        return new RedirectResolution(ZarzadcaActionBean.class, "showZarzadcaAdmin").addParameter("id", getZarzAdmin().getZarzadca().getId());
    }

    @RequiresPermissions({"zarzadca:update"})
    public Resolution usunZarzAdmin() {
        // An administrator still counted by any Wniosek is kept. The redirect passes the owner's
        // id so usunZarzAdminFail can reload the owner's page with a notice.
        if (wniosekDAO.countWniosekByZarzAdminId(id) > 0) {
            return new RedirectResolution(ZarzadcaActionBean.class, "usunZarzAdminFail").addParameter("id",
                    zarzadcaAdministratorDAO.znajdzPoId(id).getZarzadca().getId());
        } else {
            // The owner's id is taken before deletion, since the redirect still needs it after the
            // record is gone.
            Integer idZarz = zarzadcaAdministratorDAO.znajdzPoId(id).getZarzadca().getId();
            ZarzadcaAdministrator zarzAdmin = zarzadcaAdministratorDAO.znajdzPoId(id);
            // The event is logged before usun while the name is still at hand; code 3 marks
            // deletions here and in usunZarzadce.
            pozycjaDziennikaDAO.zapiszZdarzenie(3, zarzAdmin.getId(), 1, zarzAdmin.getNazwa());
            zarzadcaAdministratorDAO.usun(zarzAdmin);
            return new RedirectResolution(ZarzadcaActionBean.class, "showZarzadcaAdmin").addParameter("id", idZarz);
        }
    }

    /**
     * Target of a refused deletion in usunZarzAdmin. It renders the same page as
     * showZarzadcaAdmin, with informacja set to a notice that the record was not deleted.
     */
    @RequiresPermissions({"zarzadca:update"})
    public Resolution usunZarzAdminFail() {
        setZarzadca(zarzadcaDAO.znajdzPoId(id));
        setInformacja("Nie usunięto rekordu - jest powiązany z wnioskiem/wnioskami.");
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdmin.jsp");
    }

    @RequiresPermissions("zarzadca:read")
    public Resolution checkZarzAdmin() {
        // Loads the administrators of the Zarzadca given by id for the list fragment.
        zarzAdminList = zarzadcaAdministratorDAO.findDlaZarzadcy(id);
        return new ForwardResolution("/jsp/zarzadca/zarzadcaAdministrator/lista.jsp");
    }

    @RequiresPermissions("zarzadca:read")
    public Resolution checkZarzAdminEksporty() {
        // Reads the raw request parameter into a local that hides the id field. With no parameter
        // the list stays empty; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            zarzAdminList = zarzadcaAdministratorDAO.findDlaZarzadcy(Integer.parseInt(id));
        }
        return new ForwardResolution("/jsp/zarzadca/zarzAdminListEksporty.jsp");
    }

// <-editor-fold> -- Zarzadca

    @RequiresPermissions("zarzadca:update")
    public Resolution saveZarzadca() {

        // Same logging pattern as saveZarzadcaAdmin, but with third argument 0 instead of 1 for
        // Zarzadca records.
        if (zarzadcaDAO.saveOrUpdate(zarzadca)) {
            pozycjaDziennikaDAO.zapiszZdarzenie(1, zarzadca.getId(), 0, "");
        } else {
            pozycjaDziennikaDAO.zapiszZdarzenie(2, zarzadca.getId(), 0, "");
        }

        // The redirect carries the saved record's id so the showZarzadca event can load it.
        return new RedirectResolution(ZarzadcaActionBean.class, "showZarzadca").addParameter("id", zarzadca.getId());
    }

    @RequiresPermissions({"zarzadca:delete"})
    public Resolution usunZarzadce() {
        Zarzadca z = zarzadcaDAO.znajdzPoId(id);
        // A Zarzadca with any linked osoby is not deleted; a null list counts as none.
        if (z.getOsoby() != null && !z.getOsoby().isEmpty()) {
            getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunacZarzadcy"));
            // Forwards to the showZarzadcy event with strona set to the context's current page, so
            // the listing stays where the user was.
            return new ForwardResolution(ZarzadcaActionBean.class, "showZarzadcy").addParameter("strona", getCtx().getAktualnaStrona());
        }

        // Logged before usunPoId while the name can still be read from the loaded record.
        pozycjaDziennikaDAO.zapiszZdarzenie(3, z.getId(), 0, z.getNazwa());

        zarzadcaDAO.usunPoId(id);

        getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto zarządcę."));
        return new ForwardResolution(ZarzadcaActionBean.class, "showZarzadcy").addParameter("strona", getCtx().getAktualnaStrona());

    }

    /**
     * Extra checks for saveZarzadca. They add errors to the context instead of throwing, and once
     * any error is present Stripes does not run the handler.
     */
    @ValidationMethod(on = "saveZarzadca")
    public void validate() {
        // The account number is checked with Validator.isValidNRB only when one is given; an empty
        // number passes.
        if (getZarzadca().getKonto() != null
                && !StringUtils.isEmpty(getZarzadca().getKonto().getNumer())
                && !Validator.isValidNRB(getZarzadca().getKonto().getNumer())) {
            this.getCtx().getValidationErrors().add(
                    "zarzadca.konto.numer",
                    new LocalizableError("error.iban"));
        }
        // Either name of an authorised person makes that person's address mandatory. A missing
        // address yields a single error; otherwise each missing gmina, miejscowosc, wojewodztwo,
        // nrDomu or kodPocztowy yields its own error.
        if (!StringUtils.isEmpty(zarzadca.getUpowImie()) || !StringUtils.isEmpty(zarzadca.getUpowNazwisko())) {
            if (zarzadca.getUpowAdres() == null) {
                this.getCtx().getValidationErrors().add("Osoba upoważniona",
                        new LocalizableError("error.adres"));
            } else {
                if (zarzadca.getUpowAdres().getGmina() == null){
                    this.getCtx().getValidationErrors().add("zarzadca.upowAdres.gmina.id",
                            new LocalizableError("error.gmina"));
                }
                if (zarzadca.getUpowAdres().getMiejscowosc() == null){
                    this.getCtx().getValidationErrors().add("zarzadca.upowAdres.miejscowosc.id",
                            new LocalizableError("error.miejscowosc"));
                }
                if (zarzadca.getUpowAdres().getWojewodztwo() == null){
                    this.getCtx().getValidationErrors().add("zarzadca.upowAdres.wojewodztwo.id",
                            new LocalizableError("error.wojewodztwo"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getNrDomu())){
                    this.getCtx().getValidationErrors().add("zarzadca.upowAdres.nrDomu",
                            new LocalizableError("validation.required.valueNotPresent"));
                }
                if (StringUtils.isEmpty(zarzadca.getUpowAdres().getKodPocztowy())){
                    this.getCtx().getValidationErrors().add("zarzadca.upowAdres.kodPocztowy",
                            new LocalizableError("validation.required.valueNotPresent"));
                }
            }
        }
        List<Zarzadca> listaPodobnych = new ArrayList<Zarzadca>();
        // A probe carrying only the submitted nazwa is passed to findByQuery to find records with
        // the same name.
        Zarzadca tempZarzadca = new Zarzadca();

        tempZarzadca.setNazwa(getZarzadca().getNazwa());
        listaPodobnych = zarzadcaDAO.findByQuery(tempZarzadca);

        if (listaPodobnych != null) {
            if (listaPodobnych.size() > 0){
                // Only the first match is compared. A new record (null id) is rejected on any
                // match, while an edited one is rejected only when the first match is another
                // record. E.g. editing id 5: matches [5] pass, matches [7] fail.
                if (getZarzadca().getId() == null ||
                        !listaPodobnych.get(0).getId().equals(getZarzadca().getId())){
                    this.getCtx().getValidationErrors().add("Taki zarzadca juz istnieje!",
                            new LocalizableError("error.zarzadca.takaSamaNazwa"));
                }
            }
        }

        // system parameter 49 decides whether the address must be unique
        if (parametrDAO.findByKodSingle(49, new Date()).getWartosc().equals(0D)) {
            // This address check runs only when the parameter's value equals 0D. It mirrors the
            // name check, using a probe that carries only an Adres built from the submitted
            // address.
            listaPodobnych = new ArrayList<Zarzadca>();
            tempZarzadca = new Zarzadca();
            tempZarzadca.setAdres(new Adres(getZarzadca().getAdres()));
            listaPodobnych = zarzadcaDAO.findByQuery(tempZarzadca);

            if (listaPodobnych != null) {
                if (listaPodobnych.size() > 0){
                    // Same first-match rule as the name check, reported under its own error key.
                    if (getZarzadca().getId() == null ||
                            !listaPodobnych.get(0).getId().equals(getZarzadca().getId())){
                        this.getCtx().getValidationErrors().add("Taki zarzadca juz istnieje!",
                                new LocalizableError("error.zarzadca.takiSamAdres"));
                    }
                }
            }
        }
    }

    /**
     * Mirrors validate() for saveZarzadcaAdmin, with error keys under zarzAdmin. It has no address
     * check, and its name check inspects every match instead of only the first.
     */
    @ValidationMethod(on = "saveZarzadcaAdmin")
    public void validateZarzAdmin() {
        if (zarzAdmin.getKonto() != null
                && !StringUtils.isEmpty(zarzAdmin.getKonto().getNumer())
                && !Validator.isValidNRB(zarzAdmin.getKonto().getNumer())) {
            this.getCtx().getValidationErrors().add(
                    "zarzAdmin.konto.numer",
                    new LocalizableError("error.iban"));
        }
         if (!StringUtils.isEmpty(zarzAdmin.getUpowImie()) || !StringUtils.isEmpty(zarzAdmin.getUpowNazwisko())) {
            if (zarzAdmin.getUpowAdres() == null) {
                this.getCtx().getValidationErrors().add("Osoba upoważniona",
                        new LocalizableError("error.adres"));
            } else {
                if (zarzAdmin.getUpowAdres().getGmina() == null){
                    this.getCtx().getValidationErrors().add("zarzAdmin.upowAdres.gmina.id",
                            new LocalizableError("error.gmina"));
                }
                if (zarzAdmin.getUpowAdres().getMiejscowosc() == null){
                    this.getCtx().getValidationErrors().add("zarzAdmin.upowAdres.miejscowosc.id",
                            new LocalizableError("error.miejscowosc"));
                }
                if (zarzAdmin.getUpowAdres().getWojewodztwo() == null){
                    this.getCtx().getValidationErrors().add("zarzAdmin.upowAdres.wojewodztwo.id",
                            new LocalizableError("error.wojewodztwo"));
                }
                if (StringUtils.isEmpty(zarzAdmin.getUpowAdres().getNrDomu())){
                    this.getCtx().getValidationErrors().add("zarzAdmin.upowAdres.nrDomu",
                            new LocalizableError("validation.required.valueNotPresent"));
                }
                if (StringUtils.isEmpty(zarzAdmin.getUpowAdres().getKodPocztowy())){
                    this.getCtx().getValidationErrors().add("zarzAdmin.upowAdres.kodPocztowy",
                            new LocalizableError("validation.required.valueNotPresent"));
                }
            }
        }
        // Any other existing record with this name is rejected. The record being edited may keep
        // its own name.
        boolean nazwaZajeta = false;
        // Elements are iterated as Object and cast. Any match whose id differs from the edited
        // record sets the flag; e.g. editing id 5 with matches [5, 8] sets it because of 8.
        for (Object o : zarzadcaAdministratorDAO.findByName(getZarzAdmin().getNazwa())) {
            ZarzadcaAdministrator podobny = (ZarzadcaAdministrator) o;
            if (getZarzAdmin().getId() == null || !getZarzAdmin().getId().equals(podobny.getId())) {
                nazwaZajeta = true;
            }
        }
        // A single error is added however many other records share the name.
        if (nazwaZajeta) {
            this.getCtx().getValidationErrors().add("Budynek/Administracja juz istnieje!",
                    new LocalizableError("error.zarzadcaAdministrator.takaSamaNazwa"));
        }

    }

    @Before(stages = LifecycleStage.BindingAndValidation,
            on = {"editZarzadca", "addZarzadca", "edytujZarzadcaAdmin",
        "dodajZarzadcaAdmin", "saveZarzadcaAdmin", "saveZarzadca"})
    public void loadAdresy() {
    }

    /**
     * @return the zarzadca
     */
    public Zarzadca getZarzadca() {

        return zarzadca;
    }

    /**
     * @param zarzadca the zarzadca to set
     */
    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    /**
     * @return the zarzadcy
     */
    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    /**
     * @param zarzadcy the zarzadcy to set
     */
    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    /**
     * @return the miniFind
     */
    public Boolean getMiniFind() {
        return miniFind;
    }

    /**
     * @param miniFind the miniFind to set
     */
    public void setMiniFind(Boolean miniFind) {
        this.miniFind = miniFind;
    }

    /**
     * @return the upowUlicaId
     */
    public Integer getUpowUlicaId() {
        return upowUlicaId;
    }

    /**
     * @param upowUlicaId the upowUlicaId to set
     */
    public void setUpowUlicaId(Integer upowUlicaId) {
        this.upowUlicaId = upowUlicaId;
    }

    /**
     * @return the upowMiastoId
     */
    public Integer getUpowMiastoId() {
        return upowMiastoId;
    }

    /**
     * @param upowMiastoId the upowMiastoId to set
     */
    public void setUpowMiastoId(Integer upowMiastoId) {
        this.upowMiastoId = upowMiastoId;
    }

    /**
     * @return the upowGminaId
     */
    public Integer getUpowGminaId() {
        return upowGminaId;
    }

    /**
     * @param upowGminaId the upowGminaId to set
     */
    public void setUpowGminaId(Integer upowGminaId) {
        this.upowGminaId = upowGminaId;
    }

    /**
     * @return the upowWojewodztwoId
     */
    public Integer getUpowWojewodztwoId() {
        return upowWojewodztwoId;
    }

    /**
     * @param upowWojewodztwoId the upowWojewodztwoId to set
     */
    public void setUpowWojewodztwoId(Integer upowWojewodztwoId) {
        this.upowWojewodztwoId = upowWojewodztwoId;
    }

    /**
     * @return the zarzAdmin
     */
    public ZarzadcaAdministrator getZarzAdmin() {
        return zarzAdmin;
    }

    /**
     * @param zarzAdmin the zarzAdmin to set
     */
    public void setZarzAdmin(ZarzadcaAdministrator zarzAdmin) {
        this.zarzAdmin = zarzAdmin;
    }

    /**
     * @return the zarzAdminList
     */
    public List<ZarzadcaAdministrator> getZarzAdminList() {
        return zarzAdminList;
    }

    /**
     * @param zarzAdminList the zarzAdminList to set
     */
    public void setZarzAdminList(List<ZarzadcaAdministrator> zarzAdminList) {
        this.zarzAdminList = zarzAdminList;
    }

    /**
     * @return the informacja
     */
    public String getInformacja() {
        return informacja;
    }

    /**
     * @param informacja the informacja to set
     */
    public void setInformacja(String informacja) {
        this.informacja = informacja;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Notice text shown on the page; in this class only usunZarzAdminFail sets it.
     */
    private String informacja;
}
