/*
 * Data access contract for Konto entities, adding a check on whether an account, given by id, is
 * linked to a bank.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Konto;

public interface KontoDAO extends GenericDAO<Konto, Integer> {

	Boolean isKontoZBankiem(Integer id);

}
