/*
 * Reads and stores the single Autonumeracja record through the inherited entity manager. get loads
 * every row and keeps the first, and saveOrUpdate picks insert or update from the id.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;

@Service("autonumeracjaDAO")
@Repository
public class AutonumeracjaDAOImpl extends GenericDAOImpl<Autonumeracja, Integer> 
	implements AutonumeracjaDAO {
	
	private static final Logger log = LoggerFactory.getLogger(AutonumeracjaDAOImpl.class);

	@Override
	public Autonumeracja get() {
		Autonumeracja auto = null;
		try {
			Query q = getEntityManager().createQuery("SELECT a FROM Autonumeracja a");
			List<Autonumeracja> l = q.getResultList();
			// An empty table leaves auto null. With several rows, the one returned depends on the
			// provider's order, since the query has no ORDER BY.
			if(l.size() > 0) {
				auto = l.get(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return auto;
	}

	@Override
	public void saveOrUpdate(Autonumeracja auto) {
		// Null is ignored; a null id goes to zapisz, otherwise to uaktualnij.
		if(auto != null) {
			if(auto.getId() == null) {
				this.zapisz(auto);
			} else {
				this.uaktualnij(auto);
			}
		}
	}

}
