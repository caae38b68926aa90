/*
 * Declares the income certificate DAO, adding nothing to the generic DAO contract with Integer
 * keys.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;

public interface ZaswiadczenieDochodoweDAO extends GenericDAO<ZaswiadczenieDochodowe, Integer> {
}
