/*
 * Contract for Uprawnienie records, adding a saveOrUpdate call.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;

public interface UprawnienieDAO extends GenericDAO<Uprawnienie, Integer> {

	void saveOrUpdate(Uprawnienie uprawnienie);

}
