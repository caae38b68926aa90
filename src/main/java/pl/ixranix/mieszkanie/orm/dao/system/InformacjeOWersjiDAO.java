/*
 * Adds a per-employee lookup of entries, selected by employee id, to the generic InformacjeOWersji
 * access.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;

public interface InformacjeOWersjiDAO extends GenericDAO<InformacjeOWersji, Integer> {

	public List<InformacjeOWersji> getNieodczytaneInformacjeDlaPracownika(Integer pracownikId);
}
