/*
 * A Spring repository that gives InformacjeStatystyczneTTAktywacje the GenericDAOImpl operations
 * unchanged; its only code is the constructor naming the entity class for the generic queries.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeStatystyczneTTAktywacje;

@Repository
public class InformacjeStatystyczneTTAktywacjeDAOImpl extends GenericDAOImpl<InformacjeStatystyczneTTAktywacje, Long> implements InformacjeStatystyczneTTAktywacjeDAO {

	public InformacjeStatystyczneTTAktywacjeDAOImpl() {
		super(InformacjeStatystyczneTTAktywacje.class);
	}
}
