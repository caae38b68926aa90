/*
 * Declares DochodInny persistence using only the generic DAO's operations.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;

public interface DochodInnyDAO extends GenericDAO<DochodInny, Integer> {
}
