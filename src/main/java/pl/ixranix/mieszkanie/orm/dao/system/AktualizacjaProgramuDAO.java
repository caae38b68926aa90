/*
 * Data-access contract for AktualizacjaProgramu entities keyed by Long, with only the GenericDAO
 * operations.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.AktualizacjaProgramu;

public interface AktualizacjaProgramuDAO extends GenericDAO<AktualizacjaProgramu, Long> {
}
