/*
 * Spring service that keeps Rodzina and Czlonkostwo records through their DAOs and writes a
 * journal entry through PozycjaDziennikaDAO for each family save, edit, deletion or membership
 * change. Some methods open a transaction themselves through PlatformTransactionManager, commit
 * it, and roll back in a finally block if the commit was not reached; others rely on
 * @Transactional. Each membership write, apart from the date change in utworz, goes through
 * zapisz(Czlonkostwo), which chains the membership to the person's newest one and numbers it,
 * inside the caller's transaction. The read methods keep the memberships whose zakres() contains
 * the requested date.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.MoreCollectors;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.orm.dao.CzlonkostwoDAO;
import pl.ixranix.mieszkanie.orm.dao.RodzinaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;

@Service
public class RodzinaServiceImpl implements RodzinaService {
    @Autowired
    private RodzinaDAO rodzinaDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @Autowired
    private CzlonkostwoDAO czlonkostwoDAO;

    @Override
    public void zapisz(Rodzina rodzina) {
        // A default definition means propagation REQUIRED, so this joins an existing transaction
        // if there is one. The journal entry and the save commit or roll back together.
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.RODZINA, rodzina.getId(), "");
            rodzinaDAO.zapisz(rodzina);
            transactionManager.commit(transactionStatus);
        } catch (Exception e) {
            // Throwables.propagate rethrows unchecked exceptions unchanged and wraps checked ones
            // in a RuntimeException.
            throw Throwables.propagate(e);
        } finally {
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
        }
    }

    @Override
    @Transactional
    public void usun(Rodzina rodzina) {
        rodzinaDAO.usun(rodzina);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.RODZINA, rodzina.getId(), "");
    }

    @Override
    @Transactional
    public void uaktualnij(Rodzina rodzina) {
        rodzinaDAO.uaktualnij(rodzina);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.RODZINA, rodzina.getId(), "");
    }

    @Override
    public Rodzina nowa() {
        return new Rodzina();
    }

    /**
     * Utworzenie dla podanej osoby rodziny. W przypadku istnienia wcześniejszego członkostwa (rodziny), modyfikuje datę i zwraca wcześniejszą rodzinę. W przeciwnym razie
     * zwraca nową rodzinę z nowym członkostwiem. Transakcyjność zapewniona.
     *
     * @param osoba osoba dla której ma powstać rodzina (głowa rodziny)
     * @param data  data powstania rodziny
     * @return rodzina
     * @throws Exception błąd podczas tworzenia rodziny
     */
    @Override
    public Rodzina utworz(@NotNull Osoba osoba, LocalDate data) throws Exception {
        // A null osoba throws NullPointerException here, before any transaction is opened.
        Preconditions.checkNotNull(osoba, "Osoba nie może być nullem.");
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            // The person having no memberships at all decides whether a new family is built or the
            // earliest existing membership is adjusted.
            List<Czlonkostwo> czlonkostwa = czlonkostwoDAO.znajdzWszystkie(osoba);
            if (czlonkostwa.isEmpty()) {
                Rodzina rodzina = new Rodzina();
                rodzina.setNazwiskoRodowe(osoba.getNazwisko());
                rodzina.setOpis("Rodzina wygenerowana automatycznie dla osoby " + osoba.getImie() + " " + osoba.getNazwisko() + " w dniu " + LocalDate.now().toString());
                // The family is saved before the membership so that the membership can refer to
                // it.
                rodzinaDAO.zapisz(rodzina);
                Czlonkostwo czlonkostwo = new Czlonkostwo();
                czlonkostwo.setRodzina(rodzina);
                czlonkostwo.setOsoba(osoba);
                // In this branch the membership date comes from the person's birth date, or from a
                // fixed fallback date when that is null; the data argument is not used.
                czlonkostwo.setData(MoreObjects.firstNonNull(osoba.getDataUrodzeniaLocalDate(), LocalDate.of(2001, 1, 1)));
                czlonkostwo.setPokrewienstwo(Czlonkostwo.Pokrewienstwo.głowa_rodziny);
                zapisz(czlonkostwo);
                transactionManager.commit(transactionStatus);
                // This runs after the commit, so if it throws, the family stays stored, no
                // rollback happens, and the caller still gets the generic exception.
                rodzinaDAO.zsynchronizuj();
                return rodzina;
            } else {
                // get() can't fail here because the list is known to be non-empty.
                Czlonkostwo cz = czlonkostwa.stream().min(Comparator.comparing(Czlonkostwo::getData)).get();
                // The date only ever moves earlier. If the earliest membership starts after data,
                // it is moved back to data; a membership that starts earlier is kept as it is.
                if (cz.getData().isAfter(data)) {
                    cz.setData(data);
                }
                // Saved straight through the DAO rather than zapisz(Czlonkostwo), so its nr and
                // poprzednie link stay as they were.
                czlonkostwoDAO.zapisz(cz);
                transactionManager.commit(transactionStatus);
                return cz.getRodzina();
            }
        } catch (Exception e) {
            // Any failure, including one in the commit, rolls back if the transaction is still
            // open. It then throws a plain Exception that carries only a fixed message, not the
            // original exception.
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
            throw new Exception("Wystąpił błąd.");
        }
    }

    /**
     * Detaches the membership from its family by setting rodzina to null, and logs this as an edit
     * of the membership. This method is not part of RodzinaService, so it can only be reached
     * through the concrete class.
     */
    public void wyrzucOsobeWKosmos(Czlonkostwo czlonkostwo) {
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            czlonkostwo.setRodzina(null);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.CZLONKOSTWO, czlonkostwo.getId(), "Członkostwo wyrzucające w kosmos.");
            // If this membership is already the person's newest, zapisz keeps its number;
            // otherwise it is relinked and renumbered.
            zapisz(czlonkostwo);
            transactionManager.commit(transactionStatus);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        } finally {
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
        }
    }

    @Override
    public void dodajOsobe(Czlonkostwo czlonkostwo, Rodzina rodzina) {
        DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
        TransactionStatus transactionStatus = transactionManager.getTransaction(transactionDefinition);
        try {
            czlonkostwo.setRodzina(rodzina);
            // The journal entry is logged against the family, not the membership. A null rodzina
            // fails here, and the transaction is then rolled back.
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.RODZINA, rodzina.getId(), "Zmiana składu rodziny.");
            zapisz(czlonkostwo);
            transactionManager.commit(transactionStatus);
        } catch (Exception e) {
            throw Throwables.propagate(e);
        } finally {
            if (!transactionStatus.isCompleted()) {
                transactionManager.rollback(transactionStatus);
            }
        }
    }

    /**
     * Links the membership to the person's latest other existing one and numbers it one higher. For
     * example, latest nr 3 gives nr 4, and no earlier membership gives nr 1. This method opens no
     * transaction of its own.
     */
    public void zapisz(Czlonkostwo czlonkostwo) {
        Czlonkostwo najnowsze = czlonkostwoDAO.najnowszeCzlonkostwo(czlonkostwo.getOsoba());
        // When the membership is already the newest one (same id), its link and number are left
        // alone, so saving it again doesn't chain it to itself. Objects.equals handles null ids.
        if (najnowsze == null || !Objects.equals(najnowsze.getId(), czlonkostwo.getId())) {
            czlonkostwo.setPoprzednie(najnowsze);
            if (czlonkostwo.getPoprzednie() != null) {
                czlonkostwo.setNr(czlonkostwo.getPoprzednie().getNr() + 1);
            } else {
                czlonkostwo.setNr(1);
            }
        }
        czlonkostwoDAO.zapisz(czlonkostwo);
    }

    @Override
    public List<Czlonkostwo> czlonkostwa(Rodzina rodzina, LocalDate naDzien) {
        List<Czlonkostwo> czlonkostwa = czlonkostwoDAO.znajdzWszystkie(rodzina);
        // Loads every membership of the family and keeps those whose range contains naDzien. The
        // result is an empty list if none match.
        return czlonkostwa.stream().filter(c -> c.zakres().contains(naDzien)).collect(Collectors.toList());
    }

    @Override
    public Rodzina rodzina(Osoba osoba, LocalDate naDzien) throws CzlonkostwoException {
        try {
            // onlyElement counts memberships, not distinct families, so two memberships in the
            // same family valid on the same day still count as more than one.
            return czlonkostwoDAO.znajdzWszystkie(osoba).stream().filter(czlonkostwo -> czlonkostwo.zakres().contains(naDzien))
                    .map(Czlonkostwo::getRodzina)
                    .collect(MoreCollectors.onlyElement());
        } catch (IllegalArgumentException e) {
            // onlyElement throws IllegalArgumentException for more than one element and
            // NoSuchElementException for none; both are turned into CzlonkostwoException.
            throw new CzlonkostwoException("Więcej niż 1 członkostwo na dzień: " + naDzien);
        } catch (NoSuchElementException e) {
            throw new CzlonkostwoException("Brak członkostw na dzień: " + naDzien);
        }
    }
}
