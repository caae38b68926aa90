/*
 * Letter-of-application templates (SzablonWniosku) use only the generic DAO operations.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;

public interface SzablonWnioskuDAO extends GenericDAO<SzablonWniosku, Integer> {

}
