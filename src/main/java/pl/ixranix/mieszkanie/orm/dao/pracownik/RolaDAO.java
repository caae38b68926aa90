/*
 * Adds to the generic Rola operations a count of roles sharing a name, ignoring case.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;

public interface RolaDAO extends GenericDAO<Rola, Integer>
{
    Long countByName(String nazwa);
}
