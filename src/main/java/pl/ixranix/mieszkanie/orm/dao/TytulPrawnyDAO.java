/*
 * Contract for TytulPrawny records, adding a check whether one may be deleted.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

public interface TytulPrawnyDAO extends GenericDAO<TytulPrawny, Integer> {

	public boolean czyMoznaUsunac(Integer tytulPrawnyId);

}
