/*
 * Declares lookups of Autonumeracja rows by integer key or by Typ, plus save-or-update, on top of
 * the generic DAO.
 */
package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;

public interface AutonumeracjaDAO extends GenericDAO<Autonumeracja, Integer>
{

	Autonumeracja get(Integer typautonumeracji);
	void saveOrUpdate(Autonumeracja auto);
	Autonumeracja get(Autonumeracja.Typ typ);
}
