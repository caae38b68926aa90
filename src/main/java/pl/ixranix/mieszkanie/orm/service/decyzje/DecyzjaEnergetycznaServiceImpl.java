/*
 * Creates, edits and deletes energy-allowance decisions (DecyzjaEnergetyczna) and keeps their
 * monthly schedule versions (WersjaPozycjiHarmonogramu) in step with them. nowa fills in a new
 * decision from a WniosekEnergetyczny: its type, date range and amount come either from the
 * previous decision or from the calculation. zapisz and uaktualnij then store it in a manually
 * driven transaction, write a log entry, and create, rebuild, trim or delete the schedule versions
 * depending on the decision type. The schedule builders make one version per month of the granted
 * range. For some types they subtract the matching component of the previous decision, or of the
 * one before that. Optimistic-locking conflicts and failed updates are reported by adding messages
 * to the caller's bledy list, not by throwing.
 */
package pl.ixranix.mieszkanie.orm.service.decyzje;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.WersjaPozycjiHarmonogramuService;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.metryka.MetrykaService;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DecyzjaUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
public class DecyzjaEnergetycznaServiceImpl implements DecyzjaEnergetycznaService {

    @Autowired
    private WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;

    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    @Autowired
    private WniosekEnergetycznyService wniosekEnergetycznyService;

    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    private WydrukService wydrukService;

    @Autowired
    private PlatformTransactionManager platformTransactionManager;

    @Autowired
    private MetrykaService metrykaService;

    @Autowired
    private AutonumeracjaService autonumeracjaService;

    @Autowired
    private WersjaPozycjiHarmonogramuService wersjaPozycjiHarmonogramuService;

