/*
 * Zasob data access keyed by Integer, with a check of whether a given Zasob may be deleted.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

public interface ZasobDAO extends GenericDAO<Zasob, Integer> {

    public boolean czyMoznaUsunac(Integer zasobId);
}
