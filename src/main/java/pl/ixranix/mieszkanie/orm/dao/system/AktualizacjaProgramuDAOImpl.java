/*
 * A Spring repository whose AktualizacjaProgramu persistence comes entirely from GenericDAOImpl;
 * the constructor passes the entity class so the generic queries target it.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.AktualizacjaProgramu;

@Repository
public class AktualizacjaProgramuDAOImpl extends GenericDAOImpl<AktualizacjaProgramu, Long> implements AktualizacjaProgramuDAO {
	
	public AktualizacjaProgramuDAOImpl() {
		super(AktualizacjaProgramu.class);
	}
}
