/*
 * Deletes DecyzjaEnergetyczna records through Stripes events and routes the user back to the
 * related views. Two @Before hooks run ahead of the listed events: one loads the
 * WniosekEnergetyczny whose id the context holds, and the other loads the two SzablonDecyzji lists
 * for the view. Both delete handlers follow the same order. They refuse when skladnikPozycjiDAO
 * reports a link to payout lists; otherwise they add a KolejkaOmnibus entry with the decision's
 * uuid, write a journal event, and only then remove the record. usunDecyzje works on the bound
 * decyzja and forwards, while deleteDecyzja2 reads ids from raw request parameters and always
 * redirects.
 */
package pl.ixranix.mieszkanie.action;

import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;

public class DecyzjaEnergetycznaActionBean extends MainActionBean {

    @Autowired
    PlatformTransactionManager platformTransactionManager;

    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;

    @Autowired
    DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

    @Autowired
    WniosekEnergetycznyService wniosekEnergetycznyService;

    @Autowired
    WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;

    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;

    /**
     * Gets a journal event for each delete, keyed by the decision's id and number.
     */
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    TypCzynnosciDAO typCzynnosciDAO;

    @Autowired
    CzynnoscDAO czynnoscDAO;

    /**
     * Decides whether a decision may be deleted: when it reports a link to payout lists, both
     * handlers record an error and skip the delete.
     */
    @Autowired
    SkladnikPozycjiDAO skladnikPozycjiDAO;

    /**
     * Receives a "dokument" entry carrying the decision's uuid before each delete.
     */
    @Autowired
    KolejkaOmnibusDAO kolejkaOmnibusDAO;

    @Autowired
    WydrukService wydrukService;

    @Autowired
    SzablonDecyzjiDAO szablonDecyzjiDAO;

    @Autowired
    AutonumeracjaService autonumeracjaService;

    private DecyzjaEnergetyczna decyzja;

    private WniosekEnergetyczny wniosek;

    private Autonumeracja autonumeracja;

    private List<SzablonDecyzji> szablonyDecyzji;

    private List<SzablonDecyzji> szablonyWyliczen;

    private List<DecyzjaEnergetyczna> decyzje;

    private String ret;


    /**
     * Runs before the binding and validation stage of the listed events, so the application is
     * loaded from the context's current id before any handler runs. When that id is null, wniosek
     * keeps whatever value it already had.
     */
    @Before(on = {"newDecyzja", "deleteDecyzja", "deleteDecyzja2", "editDecyzja", "saveDecyzja"}, stages = {LifecycleStage.BindingAndValidation})
    public void przygotujDaneWniosku() {
        if (getCtx().getAktualnyWniosekEnergetycznyId() != null) {
            wniosek = wniosekEnergetycznyDAO.znajdzPoId(getCtx().getAktualnyWniosekEnergetycznyId());
        }
    }


    // 2 - szablony decyzji, 3 - szablony wyliczeń
    @Before(on = {"editDecyzja", "saveDecyzja", "newDecyzja"}, stages = {LifecycleStage.ResolutionExecution})
    public void przygotujSzablony() {
        // Both lists are reloaded on every matching request and are afterwards only read through
        // their getters.
        szablonyDecyzji = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(2);
        szablonyWyliczen = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(3);
    }

    @Transactional
    @RequiresPermissions("decyzja:delete")
    @HandlesEvent("usunDecyzje")
    public Resolution deleteDecyzja() {
        // The return target is built first, from the decision's application id, or from the default
        // handler when no decision is bound. Every path that does not hit a validation error returns
        // it, whether or not a delete happened.
        final Resolution resolution = decyzja != null ? new ForwardResolution(DecyzjaEnergetycznaActionBean.class, "showDecyzje")
                .addParameter("id", decyzja.getWniosek().getId()) : defaultHandler();
        if (decyzja != null) {
            if (decyzja != null && skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja)) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można usunąć decyzji -  decyzja zwiazana z lista wyplat."));
            }
            // Any validation error already present stops the delete, not only the payout-list one
            // added above.
            if (!getCtx().getValidationErrors().isEmpty()) {
                // On refusal the user goes back to the decision's own view by its id, not to the
                // list resolution built earlier.
                return new ForwardResolution(DecyzjaEnergetycznaActionBean.class, "showDecyzja").addParameter("id", decyzja.getId());
            }

            // The queue entry and journal event are written before the delete, while the
            // decision's uuid and number can still be read from it.
            final KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
            wpisKolejki.setTypObiektu("dokument");
            wpisKolejki.setUuid(decyzja.getUuid());
            kolejkaOmnibusDAO.dodajWpis(wpisKolejki);

            pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(3), decyzja.getId(), Integer.valueOf(32), decyzja.getNumer());
            // Removes the bound entity itself; deleteDecyzja2 removes by id instead.
            decyzjaEnergetycznaDAO.usun(decyzja);
        }
        return resolution;
    }

    @RequiresPermissions("decyzja:delete")
    @Transactional
    public Resolution deleteDecyzja2() {
        // Both parameters must be present, though only idDecyzji is read. A non-numeric idDecyzji
        // makes Integer.parseInt throw NumberFormatException.
        if (getCtx().getRequest().getParameter("idDecyzji") != null && getCtx().getRequest().getParameter("idWniosku") != null) {
            final Integer decyzjaId = Integer.parseInt(getCtx().getRequest().getParameter("idDecyzji"));
            final DecyzjaEnergetyczna decyzja = decyzjaEnergetycznaDAO.znajdzPoId(decyzjaId);

            if (skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja)) {
                // The refusal is recorded as a validation error and also as a message, because
                // Stripes carries messages across the redirect below.
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Decyzja posiada wypłacone pozycje harmonogramu. Nie można usunąć decyzji."));
                getCtx().getMessages().add(new SimpleMessage("Decyzja posiada wypłacone pozycje harmonogramu. Nie można usunąć decyzji."));
            }

            // Deletion needs a decision that was found and no validation errors, including any
            // recorded before this handler ran.
            if ((decyzja != null) && (getCtx().getValidationErrors().isEmpty())) {
                final KolejkaOmnibus wpisKolejki = new KolejkaOmnibus();
                wpisKolejki.setTypObiektu("dokument");
                wpisKolejki.setUuid(decyzja.getUuid());
                kolejkaOmnibusDAO.dodajWpis(wpisKolejki);

                // The same journal call as in usunDecyzje, here keyed by the parsed id.
                pozycjaDziennikaDAO.zapiszZdarzenie(Integer.valueOf(3), decyzjaId, Integer.valueOf(4), decyzja.getNumer());
                decyzjaEnergetycznaDAO.usunPoId(decyzjaId);

                getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto decyzję."));
            }

            // The user lands on the same listing whether or not anything was deleted.
            return new RedirectResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskowEnergetycznych");
        }

        // Reached when either request parameter is missing; nothing is looked up or deleted.
        getCtx().getValidationErrors().addGlobalError(new SimpleError("Błąd parametrów na wywołaniu funkcji."));
        getCtx().getMessages().add(new SimpleMessage("Błąd parametrów na wywołaniu funkcji."));
        return new RedirectResolution(WnioskodawcaActionBean.class, "showDecyzjeWgWnioskowEnergetycznych");

    }

    @DefaultHandler
    public Resolution defaultHandler() {
        // Forwards to the current application's view when the context holds its id, otherwise to
        // the login page. usunDecyzje also uses this as its target when no decision is bound.
        if (getCtx().getAktualnyWniosekEnergetycznyId() != null) {
            return new ForwardResolution(WniosekEnergetycznyActionBean.class, "showWniosek")
                    .addParameter("id", getCtx().getAktualnyWniosekEnergetycznyId());
        } else {
            return new ForwardResolution("/jsp/login.jsp");
        }
    }

    public DecyzjaEnergetyczna getDecyzja() {
        return decyzja;
    }

    /**
     * Stripes binds the decision through this setter, and usunDecyzje reads it back; when nothing
     * is bound it stays null and that handler deletes nothing.
     */
    public void setDecyzja(DecyzjaEnergetyczna decyzja) {
        this.decyzja = decyzja;
    }

    public WniosekEnergetyczny getWniosek() {
        return wniosek;
    }

    /**
     * przygotujDaneWniosku fills this from the context before the binding stage of its listed
     * events.
     */
    public void setWniosek(WniosekEnergetyczny wniosek) {
        this.wniosek = wniosek;
    }




    /**
     * Stays null unless przygotujSzablony ran for the current event; it is filled with the list
     * queried with code 2.
     */
    public List<SzablonDecyzji> getSzablonyDecyzji() {
        return szablonyDecyzji;
    }

    public void setSzablonyDecyzji(List<SzablonDecyzji> szablonyDecyzji) {
        this.szablonyDecyzji = szablonyDecyzji;
    }

    /**
     * Filled by przygotujSzablony with the list queried with code 3, otherwise null.
     */
    public List<SzablonDecyzji> getSzablonyWyliczen() {
        return szablonyWyliczen;
    }

    public void setSzablonyWyliczen(List<SzablonDecyzji> szablonyWyliczen) {
        this.szablonyWyliczen = szablonyWyliczen;
    }

    public List<DecyzjaEnergetyczna> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<DecyzjaEnergetyczna> decyzje) {
        this.decyzje = decyzje;
    }

    public Autonumeracja getAutonumeracja() {
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        this.autonumeracja = autonumeracja;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

}
