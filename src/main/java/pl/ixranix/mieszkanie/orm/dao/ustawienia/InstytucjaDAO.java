/*
 * Declares access to the Instytucja record: a fetch, save-or-update, and the uaktualnijZPoprawka
 * update variant.
 */
package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;

public interface InstytucjaDAO extends GenericDAO<Instytucja, Integer> {

	Instytucja get();
	void saveOrUpdate(Instytucja instytucja);
	
	void uaktualnijZPoprawka(Instytucja instytucja);
}
