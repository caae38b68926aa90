/*
 * Operations on employee records: saving, updating and deleting, changing the password and getting
 * its expiry date, blocking and unblocking, granting and removing remote access, and saving an
 * employee together with values taken from a session copy.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import java.time.LocalDate;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

public interface PracownikService {

    void saveOrUpdate(Pracownik pracownik);

    void usun(Pracownik pracownik);

    void zapisz(Pracownik pracownik);

    void uaktualnij(Pracownik pracownik);

    void zmieńHasło(Pracownik pracownik, String noweHaslo);

    LocalDate doKiedyHasło(Pracownik pracownik);

    void zablokujPracownika(Pracownik pracownik);

    void odblokujPracownika(Pracownik pracownik);

    void dajZdalnyDostep(Pracownik pracownik);

    void zabierzZdalnyDostep(Pracownik pracownik);

    void savePracownik(Pracownik p);

    void zapiszAktualnego(Pracownik pracownik, Pracownik pracownikFromSession);
}
