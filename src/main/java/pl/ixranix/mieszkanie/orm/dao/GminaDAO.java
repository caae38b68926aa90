/*
 * Gmina persistence contract on the generic DAO: counting, ranged paging, free-text query, lookup
 * by name, and save-or-update returning success.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;

public interface GminaDAO extends GenericDAO<Gmina, Integer> {

	long countGminy();

	// stronicowanie
	List<Gmina> findZakres(long zakresOd, long zakresDo);

	List<Gmina> findByQuery(String zapytanie);

	boolean saveOrUpdate(Gmina obiekt);

	Gmina findByName(String gmina);

}
