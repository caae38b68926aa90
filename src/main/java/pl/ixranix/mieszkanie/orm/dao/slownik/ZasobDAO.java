/*
 * Data access for resources, with a deletion check.
 */
package pl.ixranix.mieszkanie.orm.dao.slownik;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

public interface ZasobDAO extends GenericDAO<Zasob, Integer>{
	boolean czyMoznaUsunac(Integer zasobId);
}
