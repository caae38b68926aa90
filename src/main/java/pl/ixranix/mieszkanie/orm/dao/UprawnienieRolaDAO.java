/*
 * Data-access contract for UprawnienieRola links that adds a bulk delete of every link belonging
 * to one role to the generic operations.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;

public interface UprawnienieRolaDAO extends GenericDAO<UprawnienieRola, Integer>{
    public void usunWszystkieDlaRoli(Rola rola);
}
