/*
 * Reads TytulPrawny data with JPQL: a deletion check based on how many Wniosek rows reference a
 * title, and a name-sorted list.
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
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

@Service("tytulPrawnyDAO")
@Repository
public class TytulPrawnyDAOImpl extends GenericDAOImpl<TytulPrawny, Integer> implements TytulPrawnyDAO {

	private static final Logger log = LoggerFactory.getLogger(TytulPrawnyDAOImpl.class);

	/**
	 * Deletion is allowed only when no Wniosek references the id; a count of 3, for example, gives
	 * false. Any failure also answers false, so a failed check never permits deletion.
	 */
	public boolean czyMoznaUsunac(Integer tytulPrawnyId) {
		try {
			Query q = getEntityManager().createQuery("SELECT count(w) FROM Wniosek w where w.tytulPrawny.id = :tytulPrawnyId");
			q.setParameter("tytulPrawnyId", tytulPrawnyId);
			long l = ((Long) q.getSingleResult()).longValue();
			if (l != 0) {
				return false;
			} else {
				return true;
			}
		} catch (NoResultException e) {
			log.debug("No result exception");
			return false;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sorted by nazwa. Returns null rather than an empty list when the query fails.
	 */
	public List<TytulPrawny> znajdzWszystko() {
		List<TytulPrawny> tytuly = null;
		try {
			Query query = getEntityManager().createQuery("select t from TytulPrawny t order by t.nazwa asc");
			tytuly = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return tytuly;
	}

}
