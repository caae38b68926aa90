/*
 * Declares Notatka persistence with Long keys and only the generic operations.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Notatka;

public interface NotatkaDAO extends GenericDAO<Notatka, Long> {

}
