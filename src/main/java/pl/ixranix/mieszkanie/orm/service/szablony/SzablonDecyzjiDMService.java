/*
 * Service contract for decision templates used with Decyzja. Besides storage, the delete check,
 * creating a blank template, lookup and block management, it adds a pair of methods that turn a
 * template into a byte array and back.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import java.io.IOException;
import java.util.List;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

public interface SzablonDecyzjiDMService {
    void zapisz(SzablonDecyzji szablonDecyzji);

    void uaktualnij(SzablonDecyzji szablonDecyzji);

    void usun(SzablonDecyzji szablonDecyzji);

    SzablonDecyzji nowy();

    ValidationErrors walidujUsuwanieSzablonu(SzablonDecyzji szablonDecyzji);

    /**
     * Produces the bytes that deserializuj reads back.
     */
    byte[] serializuj(SzablonDecyzji szablon) throws IOException;

    /**
     * Rebuilds a template from the bytes made by serializuj. It can fail with an I/O error or
     * because a class cannot be resolved.
     */
    SzablonDecyzji deserializuj(byte[] array) throws IOException, ClassNotFoundException;

    List<SzablonDecyzji> znajdzDlaDecyzji(Decyzja d);

    /**
     * Looks up templates for a calculation rather than for issuing the decision.
     */
    List<SzablonDecyzji> znajdzDlaWyliczenia(Decyzja d);

    void dodajBlokFtl(SzablonDecyzji szablonDecyzji);

    void usunBlokFtl(SzablonDecyzji szablonDecyzji, BlokFtl blok);
}
