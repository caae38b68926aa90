/*
 * Data access contract for Poczta entities, mirroring the Gmina DAO: count, paged range, name
 * search and save.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;

public interface PocztaDAO extends GenericDAO<Poczta, Integer> {

	long countPoczty();

	/**
	 * resultsNumber rows after skipping skip rows.
	 */
	List<Poczta> findZakres(long resultsNumber, long skip);

	List<Poczta> findByQuery(String nazwa);

	/**
	 * Returns a boolean outcome instead of void, unlike the Instytucja save.
	 */
	boolean saveOrUpdate(Poczta poczta);
	
	Poczta findByName(String nazwa);

}
