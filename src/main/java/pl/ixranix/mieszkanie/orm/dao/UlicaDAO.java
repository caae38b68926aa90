/*
 * Contract for Ulica records: counting, paged and prefix listing, lookup by name, and a save
 * reporting which path it took.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;

public interface UlicaDAO extends GenericDAO<Ulica, Integer> {

	long countUlice();

	List<Ulica> findZakres(long resultsNumber, long skip);

	List<Ulica> findByQuery(String nazwa);

	boolean saveOrUpdate(Ulica ul);

	Ulica findByName(String name);

}
