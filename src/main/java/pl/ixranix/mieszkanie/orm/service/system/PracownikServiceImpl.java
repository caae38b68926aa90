/*
 * Manages employees through PracownikDAO, and every public method runs in a transaction because of
 * the class-level annotation. Each mutating method pairs the employee write with a journal entry
 * through PozycjaDziennikaDAO. The entry records the operation type, the PRACOWNIK object kind and
 * the employee's id. RolaDAO is used only to load the managed role in savePracownik.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.RolaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
@Transactional
public class PracownikServiceImpl implements PracownikService {

    @Autowired
    private PracownikDAO pracownikDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    private RolaDAO rolaDAO;

    @Override
    public void zapisz(Pracownik pracownik) {
        pracownikDAO.zapisz(pracownik);
        // The id is read after the save, so the journal gets whatever id the save left on the
        // entity.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "Zapis pracownika.");
    }

    @Override
    public void uaktualnij(Pracownik pracownik) {
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "Edycja pracownika.");
    }

    @Override
    public void saveOrUpdate(Pracownik pracownik) {
        // A null id is treated as never saved, so the employee is inserted; otherwise it is
        // updated. Each path writes its own journal entry, ZAPIS or EDYCJA.
        if (pracownik.getId() == null) {
            zapisz(pracownik);
        } else {
            uaktualnij(pracownik);
        }
    }

    @Override
    public void usun(Pracownik pracownik) {
        pracownikDAO.usun(pracownik);
        // The journal entry is written after the delete, using the id the entity still holds.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "Usunięcie pracownika.");
    }

    @Override
    public void zmieńHasło(Pracownik pracownik, String noweHasło) {
        // Today becomes the change date, converted to the older date type through LocalDates, and
        // doKiedyHasło counts the expiry from it. The save goes through zapisz, not uaktualnij.
        pracownik.setZmianaHasla(LocalDates.toDate(LocalDate.now()));
        pracownik.setHaslo(noweHasło);
        pracownikDAO.zapisz(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "Zmiana hasła.");
    }

    @Override
    public void zablokujPracownika(Pracownik pracownik) {
        pracownik.setAktywny(false);
        // Blocking and unblocking both also set CzyZapisZdarzen to true before the update.
        pracownik.setCzyZapisZdarzen(true);
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "zablokowany");
    }

    @Override
    public void odblokujPracownika(Pracownik pracownik) {
        pracownik.setAktywny(true);
        pracownik.setCzyZapisZdarzen(true);
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "odblokowany");
    }

    @Override
    public void dajZdalnyDostep(Pracownik pracownik) {
        pracownik.setCzyZdalnyDostep(true);
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "przydzielono zdalny dostęp");
    }

    @Override
    public void zabierzZdalnyDostep(Pracownik pracownik) {
        pracownik.setCzyZdalnyDostep(false);
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "zablokowano zdalny dostęp");
    }

    @Override
    public LocalDate doKiedyHasło(Pracownik pracownik) {
        // The password is valid for 30 days from its last change. A password changed 10 days ago
        // therefore yields a date 20 days from today.
        return LocalDates.from(pracownik.getZmianaHasla()).plusDays(30);
    }

    @Override
    public void savePracownik(Pracownik p) {
        // The role is replaced by the entity loaded by id, so only the incoming role's id is used,
        // and p must carry a role. CzyZapisZdarzen is always forced to true.
        p.setRola(rolaDAO.znajdzPoId(p.getRola().getId()));
        p.setCzyZapisZdarzen(true);
        // The boolean returned by the DAO's saveOrUpdate picks the journal operation: true logs
        // ZAPIS and false logs EDYCJA, both with empty text.
        if (pracownikDAO.saveOrUpdate(p)) {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PRACOWNIK, p.getId(), "");
        } else {
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PRACOWNIK, p.getId(), "");
        }
    }

    @Override
    public void zapiszAktualnego(Pracownik pracownik, Pracownik pracownikFromSession) {
        // The active flag, remote access, role and supervisor are taken from the session employee.
        // Whatever the incoming object holds for these four fields is overwritten before the
        // update.
        pracownik.setAktywny(pracownikFromSession.getAktywny());
        pracownik.setCzyZdalnyDostep(pracownikFromSession.getCzyZdalnyDostep());
        pracownik.setRola(pracownikFromSession.getRola());
        pracownik.setZwierzchnik(pracownikFromSession.getZwierzchnik());
        pracownik.setCzyZapisZdarzen(true);
        pracownikDAO.uaktualnij(pracownik);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PRACOWNIK, pracownik.getId(), "");
    }

}
