/*
 * Stripes action bean for the numbering settings (Autonumeracja records), banks and energy
 * suppliers (DostawcaEnergii). Stripes binds request parameters into the fields, runs the
 * @Validate rules and @ValidationMethod checks for the event, and then calls the handler. Handlers
 * call the DAOs and write an audit entry through pozycjaDziennikaDAO for each save, edit or
 * delete. They add messages to getCtx(), then forward to a JSP or redirect back to a show handler.
 * The list fields and the page values set on getCtx() (iloscStron, aktualnaStrona) are what the
 * JSPs read. loadAutonumeracja must run before showAutonumeracja, and each handler that changes
 * data ends by passing control back to the matching show or edit handler.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.Strings;
import com.google.common.math.IntMath;
import com.google.common.primitives.Ints;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.common.validation.NRB;
import pl.ixranix.mieszkanie.dane.AutonumConst;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.BankDAO;
import pl.ixranix.mieszkanie.orm.dao.DostawcaDAO;
import pl.ixranix.mieszkanie.orm.dao.KontoDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.GminaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.MiejscowoscDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.PocztaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.UlicaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.WojewodztwoDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.utils.Validator;

@RequiresAuthentication
public class DaneUzytkownikaActionBean extends MainActionBean {

    /**
     * Spring field injection fills each DAO before any handler can use it.
     */
    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;
    @Autowired
    KontoDAO kontoDAO;
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    DostawcaDAO dostawcaDAO;
    @Autowired
    BankDAO bankDAO;
    @Autowired
    PocztaDAO pocztaDAO;
    @Autowired
    MiejscowoscDAO miejscowoscDAO;
    @Autowired
    GminaDAO gminaDAO;
    @Autowired
    UlicaDAO ulicaDAO;
    @Autowired
    WojewodztwoDAO wojewodztwoDAO;
    /**
     * nrWniosku is required only for the saveAutonumeracja event, so showAutonumeracja and other
     * events are not blocked by it.
     */
    @ValidateNestedProperties(@Validate(field = "nrWniosku", required = true, on = "saveAutonumeracja"))
    private Autonumeracja autonumeracjaWniosek;
    @ValidateNestedProperties(@Validate(field = "nrDecyzji", required = true, on = "saveAutonumeracja"))
    private Autonumeracja autonumeracjaDecyzja;
    @ValidateNestedProperties(@Validate(field = "nrListy", required = true, on = "saveAutonumeracja"))
    private Autonumeracja autonumeracjaLista;
    /**
     * These four records carry no validation rules, so saveAutonumeracja saves them exactly as
     * they were bound.
     */
    private Autonumeracja autonumeracjaWniosekDE;
    private Autonumeracja autonumeracjaDecyzjaDE;
    private Autonumeracja autonumeracjaPisma;
    private Autonumeracja autonumeracjaMetryka;
    /**
     * Bank name bound directly from the form; it is required only for saveBank, and saveBank
     * builds its Bank from this value rather than from the bank field.
     */
    @Validate(required = true, on = "saveBank")
    private String nazwa;
    /**
     * bank.nazwa is the search text, and it is required only for the findBank event.
     */
    @ValidateNestedProperties(@Validate(field = "nazwa", required = true, on = "findBank"))
    private Bank bank;
    /**
     * Starts as an empty list so the banks JSP can iterate it before any handler fills it; the
     * other list fields start null.
     */
    private List<Bank> banki = new ArrayList<>();
    private DostawcaEnergii dostawca;
    private List<DostawcaEnergii> dostawcy;
    private List<Miejscowosc> miasta;
    private List<Ulica> ulice;
    private List<Poczta> poczty;
    private List<Wojewodztwo> wojewodztwa;
    private List<Gmina> gminy;

    @DontValidate
    @RequiresPermissions("ustawienia:update")
    public Resolution showAutonumeracja() {
        return new ForwardResolution("/jsp/dane/autonumeracja.jsp");
    }

    @RequiresPermissions("ustawienia:update")
    public Resolution saveAutonumeracja() {
        // Saves all seven records bound from the form, then writes a single edit entry with id 1
        // and an empty description. The redirect makes the browser reload through
        // showAutonumeracja, so the page shows the stored values.
        autonumeracjaDAO.saveOrUpdate(autonumeracjaWniosek);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaDecyzja);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaLista);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaMetryka);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaWniosekDE);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaDecyzjaDE);
        autonumeracjaDAO.saveOrUpdate(autonumeracjaPisma);
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, 1, Constants.DZIENNIK_AUTONUMERACJA, "");
        return new RedirectResolution(DaneUzytkownikaActionBean.class, "showAutonumeracja");
    }

    /**
     * Runs only before showAutonumeracja and reads one record per AutonumConst type. Each of the
     * six records whose pattern is checked must exist, or the getter call throws
     * NullPointerException. The defaults set below stay in memory and are stored only when the
     * form is sent to saveAutonumeracja.
     */
    @Before(on = "showAutonumeracja")
    public void loadAutonumeracja() {
        autonumeracjaWniosek = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DM);
        autonumeracjaDecyzja = autonumeracjaDAO.get(AutonumConst.TYP_DECYZJA_DM);
        autonumeracjaLista = autonumeracjaDAO.get(AutonumConst.TYP_LISTA);
        autonumeracjaWniosekDE = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DE);
        autonumeracjaDecyzjaDE = autonumeracjaDAO.get(AutonumConst.TYP_DECYZJA_DE);
        autonumeracjaPisma = autonumeracjaDAO.get(AutonumConst.TYP_PISMO);
        autonumeracjaMetryka = autonumeracjaDAO.get(AutonumConst.TYP_METRYKA);
        // A missing pattern gets a default placeholder string. The DE records reuse the same
        // placeholders as their non-DE counterparts, and the Metryka record gets no default.
        if (autonumeracjaDecyzja.getNrDecyzjiWzor() == null) {
            autonumeracjaDecyzja.setNrDecyzjiWzor("$[autoNrDecyzja]");
        }
        if (autonumeracjaLista.getNrListyWzor() == null) {
            autonumeracjaLista.setNrListyWzor("$[autoNrLista]");
        }
        if (autonumeracjaWniosek.getNrWnioskuWzor() == null) {
            autonumeracjaWniosek.setNrWnioskuWzor("$[autoNrWniosek]");
        }
        if (autonumeracjaWniosekDE.getNrWnioskuDEWzor() == null) {
            autonumeracjaWniosekDE.setNrWnioskuDEWzor("$[autoNrWniosek]");
        }
        if (autonumeracjaDecyzjaDE.getNrDecyzjiEnergetycznejWzor() == null) {
            autonumeracjaDecyzjaDE.setNrDecyzjiEnergetycznejWzor("$[autoNrDecyzja]");
        }
        if (autonumeracjaPisma.getNrPismaWzor() == null) {
            autonumeracjaPisma.setNrPismaWzor("$[autoNrPismo]");
        }
    }

    /**
     * Pages of 21 banks. A missing or empty "strona" means page 1 and "0" means all banks with no
     * page count set. For example, 45 banks give ceil(45/21) = 3 pages, and page 2 skips 21 rows
     * and shows rows 22 to 42. Text that is not a number throws NumberFormatException.
     */
    @DontValidate
    @RequiresPermissions("bank:read")
    public Resolution showBanki() {
        String strona = getCtx().getRequest().getParameter("strona");
        if (Strings.isNullOrEmpty(strona)) {
            strona = "1";
        }
        if (Integer.valueOf(strona) == 0) {
            setBanki(bankDAO.znajdzWszystko());
        } else {
            // RoundingMode.UP makes the division a ceiling, so a partly filled last page still
            // counts; the count is narrowed to int for IntMath.divide.
            getCtx().setIloscStron((long) IntMath.divide((int) bankDAO.countBanki(), 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(strona != null ? Long.parseLong(strona) : 1L);
            // Equals (page - 1) * 21, so page 3 skips 42 rows.
            long skip = getCtx().getAktualnaStrona() * 21L - 21L;
            setBanki(bankDAO.findZakres(21L, skip));
        }
        return new ForwardResolution("/jsp/dane/banki.jsp");
    }

    @DontValidate
    @RequiresPermissions("bank:read")
    public Resolution edytujBank() {
        // The "id" parameter must be present and numeric, or parseInt throws
        // NumberFormatException.
        Integer id = Integer.parseInt(getCtx().getRequest().getParameter("id"));
        bank = bankDAO.znajdzPoId(id);
        return new ForwardResolution("/jsp/dane/bank.jsp");
    }

    @RequiresPermissions("bank:create,update")
    public Resolution saveBank() {
        // Runs only when no validation error was recorded, for example the duplicate-name error
        // from validateBank. It always creates a fresh Bank from nazwa, so no stored id is carried
        // in. The boolean from saveOrUpdate decides between the "added" entry and message and the
        // "saved" ones.
        if (getCtx().getValidationErrors().isEmpty()) {
            bank = new Bank();
            bank.setNazwa(getNazwa());
            if (!Strings.isNullOrEmpty(getNazwa())) {
                if (bankDAO.saveOrUpdate(bank)) {
                    pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZAPIS, bank.getId(), Constants.DZIENNIK_BANK, bank.getNazwa());
                    getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
                } else {
                    pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, bank.getId(), Constants.DZIENNIK_BANK, bank.getNazwa());
                    getCtx().getMessages().add(new LocalizableMessage("info.zapisano"));
                }
            }
        }
        // A forward, not a redirect, so showBanki runs in the same request and the messages added
        // here are rendered with the list.
        return new ForwardResolution(DaneUzytkownikaActionBean.class, "showBanki");
    }

    @RequiresPermissions("bank:read")
    public Resolution findBank() {
        // Search results are shown as a single page. If Stripes bound no bank fields, bank stays
        // null and every bank is listed.
        getCtx().setIloscStron(1L);
        if (bank != null) {
            setBanki(bankDAO.findByQuery(bank.getNazwa()));
        } else {
            setBanki(bankDAO.znajdzWszystko());
        }
        return new ForwardResolution("/jsp/dane/banki.jsp");
    }

    @RequiresPermissions("bank:delete")
    public Resolution deleteBank() {
        // A bank still referenced by an account is not deleted; only a warning message is added.
        String id = getCtx().getRequest().getParameter("id");
        if (!kontoDAO.isKontoZBankiem(Integer.parseInt(id))) {
            // The audit entry needs the bank's name, so it is read from the stored record before
            // usunPoId removes it.
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_USUNIECIE, Integer.parseInt(id), Constants.DZIENNIK_BANK, bankDAO.znajdzPoId(Integer.parseInt(id)).getNazwa());
            bankDAO.usunPoId(Integer.parseInt(id));
            getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        } else {
            getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
        }

        return new RedirectResolution(DaneUzytkownikaActionBean.class, "showBanki");
    }

    @DontValidate
    @RequiresPermissions("bank:read")
    public Resolution showDostawcy() {
        // The supplier page needs the banks and the six address lookup lists in both the paged and
        // the "0 = all" branch.
        setBanki(bankDAO.znajdzWszystko());
        ulice = ulicaDAO.znajdzWszystko();
        miasta = miejscowoscDAO.znajdzWszystko();
        wojewodztwa = wojewodztwoDAO.znajdzWszystko();
        gminy = gminaDAO.znajdzWszystko();
        poczty = pocztaDAO.znajdzWszystko();
        String strona = getCtx().getRequest().getParameter("strona");
        // Same 21-per-page scheme as showBanki, parsed once into a long. Ints.checkedCast throws
        // IllegalArgumentException if the count or page number does not fit in an int.
        long aktualnaStrona = Strings.isNullOrEmpty(strona) ? 1 : Long.valueOf(strona);
        if (aktualnaStrona == 0) {
            setDostawcy(dostawcaDAO.znajdzWszystko());
        } else {
            int liczbaDostawcow = Ints.checkedCast(dostawcaDAO.countDostawcy());
            getCtx().setIloscStron((long) IntMath.divide(liczbaDostawcow, 21, RoundingMode.UP));
            getCtx().setAktualnaStrona(aktualnaStrona);
            // Page 3 gives (3 - 1) * 21 = 42 rows skipped.
            int skip = ((Ints.checkedCast(aktualnaStrona) - 1) * 21);
            setDostawcy(dostawcaDAO.findZakres(21, skip));
        }
        return new ForwardResolution("/jsp/dane/dostawcy.jsp");
    }

    /**
     * Zapisuje dostawcę energii
     *
     * @return ForwardResolution do listy dostawców
     */
    @RequiresPermissions("bank:create,update")
    public Resolution saveDostawca() {
        // Saves only if validateDostawcaSave recorded no error and the DAO's czyMoznaZapisac
        // accepts the supplier; otherwise it just forwards. saveOrUpdate's boolean picks the
        // "added" or the "saved" entry and message, and the forward to showDostawcy reloads the
        // lists in the same request.
        if (getCtx().getValidationErrors().isEmpty() && dostawcaDAO.czyMoznaZapisac(dostawca)) {
            if (dostawcaDAO.saveOrUpdate(dostawca)) {
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZAPIS, dostawca.getId(), Constants.DZIENNIK_DOSTAWCA, dostawca.getNazwa());
                getCtx().getMessages().add(new LocalizableMessage("info.poprawnieDodano"));
            } else {
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, dostawca.getId(), Constants.DZIENNIK_DOSTAWCA, dostawca.getNazwa());
                getCtx().getMessages().add(new LocalizableMessage("info.zapisano"));
            }
        }
        return new ForwardResolution(DaneUzytkownikaActionBean.class, "showDostawcy");
    }

    @RequiresPermissions("bank:read")
    public Resolution findDostawca() {
        // Single-page result that searches by dostawca.nazwa; when no dostawca was bound, every
        // supplier is listed.
        getCtx().setIloscStron(1L);
        if (dostawca != null) {
            setDostawcy(dostawcaDAO.znajdzPoPoczatkuNazwy(dostawca.getNazwa()));
        } else {
            setDostawcy(dostawcaDAO.znajdzWszystko());
        }
        return new ForwardResolution("/jsp/dane/dostawcy.jsp");
    }

    /**
     * Usuwa dostawcę, jeśli można go usunąć
     *
     * @return RedirectResolution do strony z dostawcami
     */
    @RequiresPermissions("bank:delete")
    public Resolution deleteDostawca() {
        // The DAO's czyMoznaUsunac decides whether deletion is allowed. The audit entry is written
        // from the loaded record before it is removed, and the redirect returns to showDostawcy.
        Integer id = Integer.parseInt(getCtx().getRequest().getParameter("id"));
        DostawcaEnergii dostawca = dostawcaDAO.znajdzPoId(id);
        if (dostawcaDAO.czyMoznaUsunac(dostawca)) {
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_USUNIECIE, id, Constants.DZIENNIK_DOSTAWCA, dostawca.getNazwa());
            dostawcaDAO.usun(dostawca);
            getCtx().getMessages().add(new LocalizableMessage("apply.usunietoPoprawnie"));
        } else {
            getCtx().getMessages().add(new LocalizableMessage("warn.nieMoznaUsunac"));
        }
        return new RedirectResolution(DaneUzytkownikaActionBean.class, "showDostawcy");
    }

    /**
     * Aktualizuje dostawcę oraz jego dane (adres, konto)
     *
     * @return ForwardResolution do aktualnego dostawcy
     */
    @RequiresPermissions("bank:update")
    public Resolution updateDostawca() {
        // Builds a fresh supplier that copies only the account number and bank, the seven address
        // fields, the name and the id. Other properties of the bound supplier are not passed to
        // uaktualnij. The bound dostawca must have non-null konto and adres, or
        // NullPointerException is thrown.
        DostawcaEnergii dostawca = new DostawcaEnergii();
        Konto konto = new Konto();
        konto.setNumer(getDostawca().getKonto().getNumer());
        konto.setBank(getDostawca().getKonto().getBank());
        dostawca.setKonto(konto);
        Adres adres = new Adres();
        adres.setGmina(getDostawca().getAdres().getGmina());
        adres.setKodPocztowy(getDostawca().getAdres().getKodPocztowy());
        adres.setMiejscowosc(getDostawca().getAdres().getMiejscowosc());
        adres.setNrDomu(getDostawca().getAdres().getNrDomu());
        adres.setPoczta(getDostawca().getAdres().getPoczta());
        adres.setUlica(getDostawca().getAdres().getUlica());
        adres.setWojewodztwo(getDostawca().getAdres().getWojewodztwo());
        dostawca.setAdres(adres);
        dostawca.setNazwa(getDostawca().getNazwa());
        dostawca.setId(getDostawca().getId());
        // The account number is checked here with Validator.isValidNRB, while validateDostawcaSave
        // uses NRB.isValid. An invalid number adds a global error and leaves the stored supplier
        // unchanged.
        if (Validator.isValidNRB(konto.getNumer())) {
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA, getDostawca().getId(), Constants.DZIENNIK_DOSTAWCA, getDostawca().getNazwa());
            dostawcaDAO.uaktualnij(dostawca);
        } else {
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.niepoprawnyNumerKonta"));
        }

        // editDostawca reloads the supplier by id into the dostawca field, so the edit page then
        // shows the stored values.
        return new ForwardResolution(DaneUzytkownikaActionBean.class, "editDostawca").addParameter("id", getDostawca().getId());
    }

    @DontValidate
    @RequiresPermissions("bank:read")
    public Resolution editDostawca() {
        // Fills the same lookup lists as showDostawcy, because the edit form needs them as well.
        // It then loads the supplier named by the numeric "id" parameter.
        setBanki(bankDAO.znajdzWszystko());
        ulice = ulicaDAO.znajdzWszystko();
        miasta = miejscowoscDAO.znajdzWszystko();
        wojewodztwa = wojewodztwoDAO.znajdzWszystko();
        gminy = gminaDAO.znajdzWszystko();
        poczty = pocztaDAO.znajdzWszystko();
        Integer id = Integer.parseInt(getCtx().getRequest().getParameter("id"));
        dostawca = dostawcaDAO.znajdzPoId(id);
        return new ForwardResolution("/jsp/dane/dostawca.jsp");
    }

    @DontValidate
    @RequiresPermissions("adres:create")
    public Resolution addDostawcaAjax() {
        // Creates a supplier from the "text" parameter with no name or duplicate checks, because
        // @DontValidate skips validateDostawcaSave. Only on a true result is the stored supplier
        // re-read by name, giving the id used in the log and placed in dostawca.
        if (getCtx().getRequest().getParameter("text") != null) {
            DostawcaEnergii newDostawca = new DostawcaEnergii();
            newDostawca.setNazwa(getCtx().getRequest().getParameter("text"));
            if (dostawcaDAO.saveOrUpdate(newDostawca)) {
                DostawcaEnergii dostawca = dostawcaDAO.findByName(newDostawca.getNazwa());
                pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZAPIS, dostawca.getId(), Constants.DZIENNIK_DOSTAWCA, dostawca.getNazwa());
                setDostawca(dostawca);
            }
        }
        // The bean goes through flash scope, so the page after the redirect shows the new supplier.
        return new RedirectResolution("/jsp/wniosekEnergetyczny/newDostawca.jsp").flash(this);
    }

    @ValidationMethod(on = "saveBank")
    public void validateBank() {
        if (!Strings.isNullOrEmpty(getNazwa())) {
            Bank bankOTejSamejNazwie = bankDAO.findByName(getNazwa());
            if (bankOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Taki bank jest już w bazie."));
            }
        }
    }

    @ValidationMethod(on = "saveDostawca")
    public void validateDostawcaSave() {
        if (Strings.isNullOrEmpty(dostawca.getNazwa())) {
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.brakNazwy"));
        }
        // An empty account number is accepted; only a non-empty number must pass NRB.isValid.
        if (dostawca.getKonto() != null && !Strings.isNullOrEmpty(dostawca.getKonto().getNumer())
                && !NRB.isValid(dostawca.getKonto().getNumer())) {
            getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.niepoprawnyNumerKonta"));
        }
        if (!Strings.isNullOrEmpty(dostawca.getNazwa())) {
            DostawcaEnergii dostawcaOTejSamejNazwie = dostawcaDAO.findByName(dostawca.getNazwa());
            if (dostawcaOTejSamejNazwie != null) {
                getCtx().getValidationErrors().addGlobalError(new LocalizableError("error.duplikacjaRekordu"));
                getCtx().getMessages().add(new LocalizableMessage("warn.duplikacjaRekordu"));
            }
        }
    }

    /**
     * @return the nazwa
     */
    public String getNazwa() {
        return nazwa;
    }

    /**
     * @param nazwa the nazwa to set
     */
    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    /**
     * @return the bank
     */
    public Bank getBank() {
        return bank;
    }

    /**
     * @param bank the bank to set
     */
    public void setBank(Bank bank) {
        this.bank = bank;
    }

    /**
     * @return the banki
     */
    public List<Bank> getBanki() {
        return banki;
    }

    /**
     * @param banki the banki to set
     */
    public void setBanki(List<Bank> banki) {
        // Stores the given list reference as is; each handler that loads banks replaces the whole
        // list.
        this.banki = banki;
    }

    /**
     * @return the autonumeracjaWniosek
     */
    public Autonumeracja getAutonumeracjaWniosek() {
        return autonumeracjaWniosek;
    }

    /**
     * @param autonumeracjaWniosek the autonumeracjaWniosek to set
     */
    public void setAutonumeracjaWniosek(Autonumeracja autonumeracjaWniosek) {
        this.autonumeracjaWniosek = autonumeracjaWniosek;
    }

    /**
     * @return the autonumeracjaDecyzja
     */
    public Autonumeracja getAutonumeracjaDecyzja() {
        return autonumeracjaDecyzja;
    }

    /**
     * @param autonumeracjaDecyzja the autonumeracjaDecyzja to set
     */
    public void setAutonumeracjaDecyzja(Autonumeracja autonumeracjaDecyzja) {
        this.autonumeracjaDecyzja = autonumeracjaDecyzja;
    }

    /**
     * @return the autonumeracjaLista
     */
    public Autonumeracja getAutonumeracjaLista() {
        return autonumeracjaLista;
    }

    /**
     * @param autonumeracjaLista the autonumeracjaLista to set
     */
    public void setAutonumeracjaLista(Autonumeracja autonumeracjaLista) {
        this.autonumeracjaLista = autonumeracjaLista;
    }

    /**
     * @return the autonumeracjaMetryka
     */
    public Autonumeracja getAutonumeracjaMetryka() {
        return autonumeracjaMetryka;
    }

    /**
     * @param autonumeracjaMetryka the autonumeracjaMetryka to set
     */
    public void setAutonumeracjaMetryka(Autonumeracja autonumeracjaMetryka) {
        this.autonumeracjaMetryka = autonumeracjaMetryka;
    }

    /**
     * Stripes binds the dostawca.* form fields through this property, and updateDostawca reads
     * every copied field back through it.
     */
    public DostawcaEnergii getDostawca() {
        return dostawca;
    }

    public void setDostawca(DostawcaEnergii dostawca) {
        this.dostawca = dostawca;
    }

    public List<DostawcaEnergii> getDostawcy() {
        return dostawcy;
    }

    public void setDostawcy(List<DostawcaEnergii> dostawcy) {
        this.dostawcy = dostawcy;
    }

    /**
     * The DE and Pisma records are exposed like the others so the numbering form can bind and show
     * them.
     */
    public Autonumeracja getAutonumeracjaWniosekDE() {
        return autonumeracjaWniosekDE;
    }

    public void setAutonumeracjaWniosekDE(Autonumeracja autonumeracjaWniosekDE) {
        this.autonumeracjaWniosekDE = autonumeracjaWniosekDE;
    }

    public Autonumeracja getAutonumeracjaDecyzjaDE() {
        return autonumeracjaDecyzjaDE;
    }

    public void setAutonumeracjaDecyzjaDE(Autonumeracja autonumeracjaDecyzjaDE) {
        this.autonumeracjaDecyzjaDE = autonumeracjaDecyzjaDE;
    }

    public Autonumeracja getAutonumeracjaPisma() {
        return autonumeracjaPisma;
    }

    public void setAutonumeracjaPisma(Autonumeracja autonumeracjaPisma) {
        this.autonumeracjaPisma = autonumeracjaPisma;
    }

    /**
     * The lookup lists are filled only by showDostawcy and editDostawca, and are null for other
     * events.
     */
    public List<Miejscowosc> getMiasta() {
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
        this.gminy = gminy;
    }

}
