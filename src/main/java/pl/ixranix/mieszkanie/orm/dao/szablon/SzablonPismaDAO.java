/*
 * Declares lookups for letter templates (SzablonPisma): one by exact name, and lists by letter
 * type or kind.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

public interface SzablonPismaDAO extends GenericDAO<SzablonPisma, Integer> {

    SzablonPisma znajdzZaNazwa(String name);

    List<SzablonPisma> znajdzZaTypem(SzablonPisma.TypPisma typPisma);

    List<SzablonPisma> znajdzZaRodzajem(SzablonPisma.RodzajPisma rodzajPisma);

}
