/*
 * Reads and saves Miejscowosc rows through the EntityManager, using a named count query, native
 * SQL mapped to entities by the result set mapping getMiejscowosciZakres, and JPQL for the full
 * list. The native searches compare and sort by upper-cased nazwa: findByQuery matches a prefix
 * and findByName the whole name. saveOrUpdate relies on findByName to skip inserting a name that
 * already exists. Failures are logged and give null, or 0 for the count, except in findByName,
 * which rethrows them.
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
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;

/**
 * Klasa DAO dla Miejscowości
 * 
 */
@Service("miejscowoscDAO")
@Repository
public class MiejscowoscDAOImpl extends GenericDAOImpl<Miejscowosc, Integer>
		implements MiejscowoscDAO {

	private static final Logger log = LoggerFactory
			.getLogger(MiejscowoscDAOImpl.class);

	/**
	 * {@inheritDoc}
	 */
	public long countMiejscowosci() {
		Long i = null;
		try {
			Query query = getEntityManager().createNamedQuery(
					"countMiejscowosci");
			i = (java.lang.Long) query.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null after a failed query becomes 0. intValue() narrows to int before the value widens
		// back to long, so counts stay exact only up to Integer.MAX_VALUE.
		if (i == null) {
			return 0;
		}
		return i.intValue();
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Miejscowosc> findByQuery(String nazwa) {
		List<Miejscowosc> osoby = null;
		try {
			// With a null nazwa no WHERE clause is added, and every row comes back in name order.
			String s = "";
			if (nazwa != null) {
				s += " WHERE UPPER(miejscowosc.nazwa) LIKE UPPER(?1)";
			}
			String sql = "SELECT * FROM Miejscowosc " + s
					+ " ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql,
					"getMiejscowosciZakres");
			if (nazwa != null) {
				// The appended % makes a case-insensitive prefix match, so "kra" matches any name
				// starting with KRA in any case; % or _ inside nazwa also act as LIKE wildcards.
				query.setParameter(1, nazwa + "%");
			}
			osoby = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return osoby;
	}

	/**
	 * {@inheritDoc}
	 */
	public Miejscowosc findByName(String nazwa) {
		Miejscowosc miejscowosc = null;
		try {
			String s = " WHERE UPPER(miejscowosc.nazwa) LIKE UPPER(?1)";
			String sql = "SELECT * FROM Miejscowosc " + s
					+ " ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql,
					"getMiejscowosciZakres");
			// String.valueOf turns null into the text "null". No "%" is added, so this is a
			// case-insensitive exact match. Several matches make getSingleResult throw, and the
			// error is passed on to the caller.
			query.setParameter(1, String.valueOf(nazwa));
			miejscowosc = (Miejscowosc) query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return miejscowosc;
	}

	/**
	 * {@inheritDoc}
	 */
	public List<Miejscowosc> findZakres(long resultsNumber, long skip) {
		List<Miejscowosc> miasta = null;
		try {
			// Limits are written into the SELECT with FIRST and SKIP, so resultsNumber 20 and skip
			// 40 return rows 41 to 60 in upper-cased name order.
			String sql = "SELECT FIRST " + resultsNumber + " SKIP " + skip
					+ " * FROM miejscowosc ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql,
					"getMiejscowosciZakres");
			miasta = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return miasta;
	}

	/** {@inheritDoc} */
	public boolean saveOrUpdate(Miejscowosc msc) {
		// Returns true for a new entity even when a stored name matched and nothing was saved, and
		// false after an update or for null. An error from findByName, such as several matches,
		// propagates.
		if (msc != null) {
			if (msc.getId() == null) {
				if (findByName(msc.getNazwa()) == null) {
					zapisz(msc);
				}
				return true;
			} else {
				uaktualnij(msc);
				return false;
			}
		} else {
			return false;
		}
	}
	
	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public List<Miejscowosc> znajdzWszystko() {
		List<Miejscowosc> miejscowosci = null;
		try {
			// Overrides the generic version to order by nazwa as stored, unlike the upper-cased
			// order of the native queries.
			Query query = getEntityManager().createQuery(
					"select m from Miejscowosc m order by m.nazwa asc");
			miejscowosci = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return miejscowosci;
	}
}
