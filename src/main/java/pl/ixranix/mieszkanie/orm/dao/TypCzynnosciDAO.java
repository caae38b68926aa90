/*
 * Contract for TypCzynnosci: two fixed entries, the built-in type for a decision kind, and the
 * list of active types.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;

public interface TypCzynnosciDAO extends GenericDAO<TypCzynnosci, Integer> {

	TypCzynnosci getUtworzenieWniosku();

	TypCzynnosci getUmorzenieWniosku();

	TypCzynnosci znajdzWbudowanyPoRodzajuDecyzji(Integer rodzajDecyzji);

	List<TypCzynnosci> znajdzAktywne();

}
