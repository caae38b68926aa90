/*
 * Adds saveOrUpdate, which picks between saving and updating an Uprawnienie.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;

public interface UprawnienieDAO extends GenericDAO<Uprawnienie, Integer>
{
    public void saveOrUpdate(Uprawnienie uprawnienie);
}
