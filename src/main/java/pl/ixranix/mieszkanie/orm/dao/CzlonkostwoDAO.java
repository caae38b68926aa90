/*
 * Declares membership queries beyond the generic operations: the newest Czlonkostwo of a person,
 * and all of them for a family or for a person.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

public interface CzlonkostwoDAO extends GenericDAO<Czlonkostwo, Integer> {

    Czlonkostwo najnowszeCzlonkostwo(final Osoba osoba);

    List<Czlonkostwo> znajdzWszystkie(Rodzina rodzina);

    List<Czlonkostwo> znajdzWszystkie(Osoba osoba);

}
