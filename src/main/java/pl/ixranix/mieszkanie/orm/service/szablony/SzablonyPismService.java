/*
 * Service contract for letter templates. It covers listing them (all, by type, by kind or by
 * name), storing, updating and deleting, creating a new template for a given kind, converting to
 * and from a byte array, and adding or removing BlokFtl blocks.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import java.io.IOException;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

public interface SzablonyPismService {
    List<SzablonPisma> wszystkie();

    List<SzablonPisma> znajdzZaTypem(SzablonPisma.TypPisma typPisma);
    
    List<SzablonPisma> znajdzZaRodzajem(SzablonPisma.RodzajPisma rodzajPisma);

    /**
     * Returns a single template, not a list.
     */
    SzablonPisma znajdzZaNazwa(String nazwa);

    void zapisz(SzablonPisma szablonPisma);

    void usuń(SzablonPisma szablonPisma);

    void uaktualnij(SzablonPisma szablonPisma);

    /**
     * Takes the kind the new template is created for.
     */
    SzablonPisma nowy(SzablonPisma.RodzajPisma rodzajPisma);

    byte[] serializuj(SzablonPisma szablonPisma) throws IOException;

    /**
     * Reads back the bytes made by serializuj. It can fail with an I/O error or because a class
     * cannot be resolved.
     */
    SzablonPisma deserializuj(byte[] array) throws IOException, ClassNotFoundException;

    void dodajBlokFtl(SzablonPisma szablonPisma);

    void usunBlokFtl(SzablonPisma szablonPisma, BlokFtl blok);
}
