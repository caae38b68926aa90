/*
 * Declares operations on families: saving, updating and deleting them, creating a family for a
 * person, attaching a membership, and finding the memberships or the single family that is valid
 * on a given date.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;

public interface RodzinaService {
    void zapisz(Rodzina rodzina);

    void usun(Rodzina rodzina);

    void uaktualnij(Rodzina rodzina);

    Rodzina nowa();

    void dodajOsobe(Czlonkostwo czlonkostwo, Rodzina rodzina);

    Rodzina utworz(Osoba osoba, LocalDate data) throws Exception;

    List<Czlonkostwo> czlonkostwa(Rodzina rodzina, LocalDate naDzien);

    /**
     * Reports a missing or ambiguous family as the checked CzlonkostwoException rather than
     * returning null.
     */
    Rodzina rodzina(Osoba osoba, LocalDate naDzien) throws CzlonkostwoException;
}
