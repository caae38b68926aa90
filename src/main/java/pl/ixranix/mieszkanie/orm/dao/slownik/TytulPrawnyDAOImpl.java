/*
 * Queries legal titles: a deletion check, a full list sorted by name, and titles belonging to one
 * resource. Any failure in the check yields false, so an error never allows deletion.
 */
package pl.ixranix.mieszkanie.orm.dao.slownik;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

@Repository("tytulPrawnyDAO")
public class TytulPrawnyDAOImpl extends GenericDAOImpl<TytulPrawny, Integer> implements TytulPrawnyDAO {
	private static final Logger log = LoggerFactory.getLogger(TytulPrawnyDAOImpl.class);		
	
	public TytulPrawnyDAOImpl() {
		super(TytulPrawny.class);
	}
	
	@Override
	public boolean czyMoznaUsunac(Integer tytulPrawnyId) {
		try{
			Query q = getEntityManager()
						.createQuery("SELECT count(w) FROM Wniosek w where w.tytulPrawny.id = :tytulPrawnyId");
			q.setParameter("tytulPrawnyId", tytulPrawnyId);
			// A count query returns one row even when nothing matches, so zero here means unused.
			long l = (Long)q.getSingleResult();
			if(l!=0){
				return false;
			}else{
				return true;
			}
		}
		catch(NoResultException e){
			log.debug("No result exception");
			return false;
		}
		catch(Exception e){
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<TytulPrawny> znajdzWszystko() {
		List<TytulPrawny> tytuly=null;
		try{
			Query query = getEntityManager()
							.createQuery("select t from TytulPrawny t order by t.nazwa asc");
			tytuly=query.getResultList();
		}
		catch(NoResultException e){
			log.debug("Brak wyników");
		}
		catch(Exception e){
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return tytuly;
	}

	@Override
	public List<TytulPrawny> znajdzWszystkoDlaZasobu(Zasob zasob) {
		String sql = "SELECT tytul FROM TytulPrawny tytul WHERE tytul.zasob = :zasob ORDER BY tytul.nazwa ASC ";
		return getEntityManager().createQuery(sql, TytulPrawny.class).setParameter("zasob", zasob).getResultList();
	}

}
