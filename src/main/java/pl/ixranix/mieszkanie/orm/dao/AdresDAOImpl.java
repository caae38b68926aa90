/*
 * Counts Adres rows by the id of their linked ulica, miejscowosc, gmina or wojewodztwo, or by
 * poczta name, and stores an address by choosing between insert and update. Each count method
 * builds a JPQL COUNT query on the entity manager inherited from GenericDAOImpl, binds one named
 * parameter and reads a single Long. All five counts share the same error handling, so a failed
 * query yields null instead of a number. saveOrUpdate decides by whether the address already has
 * an id.
 */
package pl.ixranix.mieszkanie.orm.dao;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;

@Service("adresDAO")
@Repository
public class AdresDAOImpl extends GenericDAOImpl<Adres, Integer> 
implements AdresDAO {
	
	private static final Logger log = LoggerFactory.getLogger(AdresDAOImpl.class);

	@Override
	public Long countAdresByUlicaId(Integer id) {
		// Stays null when the query throws, so callers get null rather than zero on any failure.
		Long l = null;
		try {
			Query q = getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.ulica.id = :id");
			q.setParameter("id", id);
			// JPQL COUNT yields a Long, so the cast holds; three matching rows return 3L.
			l = (Long) q.getSingleResult();
			// A null result from the provider is reported as zero.
			if(l == null) {
				l = Long.valueOf(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countAdresByMiejscowoscId(Integer id) {
		Long l = null;
		try {
			Query q = getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.miejscowosc.id = :id");
			q.setParameter("id", id);
			l = (Long) q.getSingleResult();
			if(l == null) {
				l = Long.valueOf(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countAdresByGminaId(Integer id) {
		Long l = null;
		try {
			Query q = getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.gmina.id = :id");
			q.setParameter("id", id);
			l = (Long) q.getSingleResult();
			if(l == null) {
				l = Long.valueOf(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countAdresByWojewodztwoId(Integer id) {
		Long l = null;
		try {
			Query q = getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.wojewodztwo.id = :id");
			q.setParameter("id", id);
			l = (Long) q.getSingleResult();
			if(l == null) {
				l = Long.valueOf(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countAdresByPocztaNazwa(String nazwa) {
		Long l = null;
		try {
			// Both sides are upper-cased and compared with LIKE, so matching ignores case and any
			// % or _ in nazwa acts as a wildcard; "war%" counts addresses whose poczta name starts
			// with WAR.
			Query q = getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE upper(a.poczta.nazwa) like upper(:nazwa)");
			q.setParameter("nazwa", nazwa);
			l = (Long) q.getSingleResult();
			if(l == null) {
				l = Long.valueOf(0);
			}
		} catch(NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public void saveOrUpdate(Adres adr) {
		// A null address is ignored without error.
		if(adr != null) {
			// A missing id marks a new entity, which goes to zapisz; an existing id goes to
			// uaktualnij. Both methods are inherited from GenericDAOImpl.
			if(adr.getId() == null) {
				this.zapisz(adr);
			} else {
				this.uaktualnij(adr);
			}
		}
	}

}
