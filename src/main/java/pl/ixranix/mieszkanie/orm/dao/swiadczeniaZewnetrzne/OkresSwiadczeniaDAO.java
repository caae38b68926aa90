/*
 * Declares the data-access contract for OkresSwiadczenia entities keyed by Integer, adding nothing
 * beyond GenericDAO.
 */
package pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;

public interface OkresSwiadczeniaDAO extends GenericDAO<OkresSwiadczenia, Integer> {
}
