/*
 * Declares the data-access contract for DochodUzyskanyUtracony entities keyed by Integer, adding
 * nothing beyond GenericDAO.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;

public interface DochodUzyskanyUtraconyDAO extends GenericDAO<DochodUzyskanyUtracony, Integer>{

}
