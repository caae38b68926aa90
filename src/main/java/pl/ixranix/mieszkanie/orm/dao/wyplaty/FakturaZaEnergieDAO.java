/*
 * Extends the generic contract for FakturaZaEnergie with a reload from the database, two
 * permission checks taking the entity, and a lookup of all entries for one Osoba.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;

public interface FakturaZaEnergieDAO extends GenericDAO<FakturaZaEnergie, Integer> {

	public void refresh(FakturaZaEnergie fakturaZaEnergie);
	public boolean czyMoznaEdytowacFakture(FakturaZaEnergie fakturaZaEnergie);
	public boolean czyMonzaUsunacFakture(FakturaZaEnergie fakturaZaEnergie);
	public List<FakturaZaEnergie> znajdzDlaOsoby(Osoba osoba);
}
