/*
 * Data access contract for the Instytucja settings entity, read as one record and saved through a
 * single method.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;

public interface InstytucjaDAO extends GenericDAO<Instytucja, Integer>{
	
	/**
	 * Returns the first Instytucja found, or null when there is none.
	 */
	public Instytucja get();

	public void saveOrUpdate(Instytucja instytucja);

}
