/*
 * Looks up TypCzynnosci rows with JPQL. Two methods fetch fixed rows by hard-coded id, one finds
 * the built-in type for a typObiektu value, and one lists active types. Every lookup except the
 * active list turns failures into null.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;

@Service("typCzynnosciDAO")
@Repository
@SuppressWarnings("unchecked")
public class TypCzynnosciDAOImpl extends GenericDAOImpl<TypCzynnosci, Integer> implements TypCzynnosciDAO {

	private static final Logger log = LoggerFactory.getLogger(TypCzynnosciDAOImpl.class);

	/**
	 * Fetches the row with id 1; null if it is absent or the query fails.
	 */
	public TypCzynnosci getUtworzenieWniosku() {
		try {
			Query q = getEntityManager().createQuery("SELECT t FROM TypCzynnosci t where t.id = 1");
			return (TypCzynnosci) q.getSingleResult();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fetches the row with id 2, with the same null-on-missing rule.
	 */
	public TypCzynnosci getUmorzenieWniosku() {
		try {
			Query q = getEntityManager().createQuery("SELECT t FROM TypCzynnosci t where t.id = 2");
			return (TypCzynnosci) q.getSingleResult();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The argument is compared with typObiektu, not a field named rodzajDecyzji. No match returns
	 * null, and so does more than one built-in row for the value, because getSingleResult then
	 * fails.
	 */
	public TypCzynnosci znajdzWbudowanyPoRodzajuDecyzji(Integer rodzajDecyzji) {
		try {
			Query q = getEntityManager().createQuery("SELECT t FROM TypCzynnosci t where t.typObiektu = :rodzajDecyzji and t.wbudowany = true");
			q.setParameter("rodzajDecyzji", rodzajDecyzji);
			return (TypCzynnosci) q.getSingleResult();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * No try block here, so query errors reach the caller instead of becoming null. Results are
	 * sorted by tytul.
	 */
	public List<TypCzynnosci> znajdzAktywne() {
		Query q = getEntityManager().createQuery("SELECT t FROM TypCzynnosci t where t.aktywny = true order by t.tytul asc");
		return (ArrayList<TypCzynnosci>) q.getResultList();
	}

}
