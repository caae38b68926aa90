/*
 * Adds to the generic UprawnienieRola operations the removal of every permission link belonging to
 * one role.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;

public interface UprawnienieRolaDAO extends GenericDAO<UprawnienieRola, Integer> {

    void usunWszystkieDlaRoli(Rola rolaEdytowana);
    
}
