/*
 * Lists the Czynnosc rows linked to one decyzja id, using a JPQL query on the entity manager
 * inherited from GenericDAOImpl.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;

@Service("czynnoscDAO")
@Repository
public class CzynnoscDAOImpl extends GenericDAOImpl<Czynnosc, Integer> 
	implements CzynnoscDAO {
	private static final Logger log = LoggerFactory.getLogger(CzynnoscDAOImpl.class);

	@SuppressWarnings("unchecked")
	@Override
	public List<Czynnosc> getListaCzynnosciDecyzji(Integer decyzjaId) {
		// Query creation sits outside the try, so an error from createQuery reaches the caller
		// instead of being logged.
		Query q = getEntityManager().createQuery("SELECT c FROM Czynnosc c where c.decyzja.id = :decyzjaId");
		q.setParameter("decyzjaId", decyzjaId);
		try {
			return (ArrayList<Czynnosc>) q.getResultList();
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		// Reached only after a caught exception, so null signals a failed query, while no matches
		// give an empty list.
		return null;
	}
}
