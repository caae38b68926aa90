/*
 * Role (Rola) DAO contract adding save-or-update and a count of roles by name.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;

public interface RolaDAO extends GenericDAO<Rola, Integer> {
	void saveOrUpdate(Rola rola);

	Long countByName(String nazwa);
}
