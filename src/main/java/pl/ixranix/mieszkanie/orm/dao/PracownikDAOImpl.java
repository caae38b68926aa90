/*
 * Employee persistence on the generic DAO through JPQL. Login checks go through
 * getPracownikByLogin, which maps a missing row to null and logs and rethrows any other error,
 * while znajdzWszystko swallows errors and returns null.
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
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Service("pracownikDAO")
@Repository
public class PracownikDAOImpl extends GenericDAOImpl<Pracownik, Integer> implements PracownikDAO {

	private static final Logger log = LoggerFactory.getLogger(PracownikDAOImpl.class);

	@Override
	public Boolean ifLoginExist(String login) {
		// Existence comes from the lookup, so a query error propagates instead of yielding false.
		Pracownik pracownik = this.getPracownikByLogin(login);

		if (pracownik == null)
			return false;
		else
			return true;
	}

	@Override
	public Boolean ifRolaExist(Integer rolaId) {
		// There is no try block here, so any query failure reaches the caller. A count of zero
		// gives false.
		Long count = getEntityManager()
						.createQuery("SELECT count(p) FROM Pracownik p WHERE p.rola.id = :rolaId", Long.class)
						.setParameter("rolaId", rolaId)
						.getSingleResult();

		if(count == null || count <= 0) {
			return false;
		}
		return true;
	}

	@Override
	public Pracownik getPracownikByLogin(String login) {
		try {
			Pracownik pracownik = getEntityManager()
					.createQuery("from Pracownik where login = :login", Pracownik.class)
					.setParameter("login", login)
					.getSingleResult();
			return pracownik;
		} catch (NoResultException e) {
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
    	}
	}

	@Override
	public void saveOrUpdate(Pracownik prac) {

		if (prac != null) {
			// A null id marks a new employee. Null input is ignored.
			if (prac.getId() == null) {
				zapisz(prac);
			} else {
				uaktualnij(prac);
			}
		}
	}
	
	@Override
	public List<Pracownik> znajdzWszystko() {
		List<Pracownik> pracownicy = null;
		
		try {
            Query query = getEntityManager().createQuery("select p from Pracownik p order by p.nazwisko asc, p.imie asc");
            pracownicy = query.getResultList();
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
		
		return pracownicy;
	}

}
