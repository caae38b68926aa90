/*
 * Decision template (SzablonDecyzji) DAO contract: lookups of the calculation template and its
 * imported variant, listings of all templates or all calculation templates, templates for a given
 * Decyzja, and save-or-update.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

public interface SzablonDecyzjiDAO extends GenericDAO<SzablonDecyzji, Integer> {
	
	SzablonDecyzji findWyliczenieSzablonImportowane();
	
	SzablonDecyzji findWyliczenieSzablon();
	
	List<SzablonDecyzji> findWszystkieWyliczen();
	
	List<SzablonDecyzji> findWszystkie();
	
	void saveOrUpdate(SzablonDecyzji szablon); 
	
	List<SzablonDecyzji> znajdzDlaWyliczenia(Decyzja decyzja);
	
	List<SzablonDecyzji> znajdzDlaDecyzji(Decyzja decyzja);
}
