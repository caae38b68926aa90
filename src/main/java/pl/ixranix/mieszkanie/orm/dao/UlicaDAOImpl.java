/*
 * Queries and stores Ulica rows. It mixes a named count query, native SQL mapped through the
 * getUliceZakres result-set mapping, and JPQL. Name matching is case-insensitive throughout.
 * saveOrUpdate relies on findByName to avoid inserting a second street with the same name.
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
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;

@Service("ulicaDAO")
@Repository
@SuppressWarnings("unchecked")
public class UlicaDAOImpl extends GenericDAOImpl<Ulica, Integer> implements UlicaDAO {

	private static final Logger log = LoggerFactory.getLogger(UlicaDAOImpl.class);

	/**
	 * A missing or failed count is reported as 0, so callers cannot tell an error from an empty
	 * table.
	 */
	public long countUlice() {
		Long i = null;
		try {
			Query query = getEntityManager().createNamedQuery("countUlice");
			i = (Long) query.getSingleResult();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		if (i == null) {
			return 0;
		} else {
			return i.intValue();
		}
	}

	/**
	 * nazwa is a case-insensitive prefix: "kr" becomes "kr%" and matches "Krakowska". A null nazwa
	 * drops the WHERE clause and lists every street, sorted by upper-cased name.
	 */
	public List<Ulica> findByQuery(String nazwa) {
		List<Ulica> ulice = null;
		try {
			String s = "";
			if (nazwa != null) {
				s += " WHERE UPPER(ulica.nazwa) LIKE UPPER(:nazwa)";
			}
			String sql = "SELECT * FROM ulica " + s + " ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql, "getUliceZakres");
			if (nazwa != null) {
				query.setParameter("nazwa", nazwa + "%");
			}
			ulice = query.getResultList();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return ulice;
	}

	public List<Ulica> findZakres(long resultsNumber, long skip) {
		List<Ulica> ulice = null;
		try {
			// FIRST/SKIP is dialect-specific paging syntax. The numbers are concatenated directly,
			// so resultsNumber 20 and skip 40 return rows 41 to 60 in name order.
			String sql = "SELECT FIRST " + resultsNumber + " SKIP " + skip + " * FROM ulica ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql, "getUliceZakres");
			ulice = query.getResultList();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return ulice;
	}

	/**
	 * For a new entity it returns true even when the insert is skipped because findByName found a
	 * same-named street. An existing id is updated and gives false, as does a null argument.
	 */
	public boolean saveOrUpdate(Ulica ul) {
		if (ul != null) {
			if (ul.getId() == null) {
				if (findByName(ul.getNazwa()) == null) {
					zapisz(ul);
				}
				return true;
			} else {
				uaktualnij(ul);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * LIKE without an added wildcard acts as a case-insensitive exact match, though % or _ inside
	 * the name still act as wildcards. No match gives null, and several matches make
	 * getSingleResult fail, which also yields null.
	 */
	public Ulica findByName(String nazwa) {
		Ulica ulica = null;
		try {
			String s = " WHERE UPPER(ulica.nazwa) LIKE UPPER(:nazwa)";
			String sql = "SELECT * FROM ulica " + s + " ORDER BY UPPER(nazwa)";
			Query query = getEntityManager().createNativeQuery(sql, "getUliceZakres");
			query.setParameter("nazwa", nazwa);
			ulica = (Ulica) query.getSingleResult();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return ulica;
	}

	/**
	 * JPQL list sorted by nazwa. Null on failure.
	 */
	public List<Ulica> znajdzWszystko() {
		List<Ulica> ulice = null;
		try {
			Query query = getEntityManager().createQuery("select u from Ulica u order by u.nazwa asc");
			ulice = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return ulice;
	}

}
