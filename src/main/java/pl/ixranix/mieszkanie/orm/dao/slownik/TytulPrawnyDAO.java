/*
 * Data access for legal titles, with a deletion check and lookup by resource.
 */
package pl.ixranix.mieszkanie.orm.dao.slownik;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

public interface TytulPrawnyDAO extends GenericDAO<TytulPrawny, Integer> {
	boolean czyMoznaUsunac(Integer tytulPrawnyId);
	public List<TytulPrawny> znajdzWszystkoDlaZasobu(Zasob zasob);
}
