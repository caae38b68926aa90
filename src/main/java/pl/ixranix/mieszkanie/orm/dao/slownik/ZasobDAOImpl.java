/*
 * Queries resources: a name-sorted list and a deletion check. A resource is deletable only when no
 * legal title points to it, and a title only when no application does. Together these checks form
 * a two-step chain.
 */
package pl.ixranix.mieszkanie.orm.dao.slownik;

import java.util.Collections;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

@Repository("zasobDAO")
public class ZasobDAOImpl extends GenericDAOImpl<Zasob, Integer> implements ZasobDAO{

	private static final Logger log = LoggerFactory.getLogger(ZasobDAOImpl.class);		
	
	public ZasobDAOImpl() {
		super(Zasob.class);
	}

	@Override
	public List<Zasob> znajdzWszystko() {
		// This stays empty if the query throws, so callers always get a list.
		List<Zasob> zasoby=Collections.emptyList();
		try{
			Query query = getEntityManager()
							.createQuery("select z from Zasob z order by z.nazwa asc");
			zasoby=query.getResultList();
		}
		catch(NoResultException e){
			log.debug("Brak wyników");
		}
		catch(Exception e){
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zasoby;
	}
	
	@Override
	public boolean czyMoznaUsunac(Integer zasobId) {
		try{
			Query q = getEntityManager()
						.createQuery("SELECT count(t) FROM TytulPrawny t where t.zasob.id = :zasobId");
			q.setParameter("zasobId", zasobId);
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
}
