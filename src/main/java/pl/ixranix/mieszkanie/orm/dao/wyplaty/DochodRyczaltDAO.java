/*
 * Declares DochodRyczalt persistence using only the generic DAO's operations, with nothing added.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;

public interface DochodRyczaltDAO extends GenericDAO<DochodRyczalt, Integer> {
}
