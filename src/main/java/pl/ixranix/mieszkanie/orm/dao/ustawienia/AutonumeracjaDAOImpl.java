/*
 * Reads Autonumeracja rows directly by primary key, with a Typ mapped to its integer value as that
 * key. Saves go to insert or update depending on whether the id is still null.
 */
package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;

@Repository(value = "autonumeracjaDAO")
public class AutonumeracjaDAOImpl extends GenericDAOImpl<Autonumeracja, Integer> implements AutonumeracjaDAO
{
	public AutonumeracjaDAOImpl()
	{
		super(Autonumeracja.class);
	}

	@Override
	public Autonumeracja get(Integer typautonumeracji)
	{
		return getEntityManager().find(Autonumeracja.class, typautonumeracji);
	}

	@Override
	public Autonumeracja get(Autonumeracja.Typ typ) {
		// The Typ's getValue() is used as the primary key itself, so each type can match at most
		// one row.
		return getEntityManager().find(Autonumeracja.class, typ.getValue());
	}

	@Override
	public void saveOrUpdate(Autonumeracja auto)
	{
		if(auto != null)
		{
			// A null argument is ignored; a null id inserts through zapisz, and any other id
			// updates.
			if(auto.getId() == null)
				zapisz(auto);
			else
				uaktualnij(auto);
		}

	}
}