    /**
     * Returns the first day of miesiac, or the first day of the next month when this decision's
     * version for that month already has a component placed on a list (getPozycjaListy non-null).
     * For example, a miesiac in month M gives the 1st of M, or the 1st of M+1 if a component of
     * M's version is on a list. Null decyzja throws NullPointerException from checkNotNull.
     */
    @Override
    public LocalDate bezpiecznaDataOdDecyzjiZmieniajacej(LocalDate miesiac, DecyzjaEnergetyczna decyzja) {
        Preconditions.checkNotNull(decyzja);
        Iterable<WersjaPozycjiHarmonogramu> pozycje = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja);
        for (WersjaPozycjiHarmonogramu wersja : pozycje) {
            // Versions are matched against day 15 of miesiac, so a version is found only if its
            // stored month falls on the 15th.
            if (LocalDates.from(wersja.getMiesiac()).equals(miesiac.withDayOfMonth(15))) {
                //sprawdzamy - jesli pozycja na 15 ma skladnik na liscie to najblizsza mozliwa data to miesiac + 1
                for (SkladnikPozycji skladnik : wersja.getSkladnikiPozycji()) {
                    // One listed component is enough to move the date; the loop returns on the
                    // first one found.
                    if (skladnik.getPozycjaListy() != null) {
                        return miesiac.plusMonths(1).withDayOfMonth(1);
                    }
                }
            }
        }
        return miesiac.withDayOfMonth(1);
    }

    /**
     * Sorts the caller's list in place by the natural ordering of DecyzjaEnergetyczna and returns
     * its first element, so which decision counts as the latest depends on that compareTo. An
     * empty list gives null; a null list throws NullPointerException.
     */
    @Override
    public DecyzjaEnergetyczna getOstatniaDecyzjaEn(List<DecyzjaEnergetyczna> decyzje) {
        Preconditions.checkNotNull(decyzje);
        if (!decyzje.isEmpty()) {
            Collections.sort(decyzje);
            return decyzje.get(0);
        }
        return null;
    }

    /**
     * For each month index i from 0 up to, but not including, miesiacePomiedzy(przyznanyOd,
     * przyznanyDo), builds a new version for decyzja, stamped with the current time, and saves it.
     * Existing versions are left in place. For rodzaj 33 with a previous decision, and for rodzaj
     * 35 with a decision two steps back, each component is lowered by the amount of the
     * same-rodzaj component for that month of the older decision.
     */
    @Override
    public void zmienPozycjeHarmonogramowWPoprzedniejDecyzji(final DecyzjaEnergetyczna decyzja) {
        for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
            final WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, new Date(), i);
            // The old component is subtracted only when it is not yet on a list, or its list
            // position has status 50 or 53. Example: new amount 300 and old amount 200 not on a
            // list leaves 100. If the old component is on a list with any other status, 300 stays.
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(33)) {
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                    if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                                                 || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(50)
                        || starySkladnik.getPozycjaListy().getStatus().equals(53))))) {
                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }
                }
            }
            //korekta o skladniki decyzji poprzedzajacej poprzednia
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(35)) {
                // The same rule applied to the decision before the previous one. For rodzaj 35
                // both blocks can in principle be entered, but the first one requires rodzaj 33,
                // so only this one runs.
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                    if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                                                 || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(50)
                        || starySkladnik.getPozycjaListy().getStatus().equals(53))))) {
                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }
                }
            }
            // Saved as a new row each time. Calling this twice for the same decision would add a
            // second set of versions.
            wersjaPozycjiHarmonogramuDAO.zapisz(wersjaPozycjiHarmonogramu);
        }
    }

    /**
     * Changes only payment details, not amounts. Each component of rodzaj 2 that is not yet on a
     * list gets the decision's dodatekDla and sposobWyplaty. Components already on a list are left
     * as they are.
     */
    @Override
    public void ograniczonaEdycjaWersjiPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja) {
        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
            for (SkladnikPozycji skladnik : wersja.getSkladnikiPozycji()) {
                if (skladnik.getPozycjaListy() == null && (skladnik.getRodzaj().equals(2))) {
                    skladnik.setWyplataDla(decyzja.getDodatekDla());
                    skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
                }
                // Runs once per component, so a version with no components is never passed to
                // uaktualnij.
                wersjaPozycjiHarmonogramuDAO.uaktualnij(wersja);
            }
        }
    }

    /**
     * Does nothing for rodzaj 32. Otherwise it builds and saves one version per granted month,
     * like zmienPozycjeHarmonogramowWPoprzedniejDecyzji, but stamps each version with today's date
     * from LocalDate.now() instead of the current time.
     */
    @Override
    public void utworzIZapiszWersjePozycjiHarmonogramu(DecyzjaEnergetyczna decyzja) {
        if (!decyzja.getRodzajDecyzji().equals(32)) {
            for (int miesiac = 0; miesiac < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); miesiac++) {
                final WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, LocalDates.toDate(LocalDate.now()), miesiac);
                if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(33)) {
                    for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                        final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                        // Same test as in zmienPozycjeHarmonogramowWPoprzedniejDecyzji without the
                        // redundant non-null check. Because || short-circuits, getStatus is
                        // reached only when getPozycjaListy is non-null.
                        if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                                                     || (starySkladnik.getPozycjaListy().getStatus().equals(50)
                            || starySkladnik.getPozycjaListy().getStatus().equals(53)))) {
                            skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                        }
                    }
                }
                //korekta o skladniki decyzji poprzedzajacej poprzednia
                if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(35)) {
                    // Correction by the decision before the previous one, applied only for rodzaj
                    // 35 when both ancestors exist.
                    for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                        final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                        if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                                                     || (starySkladnik.getPozycjaListy().getStatus().equals(50)
                            || starySkladnik.getPozycjaListy().getStatus().equals(53)))) {
                            skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                        }
                    }
                }
                wersjaPozycjiHarmonogramuDAO.zapisz(wersjaPozycjiHarmonogramu);
            }
        }
    }

    /**
     * First deletes every version found for the decision, then rebuilds one per granted month.
     * Unlike the other builders, an old component is subtracted whenever it exists, whatever its
     * list status. Example: new 300 and old 200 already on a list still gives 100.
     */
    @Override
    public void pelnaEdycjaWersjiPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja) {
        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzjiEnergetycznej(decyzja);
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
            wersjaPozycjiHarmonogramuDAO.usunPoId(wersja.getId());
        }
        // The range is recomputed from the decision's current przyznanyOd and przyznanyDo, so a
        // shortened range yields fewer versions than were just deleted.
        for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
            final WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, LocalDates.toDate(LocalDate.now()), i);
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(33)) {
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                    if (starySkladnik != null) {
                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }
                }
            }
            //korekta o skladniki decyzji poprzedzajacej poprzednia
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(35)) {
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    final SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiac(), skladnik.getRodzaj());
                    if (starySkladnik != null) {
                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }
                }
            }
            wersjaPozycjiHarmonogramuDAO.zapisz(wersjaPozycjiHarmonogramu);

        }

    }

    /**
     * Deletes every version found by the decision id and creates none. This is the path for rodzaj
     * 32 when a decision is edited.
     */
    @Override
    public void usunWersjePozycjiHarmonogramu(final DecyzjaEnergetyczna decyzja) {
        final List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
            wersjaPozycjiHarmonogramuDAO.usunPoId(wersja.getId());
        }
    }

    /**
     * Dispatches on whether the decision has an id. Without an id, rodzaj 32 gets no versions and
     * any other rodzaj goes to zmienPozycjeHarmonogramowWPoprzedniejDecyzji. With an id, rodzaj 32
     * loses its versions. Otherwise a true czyOkrojonaEdycjaDecyzji selects the limited edit, and
     * false or null selects the full rebuild.
     */
    @Override
    public void utworzLubEdytujWersjePozycjiHarmonogramow(DecyzjaEnergetyczna decyzja) {
        if (decyzja.getId() == null) { // nowa
            if (!decyzja.getRodzajDecyzji().equals(32)) {
                zmienPozycjeHarmonogramowWPoprzedniejDecyzji(decyzja);
            }
        } else {
            if (decyzja.getId() == null) {
                throw new IllegalStateException();
            } else { //edycja
                if (!decyzja.getRodzajDecyzji().equals(32)) {
                    if (decyzja.getCzyOkrojonaEdycjaDecyzji() != null && decyzja.getCzyOkrojonaEdycjaDecyzji()) {
                        ograniczonaEdycjaWersjiPozycjiHarmonogramu(decyzja);
                    } else {
                        pelnaEdycjaWersjiPozycjiHarmonogramu(decyzja);
                    }
                } else {
                    usunWersjePozycjiHarmonogramu(decyzja);
                }
            }
        }
    }

    /**
     * Called by zapisz after the decision has been saved, so nowa must come from the caller,
     * captured before the save. After the save the id is no longer null, and
     * utworzLubEdytujWersjePozycjiHarmonogramow would always take its edit branch.
     */
    private void utworzLubEdytujPoZapisie(DecyzjaEnergetyczna decyzja, boolean nowa) {
        if (nowa) {
            // The rodzaj 32 check is skipped here. zapisz calls this only for rodzaj 34, 33 and
            // 36.
            zmienPozycjeHarmonogramowWPoprzedniejDecyzji(decyzja);
        } else {
            utworzLubEdytujWersjePozycjiHarmonogramow(decyzja);
        }
    }

    /**
     * Saves exactly the versions produced by wniosekEnergetycznyService, with no subtraction of
     * older components.
     */
    @Override
    public void zapiszWersjeZRoznymiKwotami(final DecyzjaEnergetyczna decyzja) {
        List<WersjaPozycjiHarmonogramu> wersje = wniosekEnergetycznyService.generujWersjePozycjiHarmonogramu(decyzja);
        for (WersjaPozycjiHarmonogramu wersja : wersje) {
            wersjaPozycjiHarmonogramuDAO.zapisz(wersja);
        }
    }

    /**
     * The log entry is written before the delete so that the id and number are still readable.
     * Through the Spring proxy both run in one transaction and commit or roll back together.
     */
    @Override
    @Transactional
    public void deleteDecyzja(final DecyzjaEnergetyczna decyzja) {
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId(), decyzja.getNumer());
        decyzjaEnergetycznaDAO.usun(decyzja);
    }

    @Override
    public void generujTrescDecyzji(DecyzjaEnergetyczna decyzja) {
        // generujWydruki must return at least two strings. Index 0 is the decision text and index
        // 1 the calculation text.
        final String[] wydruki = wydrukService.generujWydruki(decyzja);
        decyzja.setTrescDecyzji(wydruki[0]);
        decyzja.setTrescWyliczenia(wydruki[1]);
        decyzjaEnergetycznaDAO.uaktualnij(decyzja);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA_TRESCI,
                PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId(), "ponowne wygenerowanie treści decyzji z szablonu");
    }

    /**
     * Only rodzaj 31 is checked; any other rodzaj returns an empty list. Returns each month key
     * from the person's current versions that falls inside the closed range from przyznanyOd to
     * przyznanyDo, both ends included, and whose decision is not ODMOWNA or UMARZAJACA. Example: a
     * range from the 1st of M to the last day of M+2 contains a key on the 15th of M+1.
     */
    @Override
    public List<LocalDate> jednaDecyzjaNaMiesiacWalidacja(DecyzjaEnergetyczna decyzja) {
        List<LocalDate> miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji = new ArrayList<>();
        if (decyzja.getRodzajDecyzji().equals(31)) {
            Osoba osoba = decyzja.getWniosek().getOsoba();
            LocalDate dataOd = LocalDates.from(decyzja.getPrzyznanyOd());
            LocalDate dataDo = LocalDates.from(decyzja.getPrzyznanyDo());
            Range<LocalDate> zakresNowejDecyzji = Range.closed(dataOd, dataDo);
            Map<LocalDate, WersjaPozycjiHarmonogramu> wersjeDlaOsoby = wersjaPozycjiHarmonogramuService.getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzjiEnergetycznej(osoba);
            // Result order follows the map's key iteration order.
            for (LocalDate miesiac : wersjeDlaOsoby.keySet()) {
                if (zakresNowejDecyzji.contains(miesiac)) {
                    WersjaPozycjiHarmonogramu w = wersjeDlaOsoby.get(miesiac);
                    // Months held by an ODMOWNA or UMARZAJACA decision do not block a new one.
                    List<Integer> rodzajeInt = Lists.newArrayList(Decyzja.RodzajDecyzji.ODMOWNA.getValue(), Decyzja.RodzajDecyzji.UMARZAJACA.getValue());
                    if (!rodzajeInt.contains(w.getDecyzjaEnergetyczna().getRodzajDecyzji())) {
                        miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji.add(miesiac);
                    }
                }
            }
        }
        return miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji;
    }

    @Override
    public void zapisz(final DecyzjaEnergetyczna decyzja, final Pracownik pracownik, final List<String> bledy) {
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        // With a default definition the manager joins a transaction already open on this thread,
        // if there is one. In that case commit and rollback here act on the outer transaction.
        TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
        try {
            decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, false, pracownik, decyzja.getWniosek().getNumer()));
            decyzja.setCzyOczekujaca(false);
            // nr counts decisions in a chain. Previous nr 3 gives 4, and no previous decision
            // gives 1. If the previous decision's nr is null, nr is left unchanged.
            if (decyzja.getPoprzedniaDecyzja() != null) {
                if (decyzja.getPoprzedniaDecyzja().getNr() != null) {
                    decyzja.setNr(decyzja.getPoprzedniaDecyzja().getNr() + 1);
                }

            } else {
                decyzja.setNr(1);
            }
            autonumeracjaService.zapiszZmianyWAutonumeracji(decyzja);
                
            // Must be read before decyzjaEnergetycznaDAO.zapisz, which is where a new decision
            // gets its id. The log entry below relies on that id.
            final boolean nowa = decyzja.getId() == null;
            decyzjaEnergetycznaDAO.zapisz(decyzja);
            metrykaService.dodajInformacjęODecyzji(decyzja);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId(), "");
            if (decyzja.getRodzajDecyzji().equals(31)) {
                //porownanie kwot dodatku z dnia wprowadzenia wniosku i z dnia przyznania
                ParametryEnergetyczne parametry = wniosekEnergetycznyService.fillParametry(decyzja.getWniosek().getDataWprowadzenia());
                // Compares allowance parameters on the application's entry date with those on
                // przyznanyOd, for the 1-person, 2-4-person and 5-person household amounts.
                ParametryEnergetyczne parametryNaDzienPrzyznania = wniosekEnergetycznyService.fillParametry(decyzja.getPrzyznanyOd());
                boolean war1 = parametryNaDzienPrzyznania.getKwotaDodatkuDEDlaGosp1Os().compareTo(parametry.getKwotaDodatkuDEDlaGosp1Os()) == 0;
                boolean war2 = parametryNaDzienPrzyznania.getKwotaDodatkuDEDlaGosp24Os().compareTo(parametry.getKwotaDodatkuDEDlaGosp24Os()) == 0;
                boolean war3 = parametryNaDzienPrzyznania.getKwotaDodatkuDEDlaGosp5Os().compareTo(parametry.getKwotaDodatkuDEDlaGosp5Os()) == 0;
                // The uniform schedule is built only when all three household amounts are equal
                // on both dates. Otherwise per-version amounts are taken from
                // wniosekEnergetycznyService, and a warning is added to bledy.
                if (war1 && war2 && war3) {
                    utworzIZapiszWersjePozycjiHarmonogramu(decyzja);
                } else {
                    zapiszWersjeZRoznymiKwotami(decyzja);
                    bledy.add("Uwaga program wykrył zmianę parametru kwoty wysokości dodatku między datą od a datą do przyznania decyzji - sprawdź poprawoność wersji pozycji harmonogramów.");
                }
            } else if (decyzja.getRodzajDecyzji().equals(34)) {
                // Rodzaj 34, 33 and 36 share the same path: new decisions go to
                // zmienPozycjeHarmonogramowWPoprzedniejDecyzji, edited ones to the edit dispatch.
                utworzLubEdytujPoZapisie(decyzja, nowa);
            } else if (decyzja.getRodzajDecyzji().equals(33)) {
                utworzLubEdytujPoZapisie(decyzja, nowa);
            } else if (decyzja.getRodzajDecyzji().equals(36)) {
                utworzLubEdytujPoZapisie(decyzja, nowa);
            }
            // poziom treści i wyliczenia
            final String[] wydruki = wydrukService.generujWydruki(decyzja);
            decyzja.setTrescDecyzji(wydruki[0]);
            decyzja.setTrescWyliczenia(wydruki[1]);
            // After a successful commit the transaction is completed, so the finally block skips
            // rollback.
            platformTransactionManager.commit(transaction);
        } catch (ObjectOptimisticLockingFailureException e) {
            // The transaction is still open here, so the finally block rolls it back and nothing
            // from this call is stored.
            bledy.add("Wystąpił błąd wynikający z jednoczesnego zapisu kilku decyzji. Spróbuj ponownie.");
        } finally {
            // Runs on every exit. Following a caught conflict or an uncaught exception it rolls
            // back; following a commit it does nothing.
            if (!transaction.isCompleted()) {
                platformTransactionManager.rollback(transaction);
            }
        }
    }

    @Override
    public void uaktualnij(DecyzjaEnergetyczna decyzja, final Pracownik pracownik, final List<String> bledy) {
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
        try {
            decyzja.setPracownik(pracownik);
            decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, false, pracownik, decyzja.getWniosek().getNumer()));
            // Requires a non-null id. The stored decision's wersjaPozycjiHarmonogramu replaces
            // whatever the incoming object carries, so that field is never changed through this
            // method.
            DecyzjaEnergetyczna decyzjaZBazy = decyzjaEnergetycznaDAO.znajdzPoId(decyzja.getId());
            decyzja.setWersjaPozycjiHarmonogramu(decyzjaZBazy.getWersjaPozycjiHarmonogramu());
            // A failed update adds a message and the transaction is rolled back; the schedule
            // work and the commit below are skipped.
            try {
                decyzjaEnergetycznaDAO.uaktualnij(decyzja);
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId(), "");
            } catch (ObjectOptimisticLockingFailureException e) {
                // Rethrown so the outer catch reports it as a concurrent-save conflict. Without
                // this clause, the generic catch below would turn it into a plain failure message.
                throw e;
            } catch (Exception e) {
                bledy.add("Nieudany zapis decyzji.");
                return;
            }

            if (!decyzja.getRodzajDecyzji().equals(32)) {
                if (decyzja.getCzyOkrojonaEdycjaDecyzji() != null && decyzja.getCzyOkrojonaEdycjaDecyzji()) {
                    ograniczonaEdycjaWersjiPozycjiHarmonogramu(decyzja);
                } else {
                    pelnaEdycjaWersjiPozycjiHarmonogramu(decyzja);
                }
            } else {
                usunWersjePozycjiHarmonogramu(decyzja);
            }
            platformTransactionManager.commit(transaction);
        } catch (ObjectOptimisticLockingFailureException e) {
            bledy.add("Wystąpił błąd wynikający z jednoczesnego zapisu kilku decyzji. Spróbuj ponownie.");
        } finally {
            if (!transaction.isCompleted()) {
                platformTransactionManager.rollback(transaction);
            }
        }
    }

    @Override
    public DecyzjaEnergetyczna nowa(final WniosekEnergetyczny wniosek, final Pracownik pracownik) {
        DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
        ParametryEnergetyczne params = null;
        if (wniosek.getDecyzjeEnergetyczne().isEmpty()) {
            params = wniosekEnergetycznyService.fillParametry(wniosek.getDataWprowadzenia());

        } else {
            params = wniosekEnergetycznyService.fillParametry(LocalDates.toDate(LocalDate.now()));
        }
        WyliczenieEnergetyczne wyliczenie = wniosekEnergetycznyService.wyliczenie(wniosek, params);
        decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, Autonumeracja.WstawiajWzor.TRUE.getValue(), pracownik, wniosek.getNumer()));
        decyzja.setNrDecyzjiWl(autonumeracjaService.czyWlacznonaAutonumeracja(Autonumeracja.Typ.DECYZJA_ENERGETYCZNA));
        decyzja.setPoprzedniaDecyzja(DecyzjaUtils.poprzednia(wniosek));
        decyzja.setWniosek(wniosek);
        decyzja.setPracownik(pracownik);
        decyzja.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        decyzja.setDataPierwszejWyplaty(LocalDates.toDate(LocalDate.now().withDayOfMonth(1)));
        decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, true, pracownik, wniosek.getNumer()));

        // The allowance goes to the supplier only when the wniosek has an invoice with a supplier
        // set; otherwise it goes to the applicant.
        FakturaZaEnergie faktura = decyzja.getWniosek().getFaktura();
        if (faktura != null && faktura.getDostawcaEnergii() != null) {
            decyzja.setDodatekDla(DecyzjaEnergetyczna.DodatekDla.DLA_DOSTAWCY.getValue());
        } else {
            decyzja.setDodatekDla(DecyzjaEnergetyczna.DodatekDla.DLA_WNIOSKODAWCY.getValue());
        }
        if (decyzja.getPoprzedniaDecyzja() != null) {
            // After a PRZYZNAJACA, WZNAWIAJACA or ZMIENIAJACA decision the new one is ZMIENIAJACA.
            // It starts at bezpiecznaDataOdDecyzjiZmieniajacej for today, keeps the previous end
            // date and takes the calculated amount.
            if (Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue().equals(decyzja.getPoprzedniaDecyzja().getRodzajDecyzji())) { // przyznajaca
                decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()); //zmieniajaca
                decyzja.setPrzyznanyOd(LocalDates.toDate(bezpiecznaDataOdDecyzjiZmieniajacej(LocalDate.now(), decyzja.getPoprzedniaDecyzja())));
                decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
                decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
            } else if (Decyzja.RodzajDecyzji.WSTRZYMUJACA.getValue().equals(decyzja.getPoprzedniaDecyzja().getRodzajDecyzji())){ //wstrzymujaca
                // After a WSTRZYMUJACA decision the new one is WZNAWIAJACA and keeps the previous
                // decision's full date range. For any other previous type, none of rodzaj, dates
                // or amount is set here.
                decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue()); //wznawiajaca
                decyzja.setPrzyznanyOd(decyzja.getPoprzedniaDecyzja().getPrzyznanyOd());
                decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
                decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
            } else if (Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue().equals(decyzja.getPoprzedniaDecyzja().getRodzajDecyzji())) { //wznawiajaca
                decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()); //zmieniajaca
                decyzja.setPrzyznanyOd(LocalDates.toDate(bezpiecznaDataOdDecyzjiZmieniajacej(LocalDate.now(), decyzja.getPoprzedniaDecyzja())));
                decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
                decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
            } else if (Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue().equals(decyzja.getPoprzedniaDecyzja().getRodzajDecyzji())) { //zmieniajaca
                decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()); //zmieniajaca
                decyzja.setPrzyznanyOd(LocalDates.toDate(bezpiecznaDataOdDecyzjiZmieniajacej(LocalDate.now(), decyzja.getPoprzedniaDecyzja())));
                decyzja.setPrzyznanyDo(decyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
                decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
            }
        } else {
            // With no previous decision, type, dates, amount and refusal category all come from
            // the calculation.
            decyzja.setRodzajDecyzji(wyliczenie.getRodzaj());
            decyzja.setPrzyznanyOd(wyliczenie.getPrzyznanyOd());
            decyzja.setPrzyznanyDo(wyliczenie.getPrzyznanyDo());
            decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
            decyzja.setKategoriaOdmowy(wyliczenie.getKategoriaOdmowy());
        }
        // Replaces the first-of-current-month value set earlier. It stays null when no branch
        // above set przyznanyOd.
        decyzja.setDataPierwszejWyplaty(decyzja.getPrzyznanyOd());
        return decyzja;
    }

    @Override
    @Transactional
    public void edycjaWydrukuDecyzji(DecyzjaEnergetyczna decyzja, String wydruk, String wyliczenie, Boolean czyWyliczenie) {
        decyzja.setCzyWyliczenie(czyWyliczenie);
        decyzja.setTrescDecyzji(wydruk);
        decyzja.setTrescWyliczenia(wyliczenie);
        decyzja.setCzyZapisSzabalonDec(true);
        decyzjaEnergetycznaDAO.uaktualnij(decyzja);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA_TRESCI,
                PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId(), "Zmiana treści decyzji.");
    }
}
