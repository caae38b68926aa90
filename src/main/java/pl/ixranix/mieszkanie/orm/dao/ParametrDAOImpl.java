/*
 * Data access for Parametr settings, where a parameter is identified by kod and can have several
 * versions with different waznyOd dates. Finders read versions by kod, by kod and date, or by name
 * and kod. saveOrUpdate uses findByNazwa to avoid storing a duplicate name. usunNieaktualne
 * deletes versions from a date onward. Finders return null after a query error, while deletion
 * rethrows the error as a RuntimeException.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

@Repository
@Service("parametrDAO")
public class ParametrDAOImpl extends GenericDAOImpl<Parametr, Integer> implements ParametrDAO {

	private static final Logger log = LoggerFactory.getLogger(ParametrDAOImpl.class);
	
	@Override
	public boolean saveOrUpdate(Parametr par) {
		if (par != null)
		{
			// New entity: it is stored only when the lookup succeeded and found no Parametr with
			// the same name and kod. A null lookup result (query error) stores nothing.
			if (par.getId() == null) {
				{
					// findByNazwa may run up to two times here, and each call is a separate
					// query.
					if (findByNazwa(par.getNazwa(),par.getKod())!=null 
                         && findByNazwa(par.getNazwa(),par.getKod()).size()==0) 
					{
						zapisz(par);
					}
				}
				// Returns true for a new entity whether or not it was stored; returns false after
				// an update or for a null argument.
				return true;
			} else {
				uaktualnij(par);
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Parametr> findByKodList(Integer kod) {
		List<Parametr> pars = null;
		try {
			// Every version of the code, newest waznyOd first; null when the query fails.
			Query q = this.getEntityManager().createQuery("select p from Parametr p where p.kod = :kod order by p.waznyOd desc");
			q.setParameter("kod", kod);
			pars = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return pars;
	}
	
	
	@Override
	public Parametr findByKodSingle(Integer kod, Date waznyOd) {
		Query q;
		try {
			// Picks the version in force at the given date: for versions dated Jan 1 and Jul 1, a
			// date of Mar 15 gives the Jan 1 version.
			q = this.getEntityManager().createQuery("select p from Parametr p where p.kod = :kod and p.waznyOd <= :teraz order by p.waznyOd desc");
			q.setParameter("kod", kod);
			q.setParameter("teraz", waznyOd);
			// Limiting to one row keeps getSingleResult from throwing when several versions
			// qualify; it throws NoResultException only when none do.
			q.setMaxResults(1);
	
			return (Parametr) q.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Parametr> findByNazwa(String nazwa, Integer kod) {
		List<Parametr> pars = null;
		try {
			// Name comparison ignores case but must match the whole name.
			Query q = this.getEntityManager().createQuery("SELECT p FROM Parametr p WHERE UPPER(p.nazwa) = UPPER(:nazwa) and p.kod = :kod");
			q.setParameter("nazwa", nazwa);
			q.setParameter("kod", kod);
			pars = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return pars;
	}

	@Override
	public void usunNieaktualne(Parametr parametr) {

		try {
			// Removes versions of this kod that start on or after the given waznyOd, including one
			// on that exact date.
			Query q = this.getEntityManager().createQuery("delete Parametr p where p.kod = :kod and p.waznyOd >= :waznyOd");
			q.setParameter("kod", parametr.getKod());
			q.setParameter("waznyOd", parametr.getWaznyOd());
			
			q.executeUpdate();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			// Unlike the finders, a failed delete is passed to the caller.
			throw new RuntimeException(e);
		}
		
	}

	
}
