/*
 * Data-access contract for InformacjeStatystyczneTTAktywacje entities keyed by Long, adding
 * nothing to GenericDAO.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeStatystyczneTTAktywacje;

public interface InformacjeStatystyczneTTAktywacjeDAO extends GenericDAO<InformacjeStatystyczneTTAktywacje, Long> {
}
