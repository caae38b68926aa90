/*
 * Data access contract for InformacjeOWersji entities that adds a lookup of the entries an
 * employee has not yet marked as read.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;

public interface InformacjeOWersjiDAO extends GenericDAO<InformacjeOWersji, Integer> {
	
	public List<InformacjeOWersji> getNieodczytaneInformacjeDlaPracownika(Integer pracownikId);
	
}
