/*
 * Employee (Pracownik) DAO contract adding login lookups, a role usage check and one
 * save-or-update entry point.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

public interface PracownikDAO extends GenericDAO<Pracownik, Integer> {

	Boolean ifLoginExist(String login);
	
	Pracownik getPracownikByLogin(String login);
	
	void saveOrUpdate(Pracownik prac);

	Boolean ifRolaExist(Integer idRoli);
}
