/*
 * Builds payout lists and their positions, stores them, and keeps them up to date. zapiszListe
 * finds the months and payment components for a list and groups the components per application
 * through skladnikiDE or skladnikiDM, which both read from skladniki. It passes the groups to
 * ListaDAO, which creates the positions, all inside a transaction it opens itself and commits only
 * while the caller's ValidationErrors stays empty. The other methods switch flags, copy person,
 * manager and account data into positions, and detach components before a deletion. Most changes
 * are also written to the journal through PozycjaDziennikaDAO.
 */
package pl.ixranix.mieszkanie.orm.service.lista;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
public class ListaServiceImpl implements ListaService {

    private static final Logger log = LoggerFactory.getLogger(ListaServiceImpl.class);

    @Autowired
    private ListaDAO listaDAO;
    @Autowired
    private PlatformTransactionManager platformTransactionManager;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;
    @Autowired
    private WniosekService wniosekService;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private AutonumeracjaService autonumeracjaService;
    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private PismaService pismaService;

    @Override
    public void zapiszListe(Lista lista, ValidationErrors bledy) {
        // Read before the transaction opens. When true, skladnikiDE and skladnikiDM keep every
        // component, whatever its decision's first payout date.
        boolean ignorujDateRealizacji = parametrService.czyOdrzucacSkladnikiZDataPoDacieRealizacjiListy();

        // A programmatic transaction lets the commit depend on bledy being empty. The finally
        // block rolls back whatever was not committed.
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
        try {
            // Starts from an empty position list, so the emptiness check below sees only positions
            // created by this run.
            lista.setPozycjeListy(Lists.newArrayList());
            // The stored month is zero-based (nowa sets getMonthValue() - 1), hence the +1;
            // miesiac 0 becomes January, day 15. A value outside 0..11 makes LocalDate.of throw.
            Date miesiac = LocalDates.toDate(LocalDate.of(lista.getRok(), lista.getMiesiac() + 1, 15));
            // An empty result skips generation entirely and adds the error in the else branch.
            List<Date> miesiace = listaDAO.getMiesiaceDlaListy(miesiac, lista);
            if (!miesiace.isEmpty()) {
                try {
                    // Overdue components for this month are handed to
                    // utworzNoweSkladnikiDlaZaleglych before any grouping query below runs.
                    List<SkladnikPozycji> zalegleSkladniki = skladnikPozycjiDAO.getSkladnikiZalegleDoListy(miesiac, lista);
                    skladnikPozycjiDAO.utworzNoweSkladnikiDlaZaleglych(zalegleSkladniki);
                    // Only DODATEK_ENERGETYCZNY takes the energy path keyed by
                    // WniosekEnergetyczny. Every other value falls to default, keyed by Wniosek.
                    switch (lista.getWyplataZaEnum()) {
                        case DODATEK_ENERGETYCZNY:
                            // A merged list (getCzyLaczyc true and getRodzaj not 1) gets one
                            // multimap for the list's own month. Otherwise there is one multimap
                            // per month from miesiace. skladniki tests the same condition to pick
                            // its query.
                            if (lista.getCzyLaczyc() && lista.getRodzaj() != 1) {
                                listaDAO.zapiszPozycjeListyLaczonaDE(lista, skladnikiDE(lista, miesiac, ignorujDateRealizacji), bledy);
                            } else {
                                Map<Date, Multimap<WniosekEnergetyczny, SkladnikPozycji>> mapaSkladnikow = Maps.newHashMap();
                                for (Date mies : miesiace) {
                                    mapaSkladnikow.put(mies, skladnikiDE(lista, mies, ignorujDateRealizacji));
                                }
                                listaDAO.zapiszPozycjeListyDE(lista, mapaSkladnikow, bledy);
                            }
                            break;
                        default:
                            // The same test as the energy branch with the operands swapped; only
                            // the short-circuit order differs.
                            if (lista.getRodzaj() != 1 && lista.getCzyLaczyc()) {
                                listaDAO.zapiszPozycjeListyLaczona(lista, skladnikiDM(lista, miesiac, ignorujDateRealizacji), bledy);
                            } else {
                                Map<Date, Multimap<Wniosek, SkladnikPozycji>> mapaSkladnikow = Maps.newHashMap();
                                for (Date mies : miesiace) {
                                    mapaSkladnikow.put(mies, skladnikiDM(lista, mies, ignorujDateRealizacji));
                                }
                                listaDAO.zapiszPozycjeListy(lista, mapaSkladnikow, bledy);
                            }
                            break;
                    }
                    // Also catches the case where months existed but the DAO created no positions
                    // from the grouped components.
                    if (lista.getPozycjeListy().isEmpty()) {
                        bledy.addGlobalError(new SimpleError("Lista pozycji listy jest pusta, problem występuje zazwyczaj gdy wybierzemy konkretnego zarządcę bądź dostawcę. Nie powinien występować przy pełnym zakresie zarządców/dostawców.", new Object[] {}));
                    }
                    // Any error, whether added by the DAO calls or by the check above, throws to
                    // reach the catch. There a generic error is added and the cause logged.
                    // Execution then goes on to save the list, but with bledy non-empty the commit
                    // is skipped and the finally block rolls back.
                    if (!bledy.isEmpty()) {
                        log.debug(bledy.toString());
                        throw new Exception();
                    }
                } catch (Exception e) {
                    bledy.addGlobalError(new SimpleError("Wystąpił błąd aplikacji, proszę przesłać logi aplikacji do Acme-Soft. Przepraszamy.", new Object[] {}));
                    log.error("Błąd generowania pozycji list.", e);
                }

                // A freshly generated list always starts unprinted and unapproved, dated today,
                // with parameters filled for that date.
                lista.setWydrukowano(false);
                lista.setZatwierdzono(false);
                lista.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
                lista.setParametry(wniosekService.fillParametry(lista.getDataUtworzenia()));

                // Autonumbering changes are stored before the list itself is saved.
                autonumeracjaService.zapiszZmianyWAutonumeracji(lista);
                listaDAO.zapisz(lista);
                // Logged after zapisz, so getId() is read once the save has run.
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "Zapis listy wypłat.");

                //przepisanie ID powiazania
                for (PozycjaListy pozListy : lista.getPozycjeListy()) {
                    // Points each component back at the position holding it; the uaktualnij call
                    // below persists these links.
                    for (SkladnikPozycji skladnik : pozListy.getSkladniki()) {
                        skladnik.setPozycjaListy(pozListy);
                    }
                }
                listaDAO.uaktualnij(lista);
            } else {
                log.debug("Nie znaleziono wypłat/miesięcy do listy wypłat. Możliwe przyczyny: brak składników lub błąd zapytania do bazy pobierającego miesiące do listy. Jeśli w systemie istnieją składniki do wypłaty a mimo to ten błąd się wyświetla proszę skontatkować się z firmą Acme-Soft.");
                bledy.addGlobalError(new SimpleError("Nie znaleziono wypłat/miesięcy do listy wypłat. Możliwe przyczyny: brak składników lub błąd zapytania do bazy pobierającego miesiące do listy. Jeśli w systemie istnieją składniki do wypłaty a mimo to ten błąd się wyświetla proszę skontatkować się z firmą Acme-Soft.", new Object[] {}));
            }
            // Runs on every path, including the no-months branch, so an over-long number alone
            // also blocks the commit.
            waliduj(lista, bledy);
            if (bledy.isEmpty()) {
                platformTransactionManager.commit(transaction);
            }
        } catch (ObjectOptimisticLockingFailureException e) {
            bledy.addGlobalError(new SimpleError("ObjectOptimisticLockingFailureException", new Object[] {}));
            return;
        } finally {
            // Covers every uncommitted outcome: collected errors, lock conflicts, and other
            // runtime exceptions, which propagate after the rollback.
            if (!transaction.isCompleted()) {
                platformTransactionManager.rollback(transaction);
            }
        }
    }

    /**
     * Adds an error only when a number exists and is longer than 30 characters; a null number
     * passes.
     */
    private void waliduj(Lista lista, ValidationErrors bledy) {
        if (lista.getNumer() != null) {
            if (lista.getNumer().length() > 30) {
                bledy.addGlobalError(new SimpleError("Za długi numer listy!", new Object[] {}));
            }
        }
    }

    @Override
    public Lista nowa(Pracownik pracownik) {
        // Prepares an unsaved list with defaults for the current month. The caller decides whether
        // to pass it on to zapiszListe.
        Lista lista = new Lista();
        // The realization date defaults to day 10 of the current month.
        lista.setDataRealizacji(LocalDates.toDate(LocalDate.now().withDayOfMonth(10)));
        lista.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        lista.setNrListyWl(autonumeracjaService.czyWlacznonaAutonumeracja(Autonumeracja.Typ.LISTA_WYPLAT));
        lista.setCzyLaczyc(false);
        lista.setRok(LocalDate.now().getYear());
        // Zero-based month, for example March gives 2, which matches the +1 applied in
        // zapiszListe.
        lista.setMiesiac(LocalDate.now().getMonthValue() - 1);
        // Requested after year, month, merging flag and numbering switch are set on the list
        // passed in.
        lista.setNumer(autonumeracjaService.getNumerListy(lista, Autonumeracja.WstawiajWzor.TRUE, pracownik));
        lista.setNrKonta(instytucjaDAO.get().getKonto().getNumer());

        return lista;
    }

    @Override
    @Transactional
    public void usun(Lista lista) {
        // Components are detached first, then linked letters go through PismaService, then the
        // journal entry, and only then is the list removed.
        zwolnijPozycjeHarmonogramu(lista.getPozycjeListy());
        for (Pismo pismo : lista.getPisma()) {
            pismaService.usun(pismo);
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "Usunięcie listy wraz z pozycjami listy.");
        listaDAO.usun(lista);
    }

    @Override
    @Transactional
    public void zatwierdz(Lista lista) {
        // Only the flag changes; positions and components stay as they are.
        lista.setZatwierdzono(true);
        listaDAO.uaktualnij(lista);
    }

    @Override
    @Transactional
    public void odtwierdz(Lista lista) {
        lista.setZatwierdzono(false);
        listaDAO.uaktualnij(lista);
    }

    @Override
    @Transactional
    public void ustawZatwierdzoneDlaNiezatwierdzonychPozycjiListy(Lista lista) {
        // The DAO switches the list's unrealized positions to realized in bulk, and a single
        // journal entry records it.
        pozycjaListyDAO.ustawStatusZrealizowanaDlaNierealizowanychZListy(lista);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "pozycje listy o statusie niezrealizowano ustawiono na zrealizowano");
    }

    @Override
    @Transactional
    public void uaktualnij(Lista lista) {
        listaDAO.uaktualnij(lista);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "Edycja pól listy. ");
    }

    @Override
    @Transactional
    public void updateWszystkiePozycjeListy(Lista lista, ValidationErrors errors) {

        // Reset for each position, so an error on one position blocks only that position's update;
        // the loop always visits every position.
        boolean errorflag = false;

        for (PozycjaListy pozycjaListy : lista.getPozycjeListy()) {
            // wyzerowanie flagi błędu
            errorflag = false;
            // Copies the person's current data onto the position, replacing the values stored at
            // generation.
            pozycjaListy.setOsobaImie(pozycjaListy.getOsoba().getImie());
            pozycjaListy.setOsobaNazwisko(pozycjaListy.getOsoba().getNazwisko());
            pozycjaListy.setOsobaNrDowodu(pozycjaListy.getOsoba().getNrDowodu());
            pozycjaListy.setOsobaNumer(pozycjaListy.getOsoba().getNumer());
            pozycjaListy.setOsobaPesel(pozycjaListy.getOsoba().getPesel());
            pozycjaListy.setNrSubkonta(pozycjaListy.getOsoba().getSubkonto());
            // For payouts to the applicant, the authorised person's data comes from the person.
            // The address is copied through the Adres constructor.
            if (pozycjaListy.getLista().getWyplataDla().equals(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue())) {
                if (pozycjaListy.getOsoba().getUpowAdres() != null) {
                    pozycjaListy.setUpowAdres(new Adres(pozycjaListy.getOsoba().getUpowAdres()));
                }
                pozycjaListy.setUpowImie(pozycjaListy.getOsoba().getUpowImie());
                pozycjaListy.setUpowNazwisko(pozycjaListy.getOsoba().getUpowNazwisko());
                pozycjaListy.setUpowNrDowodu(pozycjaListy.getOsoba().getUpowNrDowodu());
            }
            // walidacja pola nrKonta
            if (pozycjaListy.getLista().getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal()) && pozycjaListy.getLista().getWyplataDla().equals(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue())) {
                // A bank transfer to the applicant needs the person's account. The error carries
                // the person's id with spaces removed, plus the surname.
                if (pozycjaListy.getOsoba().getKonto() == null) {
                    errors.addGlobalError(new LocalizableError("error.lista.osoba.konto", pozycjaListy.getOsoba().getId().toString().replace(" ", ""), pozycjaListy.getOsoba().getNazwisko()));
                    errorflag = true;
                } else {
                    pozycjaListy.setNrKonta(pozycjaListy.getOsoba().getKonto().getNumer());
                }
            }
            // May be overwritten below by the administrator's or manager's card when the payout
            // goes to a manager.
            pozycjaListy.setKartaPrzedplacona(pozycjaListy.getOsoba().getKartaPrzedplacona());

            // sprawdzenie czy lista oraz osoba ma zarzadce
            if (pozycjaListy.getLista().getWyplataDla().equals(SkladnikPozycji.Dla.ZARZADCY.getValue())) {
                // A manager payout requires a manager on the person. Without one the position is
                // flagged and none of the manager data is filled.
                if (pozycjaListy.getOsoba().getZarzadca() == null) {
                    errors.addGlobalError(new LocalizableError("error.lista.zarzadcaBrak", pozycjaListy.getOsoba().getId().toString().replace(" ", ""), pozycjaListy.getOsoba().getNazwisko()));
                    errorflag = true;
                } else {
                    Zarzadca zarz = null;

                    // A list restricted to one manager uses that manager. Otherwise the position's
                    // own manager is reloaded by id and stored back on the position.
                    if (pozycjaListy.getLista().getZarzadca() != null) {
                        zarz = lista.getZarzadca();
                    } else {
                        zarz = zarzadcaDAO.znajdzPoId(pozycjaListy.getZarzadca().getId());
                        pozycjaListy.setZarzadca(zarz);
                    }
                    pozycjaListy.setZarzadcaNazwa(zarz.getNazwa());
                    pozycjaListy.setAdresZarzadca(new Adres(zarz.getAdres()));

                    // The person's administrator applies when the list has no manager, or when the
                    // position's manager id equals that administrator's manager id. Otherwise the
                    // position's administrator is tried, and then the manager itself.
                    if (pozycjaListy.getOsoba().getZarzadcaAdministrator() != null
                            && (pozycjaListy.getLista().getZarzadca() == null || (pozycjaListy.getLista().getZarzadca() != null
                                    && pozycjaListy.getZarzadca().getId().equals(pozycjaListy.getOsoba().getZarzadcaAdministrator().getZarzadca().getId())))) {

                        // zarzadca admin z osoby
                        pozycjaListy.setZarzadcaAdministrator(pozycjaListy.getOsoba().getZarzadcaAdministrator());
                        pozycjaListy.setZarzadcaAdminNazwa(pozycjaListy.getOsoba().getZarzadcaAdministrator().getTytul());
                        if (pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowAdres() != null) {
                            pozycjaListy.setUpowAdres(new Adres(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowAdres()));
                        }
                        pozycjaListy.setUpowImie(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowImie());
                        pozycjaListy.setUpowNazwisko(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowNazwisko());
                        pozycjaListy.setUpowNrDowodu(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowNrDowodu());

                        // sprawdzenie czy zarzadca admin przypisany do osoby posiada konto
                        if (pozycjaListy.getLista().getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal()) && pozycjaListy.getOsoba().getSubkonto() == null) {
                            if (pozycjaListy.getOsoba().getZarzadcaAdministrator().getKonto() == null) {
                                errors.addGlobalError(new LocalizableError("error.lista.zarzadcaAdmin.konto", pozycjaListy.getOsoba().getZarzadcaAdministrator().getId().toString().replace(" ", ""),
                                        pozycjaListy.getOsoba().getZarzadcaAdministrator().getTytul()));
                                errorflag = true;
                            } else {
                                pozycjaListy.setNrKonta(pozycjaListy.getOsoba().getZarzadcaAdministrator().getKonto().getNumer());
                            }
                        }
                        pozycjaListy.setKartaPrzedplacona(pozycjaListy.getOsoba().getZarzadcaAdministrator().getKartaPrzedplacona());
                    } else if (pozycjaListy.getZarzadcaAdministrator() != null) {

                        // zarzadca admin z pozycji listy
                        ZarzadcaAdministrator zarzadmin = zarzadcaAdministratorDAO.znajdzPoId(pozycjaListy.getZarzadcaAdministrator().getId());

                        pozycjaListy.setZarzadcaAdminNazwa(zarzadmin.getTytul());
                        if (zarzadmin.getUpowAdres() != null) {
                            pozycjaListy.setUpowAdres(new Adres(zarzadmin.getUpowAdres()));
                        }
                        pozycjaListy.setUpowImie(zarzadmin.getUpowImie());
                        pozycjaListy.setUpowNazwisko(zarzadmin.getUpowNazwisko());
                        pozycjaListy.setUpowNrDowodu(zarzadmin.getUpowNrDowodu());

                        // sprawdzenie czy zarzadca admin przypisany do pozycji listy posiada konto
                        if (pozycjaListy.getLista().getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal()) && pozycjaListy.getOsoba().getSubkonto() == null) {
                            if (zarzadmin.getKonto() == null) {
                                errors.addGlobalError(new LocalizableError("error.lista.zarzadcaAdmin.konto", zarzadmin.getId().toString().replace(" ", ""), zarzadmin.getTytul()));
                                errorflag = true;
                            } else {
                                pozycjaListy.setNrKonta(zarzadmin.getKonto().getNumer());
                            }
                        }
                        pozycjaListy.setKartaPrzedplacona(zarzadmin.getKartaPrzedplacona());
                    } else {
                        // Unlike the administrator branches, the name and ID fields are copied
                        // only when the manager has an authorised address.
                        if (zarz.getUpowAdres() != null) {
                            pozycjaListy.setUpowAdres(new Adres(zarz.getUpowAdres()));
                            pozycjaListy.setUpowImie(zarz.getUpowImie());
                            pozycjaListy.setUpowNazwisko(zarz.getUpowNazwisko());
                            pozycjaListy.setUpowNrDowodu(zarz.getUpowNrDowodu());
                        }
                        if (pozycjaListy.getLista().getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal()) && pozycjaListy.getOsoba().getSubkonto() == null) {
                            if (zarz.getKonto() == null) {
                                errors.addGlobalError(new LocalizableError("error.lista.zarzadca.konto", zarz.getId().toString().replace(" ", ""), zarz.getNazwa()));
                                errorflag = true;
                            } else {
                                pozycjaListy.setNrKonta(zarz.getKonto().getNumer());
                            }
                        }
                        pozycjaListy.setKartaPrzedplacona(zarz.getKartaPrzedplacona());
                    }
                }
            }
            if (!errorflag) {
                // aktualizacja tylko wtedy gdy nie było żadnego błędu.
                pozycjaListyDAO.uaktualnij(pozycjaListy);
                // One journal entry per updated position, with an empty description.
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "");
            }
        }
    }

    @Override
    public void ustawJakoWydrukowana(Lista lista) {
        // Saved through zapisz without a surrounding @Transactional; ustawJakoNieWydrukowana
        // mirrors this with false.
        lista.setWydrukowano(true);
        listaDAO.zapisz(lista);
    }

    @Override
    public void ustawJakoNieWydrukowana(Lista lista) {
        lista.setWydrukowano(false);
        listaDAO.zapisz(lista);
    }

    @Transactional
    private void zwolnijPozycjeHarmonogramu(List<PozycjaListy> pozycjeListy) {
        // Each component is unlinked from its position and updated. A component with
        // zrodloPonowienia is a renewal: its source loses the back-reference and the renewal is
        // deleted. The remaining components are left free for a later list.
        for (PozycjaListy poz : pozycjeListy) {
            for (SkladnikPozycji sk : poz.getSkladniki()) {
                sk.setPozycjaListy(null);
                skladnikPozycjiDAO.uaktualnij(sk);
                if (sk.getZrodloPonowienia() != null) {
                    sk.getZrodloPonowienia().setPonowienieSkladnika(null);
                    skladnikPozycjiDAO.usun(sk);
                }
            }
        }
    }

    @Override
    public List<Zarzadca> zadządcyZwiązaniZListą(Lista lista) {
        // Both lookups below delegate directly to ListaDAO.
        return listaDAO.zarządcyZwiązaniZListą(lista);
    }

    @Override
    public BigDecimal kwotaListyDlaZarządcy(Lista lista, Zarzadca zarzadca) {
        return listaDAO.kwotaZListyDlaZarządcy(lista, zarzadca);
    }

    /**
     * Groups components by their energy decision's application. A first payout date on or before
     * the realization date is kept; a later one is dropped unless the flag is set.
     */
    private Multimap<WniosekEnergetyczny, SkladnikPozycji> skladnikiDE(Lista lista, Date miesiac, boolean ignorujDateRealizacji) {
        Multimap<WniosekEnergetyczny, SkladnikPozycji> map = ArrayListMultimap.create();
        for (SkladnikPozycji skladnik : skladniki(miesiac, lista)) {
            // Every component reached here is expected to have a harmonogram version carrying an
            // energy decision.
            DecyzjaEnergetyczna decyzjaEnergetyczna = skladnik.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna();
            if (ignorujDateRealizacji || decyzjaEnergetyczna.getDataPierwszejWyplaty().compareTo(lista.getDataRealizacji()) <= 0) {
                map.put(decyzjaEnergetyczna.getWniosek(), skladnik);
            }
        }
        return map;
    }

    /**
     * The same filter and grouping as skladnikiDE, using the housing Decyzja and its Wniosek.
     */
    private Multimap<Wniosek, SkladnikPozycji> skladnikiDM(Lista lista, Date miesiac, boolean ignorujDateRealizacji) {
        Multimap<Wniosek, SkladnikPozycji> map = ArrayListMultimap.create();
        for (SkladnikPozycji skladnik : skladniki(miesiac, lista)) {
            Decyzja decyzja = skladnik.getWersjaPozycjiHarmonogramu().getDecyzja();
            if (ignorujDateRealizacji || decyzja.getDataPierwszejWyplaty().compareTo(lista.getDataRealizacji()) <= 0) {
                map.put(decyzja.getWniosek(), skladnik);
            }
        }
        return map;
    }

    private List<SkladnikPozycji> skladniki(Date miesiac, Lista lista) {
        // Merged lists take components through getSkladnikiDoListy. Otherwise the month-specific
        // query runs, once for each month passed in by zapiszListe.
        return lista.getCzyLaczyc() && lista.getRodzaj() != 1 ? skladnikPozycjiDAO.getSkladnikiDoListy(miesiac, lista) : skladnikPozycjiDAO.getSkladnikiDlaMiesiacaListy(miesiac, lista);
    }

}
