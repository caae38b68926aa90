/*
 * Stripes action bean for staff login and logout, staff list and profile screens, version notes
 * and periodic usage reporting. On login it takes the Shiro principal as a Pracownik, fills the
 * session context with the employee, institution, licence, dictionaries and unread version notes,
 * may send reports, then redirects to the employee panel. Management events load employees through
 * the DAOs, pass changes to PracownikService and redirect back to the list. Stripes checks field
 * annotations first, then validateUsun and validatePracownik, which can stop an event before its
 * handler runs.
 */
package pl.ixranix.mieszkanie.action;

import java.net.SocketException;
import java.security.KeyStoreException;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.aktywacje2_rs_klient.LicencjeService;
import pl.ixranix.aktywacje2_rs_klient.StatystykiService;
import pl.ixranix.aktywacje2_rs_klient.model.Statystyki;
import pl.ixranix.mieszkanie.action.pracownik.PanelPracownikaActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.RolaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.InformacjeOWersjiDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.service.LicencjaService;
import pl.ixranix.mieszkanie.orm.service.system.DaneOAktualizacjachiStatystykachService;
import pl.ixranix.mieszkanie.orm.service.system.PracownikService;

public class PracownikActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(PracownikActionBean.class);
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private PracownikDAO pracownikDAO;
    @Autowired
    private RolaDAO rolaDAO;
    @Autowired
    private DecyzjaDAO decyzjaDAO;
    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private LicencjaService licencjaService;
    @Autowired
    private InformacjeOWersjiDAO informacjeOWersjiDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private PracownikService pracownikService;
    @Autowired
    private DaneOAktualizacjachiStatystykachService daneOAktualizacjachiStatystykachService;

    /**
     * These rules apply only to the two save events; Stripes binds the nested fields from request
     * parameters such as pracownik.login before the validation methods below read them.
     */
    @ValidateNestedProperties({
            @Validate(field = "login", required = true, on = {"savePracownik", "savePracownikAktualny"}),
            @Validate(field = "imie", required = true, maxlength = 29, on = {"savePracownik", "savePracownikAktualny"}),
            @Validate(field = "nazwisko", required = true, maxlength = 29, on = {"savePracownik", "savePracownikAktualny"}),
            @Validate(field = "stanowisko", required = false, maxlength = 29, on = {"savePracownik", "savePracownikAktualny"}),
            @Validate(field = "pokoj", required = false, maxlength = 9, on = {"savePracownik", "savePracownikAktualny"})
    })
    private Pracownik pracownik;
    /**
     * Filled by loadRoleIPracownikow or showPracownicy so the JSPs can list employees and roles.
     */
    private List<Pracownik> pracownicy;
    private List<Rola> role;
    private List<InformacjeOWersji> informacjeOWersji;
    private InformacjeOWersji informacjaOWersji;
    private Integer strona;

    private Date dataOd;
    private Date dataDo;
    private Date dataDzis;
    private Instytucja instytucja;
    /**
     * One shared redirect that handlers return so that, after a change, the browser reloads the
     * employee list with a fresh GET.
     */
    private static final RedirectResolution showPracownicy = new RedirectResolution(PracownikActionBean.class, "showPracownicy");
    /**
     * Id of the employee targeted by edit, block, unblock and remote-access events; each handler
     * looks it up with znajdzPoId.
     */
    @Validate(on = {"editPracownik", "blokujPracownika", "odblokujPracownika", "dajZdalnyDostep", "usunZdalnyDostep"})
    private Integer id;

    /**
     * Runs before binding and validation for these events, so the role and employee lists exist
     * even when validation fails and Stripes forwards back to the form.
     */
    @Before(on = {"addPracownik", "editPracownik", "showPracownik", "savePracownik", "usun"}, stages = LifecycleStage.BindingAndValidation)
    public void loadRoleIPracownikow() {
        this.role = this.rolaDAO.znajdzWszystko();
        this.pracownicy = this.pracownikDAO.znajdzWszystko();
    }

    /**
     * Validation is skipped because no form is posted here. The cast needs the Shiro realm to
     * store a Pracownik as principal. The order matters: the context must hold the institution
     * before wyslijInfoDoTT reads its credentials.
     */
    @DontValidate
    public Resolution login() throws SocketException {
        Pracownik p = (Pracownik) SecurityUtils.getSubject().getPrincipal();

        // Writes a login entry to the journal with the employee id and the client's remote
        // address.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.LOGOWANIE,
                PozycjaDziennika.Obiekt.PRACOWNIK, p.getId(), getContext().getRequest().getRemoteAddr());
        uzupelnijKontekstPracy(p);
        wczytajWartosciSlownikowe();
        // Stores this employee's unread version notes in the session context;
        // potwierdzOdczytInformacji refreshes the same list.
        getCtx().setInformacjeOWersji(informacjeOWersjiDAO.getNieodczytaneInformacjeDlaPracownika(p.getId()));

        wyslijInfoDoTT();

        // The employee id goes as a parameter so the panel opens for the logged-in employee.
        return new RedirectResolution(PanelPracownikaActionBean.class, "panel")
                .addParameter("pracownik", p.getId());
    }

    /**
     * Loads dictionary and constant values into the context through the inherited loaders, plus
     * the energy refusal categories from Constants.
     */
    private void wczytajWartosciSlownikowe() {
        super.setAdresy();
        super.loadConstants();
        super.loadSposobyWyplat();
        super.loadRodzajeSkladnikow();
        getCtx().setKategorieOdmowyDE(Constants.KATEGORIE_ODMOWY_ENERGETYCZNE);
    }

    /**
     * Sets the employee and institution on every login but fetches the licence only when the
     * context has none. When KeyStoreException is caught the licence stays null, so the next call
     * tries again.
     */
    private void uzupelnijKontekstPracy(Pracownik p) throws SocketException {

        getCtx().setPracownik(p);
        getCtx().setInstytucja(instytucjaDAO.get());

        if(getCtx().getLicencja() == null) {
            try {
                getCtx().setLicencja(licencjaService.getLicencja(instytucjaDAO.get()));
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends two independent reports, version data and statistics. The service's last recorded date
     * for each limits it to one successful send per seven-day interval; a failed send records
     * nothing.
     */
    private void wyslijInfoDoTT() {
        final Integer INTERWAL_WYSYLKI_W_DNIACH = 7;

        // The manifest map is a servlet-context attribute; its version and channel entries name
        // the running build in the version report.
        Map<String, String> manifest
                = (Map<String, String>) getCtx().getServletContext().getAttribute("manifest");

        String login = getCtx().getInstytucja().getLogin();
        String haslo = getCtx().getInstytucja().getHaslo();
        String numer = getCtx().getInstytucja().getNrUmowy();
        String wersja = manifest.get("Implementation-Version");
        String kanal = manifest.get("Implementation-Channel");

        // wysyłka danych o uruchomionej wersji, jeśli:
        //    nie było wysyłki danych z tej wersji,
        if(getCtx().getManifestReport() == null) {
            // Date of the last recorded version report for this exact version, so a new version
            // starts with no entry.
            LocalDate ostatniWpisOAktualizacji = daneOAktualizacjachiStatystykachService.ostatniWpisOAktualizacji(wersja);

            // With no entry, a fixed date far in the past stands in, so the first report is sent
            // at once.
            if(ostatniWpisOAktualizacji == null)
                ostatniWpisOAktualizacji = LocalDate.of(2020, 1, 1);

            //    jeśli nie było wysyłki w interwale INTERWAL WYSYLKI
            if (ostatniWpisOAktualizacji.plusDays(INTERWAL_WYSYLKI_W_DNIACH).isBefore(LocalDate.now())) {
                // The send comes before the record and the session flag, so a failed send leaves
                // both unset and a later login retries.
                try {
                    //wysyłka
                    LicencjeService.post(login, haslo, numer, kanal, wersja);
                    //zapis
                    daneOAktualizacjachiStatystykachService.dodajInformacjeOAktualizacji(wersja, kanal);
                    //flaga sesyjna
                    getCtx().setManifestReport(Boolean.TRUE);
                } catch (Exception e) {
                    // Errors are only logged so login always continues to the panel.
                    log.error("Błąd wysyłania informacji o manifeście: " + e.getMessage());
                }
            }
        }

        // wysyłka info statystycznej, jeśli:
        //    nie było wysyłki w interwale INTERWAL WYSYLKI
        LocalDate ostatniWpisOInformacjiStatystycznej = daneOAktualizacjachiStatystykachService.ostatniWpisOInformacjiStatystycznej();

        // Same fallback as above: without a record, statistics are due at once.
        if(ostatniWpisOInformacjiStatystycznej == null)
            ostatniWpisOInformacjiStatystycznej = LocalDate.of(2020, 1, 1);

        if(ostatniWpisOInformacjiStatystycznej.plusDays(INTERWAL_WYSYLKI_W_DNIACH).isBefore(LocalDate.now())) {
            // Counts cover the previous calendar year: running in year N, employees and
            // applications of year N-1 are sent.
            Integer rok = LocalDate.now().minusYears(1).getYear();
            Statystyki statystyki = Statystyki.builder()
                    .setPracownicy(daneOAktualizacjachiStatystykachService.liczbaPracownikow(rok))
                    .setWnioski(daneOAktualizacjachiStatystykachService.liczbaWnioskow(rok))
                    .build();

            try {
                //wysyłka
                StatystykiService.post(login, haslo, numer, statystyki);
                //zapis
                daneOAktualizacjachiStatystykachService.dodajInformacjeOWyslaniuInformacjiStatystycznej();
            } catch (Exception e) {
                // A failure is logged and not recorded, so the next login after it tries again.
                log.error("Błąd wysyłania informacji o statystykach: " + e.getMessage());
            }
        }
    }

    public Resolution informacjeOWersji() {
        return new ForwardResolution("/jsp/dane/informacjeOWersji.jsp");
    }

    /**
     * Binds the submitted list of notes with their read checkboxes. Each ticked note is reloaded
     * by id and the current employee is added to its readers, so only the id and flag come from
     * the form.
     */
    public Resolution potwierdzOdczytInformacji() {

        for (InformacjeOWersji inf : informacjeOWersji) {
            if (inf.getCzyPrzeczytane()) {
                InformacjeOWersji informacja = informacjeOWersjiDAO.znajdzPoId(inf.getId());
                informacja.getPracownicyPoOdczytaniu().add((Pracownik) SecurityUtils.getSubject().getPrincipal());
                informacjeOWersjiDAO.uaktualnij(informacja);
            }
        }

        // Recomputes unread notes so the session list drops the ones just confirmed.
        getCtx().setInformacjeOWersji(informacjeOWersjiDAO.getNieodczytaneInformacjeDlaPracownika(
                ((Pracownik) SecurityUtils.getSubject().getPrincipal()).getId()));
        return new RedirectResolution(PracownikActionBean.class, "getIndex");
    }

    /**
     * Loads the institution so the page can show it.
     */
    public Resolution getIndex() {
        instytucja = instytucjaDAO.get();
        return new ForwardResolution("/jsp/index.jsp");
    }

    public Resolution logout() {
        // Ends the Shiro session before the login page is shown; the institution is then loaded
        // for that page.
        SecurityUtils.getSubject().logout();
        instytucja = instytucjaDAO.get();
        return new ForwardResolution("/jsp/login.jsp");
    }

    @RequiresPermissions("pracownik:read")
    public Resolution showPracownicy() {
        // Reloads the list here because the @Before hook does not cover this event.
        this.pracownicy = this.pracownikDAO.znajdzWszystko();
        return new ForwardResolution("/jsp/pracownik/pracownicy.jsp");
    }

    @RequiresPermissions("pracownik:create")
    public Resolution addPracownik() {
        return new ForwardResolution("/jsp/pracownik/pracownik.jsp");
    }

    /**
     * Wyświetl dane pracownika aktualnie zalogowanego
     */
    public Resolution showPracownik() {
        // Shows the context copy of the logged-in employee without a database read, so it reflects
        // what savePracownikAktualny stored there.
        this.setPracownik(getCtx().getPracownik());

        return new ForwardResolution("/jsp/pracownik/pracownikAktualny.jsp");
    }

    @RequiresPermissions("pracownik:update")
    public Resolution editPracownik() {
        // Loads the employee by bound id into the same form used by addPracownik.
        this.setPracownik(this.pracownikDAO.znajdzPoId(this.id));
        return new ForwardResolution("/jsp/pracownik/pracownik.jsp");
    }

    @RequiresPermissions("pracownik:update")
    public Resolution blokujPracownika() {
        // The block, unblock and remote-access handlers share one pattern: load by id, pass to
        // PracownikService, redirect to the list.
        Pracownik pracownik = pracownikDAO.znajdzPoId(this.id);
        pracownikService.zablokujPracownika(pracownik);
        return showPracownicy;
    }

    @RequiresPermissions("pracownik:update")
    public Resolution odblokujPracownika() {
        Pracownik pracownik = pracownikDAO.znajdzPoId(this.id);
        pracownikService.odblokujPracownika(pracownik);
        return showPracownicy;
    }

    @RequiresPermissions("pracownik:update")
    public Resolution dajZdalnyDostep() {
        Pracownik pracownik = pracownikDAO.znajdzPoId(this.id);
        pracownikService.dajZdalnyDostep(pracownik);
        return showPracownicy;
    }

    @RequiresPermissions("pracownik:update")
    public Resolution usunZdalnyDostep() {
        Pracownik pracownik = pracownikDAO.znajdzPoId(this.id);
        pracownikService.zabierzZdalnyDostep(pracownik);
        return showPracownicy;
    }

    @RequiresPermissions("pracownik:update,create")
    public Resolution savePracownik() {
        // Used for new and existing employees; validatePracownik has already checked login and
        // password by this point.
        this.pracownikService.savePracownik(this.pracownik);
        return showPracownicy;
    }

    // zapisz dane aktualnie zalogowanego pracownika
    public Resolution savePracownikAktualny() {

        // jeśli jest jakiś inny pracownik w parametrze, ignoruj go
        // i zawsze aktualizuj tylko zalogowanego pracownika
        Pracownik pracownikFromSession = (Pracownik) SecurityUtils.getSubject().getPrincipal();

        // Saves only when the form id matches the principal's id; otherwise nothing is saved and
        // the redirect carries no message.
        if (null != this.pracownik.getId() && this.pracownik.getId().equals(pracownikFromSession.getId())) {
            // Both the form data and the session principal are passed to the service.
            this.pracownikService.zapiszAktualnego(this.pracownik, pracownikFromSession);

            // do kontekstu pracownik z formularza
            getCtx().setPracownik(this.pracownik);
            getCtx().getMessages().add(new SimpleMessage("Dane zaktualizowano.", ""));

        }

        return new RedirectResolution(PracownikActionBean.class, "showPracownik");
    }

    @HandlesEvent("usun")
    @RequiresPermissions("pracownik:delete")
    public Resolution usunPracownika() {
        // validateUsun has already rejected employees referenced by decisions or applications.
        this.pracownikService.usun(this.pracownik);
        return new RedirectResolution(PracownikActionBean.class, "showPracownicy");
    }

    public Resolution showInformacjeOWersjachLista() {
        // Loads every version note for the list page.
        this.informacjeOWersji = this.informacjeOWersjiDAO.znajdzWszystko();
        return new ForwardResolution("/jsp/dane/listaInformacjiOWersjach.jsp");
    }

    public Resolution showInformacja() {
        this.informacjaOWersji = this.informacjeOWersjiDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        return new ForwardResolution("/jsp/dane/informacjaOWersji.jsp");
    }

    /**
     * Blocks deletion when any decision or application references the employee. Example: zero
     * decisions and two applications sum to 2, so a global error is added and usunPracownika does
     * not run.
     */
    @ValidationMethod(on = {"usun"})
    public void validateUsun(ValidationErrors errors) {
        long d = this.decyzjaDAO.countDecyzjaByPracownikId(this.pracownik.getId());
        long w = this.wniosekDAO.countWniosekByPracownikId(this.pracownik.getId());

        if ((w + d) > 0) {
            errors.addGlobalError(new LocalizableError("error.nieMoznaUsunacPracownika"));
        }
    }

    /**
     * NO_ERRORS means this runs only after the field rules passed, so the login is present here.
     */
    @ValidationMethod(on = {"savePracownik", "savePracownikAktualny"}, when = ValidationState.NO_ERRORS)
    public void validatePracownik(ValidationErrors errors) {
        // A login is rejected when it exists and the employee is new, or its login differs from
        // the stored one. Example: editing id 5 with an unchanged login passes; renaming it to
        // another employee's login fails.
        if (this.pracownikDAO.ifLoginExist(this.pracownik.getLogin()) && (this.pracownik.getId() == null
                || !this.pracownik.getLogin().equals(this.pracownikDAO.znajdzPoId(this.pracownik.getId()).getLogin()))) {
            errors.add("pracownik.login", new LocalizableError("error.loginIstnieje"));
        }
        // This login is reserved and refused whatever its case or surrounding spaces.
        if (this.pracownik.getLogin().trim().equalsIgnoreCase("omnibus")) {
            errors.add("pracownik.login", new LocalizableError("error.loginZastrzezony"));
        }

        //istnieją dwa pola hasło i startuje walidacja jeśli którekolwiek ma treść, muszą być równe oraz muszą mieć liczbę znaków równą przynajmniej 5ciu
        if (StringUtils.isEmpty(this.pracownik.getHaslo()) && StringUtils.isEmpty(this.pracownik.getHaslo2()) && this.pracownik.getId() != null) {

            //jeśli pole hasło jest puste to ustaw je na takież samo co obecnie istniejące
            Pracownik p = this.pracownikDAO.znajdzPoId(this.pracownik.getId());
            this.pracownik.setHaslo(p.getHaslo());
        } else {
            //walidacja hasła
            if (!StringUtils.isEmpty(this.pracownik.getHaslo()) && this.pracownik.getHaslo().length() < 5) {
                errors.add("pracownik.haslo", new LocalizableError("validation.minlength.valueTooShort", this.pracownik.getHaslo().length()));
            }
            if (!StringUtils.isEmpty(this.pracownik.getHaslo2()) && this.pracownik.getHaslo2().length() < 5) {
                errors.add("pracownik.haslo2", new LocalizableError("validation.minlength.valueTooShort", this.pracownik.getHaslo2().length()));
            }
            // An empty first field or a mismatch flags both fields; a new employee with both blank
            // fails here.
            if (StringUtils.isEmpty(this.pracownik.getHaslo()) || !this.pracownik.getHaslo().equals(this.pracownik.getHaslo2())) {
                errors.add("pracownik.haslo", new LocalizableError("error.wrongPassword"));
                errors.add("pracownik.haslo2", new LocalizableError("error.wrongPassword"));
            }
        }
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public List<Pracownik> getPracownicy() {
        return pracownicy;
    }

    public void setPracownicy(List<Pracownik> pracownicy) {
        this.pracownicy = pracownicy;
    }

    public List<Rola> getRole() {
        return role;
    }

    public void setRole(List<Rola> role) {
        this.role = role;
    }

    public List<InformacjeOWersji> getInformacjeOWersji() {
        return informacjeOWersji;
    }

    public void setInformacjeOWersji(List<InformacjeOWersji> informacjeOWersji) {
        this.informacjeOWersji = informacjeOWersji;
    }

    public InformacjeOWersji getInformacjaOWersji() {
        return informacjaOWersji;
    }

    public void setInformacjaOWersji(InformacjeOWersji informacjaOWersji) {
        this.informacjaOWersji = informacjaOWersji;
    }

    public Integer getStrona() {
        return strona;
    }

    public void setStrona(Integer strona) {
        this.strona = strona;
    }

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    public Instytucja getInstytucja() {
        return instytucja;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
