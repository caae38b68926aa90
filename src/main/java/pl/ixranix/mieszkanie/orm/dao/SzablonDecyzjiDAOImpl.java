/*
 * Reads SzablonDecyzji templates through JPA queries and the Hibernate Criteria API, and saves
 * them. The single-template lookups take the first row of a result list. The full-list lookups run
 * named queries. The two matching lookups filter templates against a given Decyzja, where each
 * attribute must either equal the decision's value or be switched off by the template's matching
 * Ignoruj flag. Query failures are logged and turned into null or an empty list instead of being
 * thrown.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@Service("szablonDecyzjiDAO")
@Repository
public class SzablonDecyzjiDAOImpl extends GenericDAOImpl<SzablonDecyzji, Integer> implements SzablonDecyzjiDAO {

	private static final Logger log = LoggerFactory.getLogger(SzablonDecyzjiDAOImpl.class);

	/**
	 * getResultList with a size check is used so that zero rows yields null rather than an
	 * exception; with several flagged templates and no ORDER BY, whichever row comes first is
	 * returned.
	 */
	public SzablonDecyzji findWyliczenieSzablon() {
		SzablonDecyzji auto = null;
		try {
			Query q = getEntityManager().createQuery("SELECT s FROM SzablonDecyzji s WHERE s.czyWyliczenie = true");
			List<SzablonDecyzji> l = q.getResultList();
			if (l.size() > 0) {
				auto = l.get(0);
			}
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return auto;
	}

	/**
	 * Finds the template by a fixed name literal, with the same first-row rule: null when no row
	 * matches or the query fails.
	 */
	public SzablonDecyzji findWyliczenieSzablonImportowane() {
		SzablonDecyzji auto = null;
		try {
			Query q = getEntityManager().createQuery("SELECT s FROM SzablonDecyzji s WHERE s.nazwa = 'Decyzja importowana'");
			List<SzablonDecyzji> l = q.getResultList();
			if (l.size() > 0) {
				auto = l.get(0);
			} else {
				auto = null;
			}
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return auto;
	}

	/**
	 * The list is created before the query, so on any failure callers still receive an empty,
	 * non-null list.
	 */
	public List<SzablonDecyzji> findWszystkie() {
		List<SzablonDecyzji> szablonyDecyzji = new ArrayList<SzablonDecyzji>();
		try {
			Query query = getEntityManager().createNamedQuery("getSzablony");
			szablonyDecyzji = (List<SzablonDecyzji>) query.getResultList();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return szablonyDecyzji;
	}

	/**
	 * Finds non-calculation templates (czyWyliczenie false) that fit the decision, sorted by
	 * nazwa. Each of the seven restrictions passes when the template's Ignoruj flag is true, or
	 * when the flag is false and the template field equals the decision's value. The ZeroZl fields
	 * are compared with whether the amount is null or not above zero. For example, a decision with
	 * dodatek 0 or null gives true, so templates with dodatekZeroZl true and dodatekZeroZlIgnoruj
	 * false match. A null decision fails inside the try and yields null.
	 */
	@SuppressWarnings("unchecked")
	public List<SzablonDecyzji> znajdzDlaDecyzji(Decyzja decyzja) {
		try {
			// The Criteria API needs the underlying Hibernate Session, which is taken from the JPA
			// EntityManager's delegate.
			Session session = (Session) getEntityManager().getDelegate();
			Criteria criteria = session.createCriteria(SzablonDecyzji.class);
			List<SzablonDecyzji> szablonyDecyzji = (ArrayList<SzablonDecyzji>) criteria
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("rodzajDecyzji", decyzja.getRodzajDecyzji()), Restrictions.eq("rodzajDecyzjiIgnoruj", false)), Restrictions.eq("rodzajDecyzjiIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("sposobWyplaty", decyzja.getSposobWyplaty()), Restrictions.eq("sposobWyplatyIgnoruj", false)), Restrictions.eq("sposobWyplatyIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("sposobWyplatyZarz", decyzja.getSposobWyplatyZarz()), Restrictions.eq("sposobWyplatyZarzIgnoruj", false)), Restrictions.eq("sposobWyplatyZarzIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("dodatekDla", decyzja.getDodatekDla()), Restrictions.eq("dodatekDlaIgnoruj", false)), Restrictions.eq("dodatekDlaIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("ryczaltDla", decyzja.getRyczaltDla()), Restrictions.eq("ryczaltDlaIgnoruj", false)), Restrictions.eq("ryczaltDlaIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("dodatekZeroZl", ((decyzja.getDodatek() != null ? decyzja.getDodatek().doubleValue() : 0) <= 0)), Restrictions.eq("dodatekZeroZlIgnoruj", false)), Restrictions.eq("dodatekZeroZlIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("ryczaltZeroZl", ((decyzja.getRyczalt() != null ? decyzja.getRyczalt().doubleValue() : 0) <= 0)), Restrictions.eq("ryczaltZeroZlIgnoruj", false)), Restrictions.eq("ryczaltZeroZlIgnoruj", true)))
					.add(Restrictions.eq("czyWyliczenie", false))
					.addOrder(Order.asc("nazwa"))
					.list();
			return szablonyDecyzji;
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
	 * Uses the same seven match-or-ignore filters as znajdzDlaDecyzji but keeps only calculation
	 * templates (czyWyliczenie true), so a change to one filter list should be mirrored in the
	 * other.
	 */
	@SuppressWarnings("unchecked")
	public List<SzablonDecyzji> znajdzDlaWyliczenia(Decyzja decyzja) {
		try {
			Session session = (Session) getEntityManager().getDelegate();
			Criteria criteria = session.createCriteria(SzablonDecyzji.class);
			List<SzablonDecyzji> szablonyWyliczenia = (ArrayList<SzablonDecyzji>) criteria
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("rodzajDecyzji", decyzja.getRodzajDecyzji()), Restrictions.eq("rodzajDecyzjiIgnoruj", false)), Restrictions.eq("rodzajDecyzjiIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("sposobWyplaty", decyzja.getSposobWyplaty()), Restrictions.eq("sposobWyplatyIgnoruj", false)), Restrictions.eq("sposobWyplatyIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("sposobWyplatyZarz", decyzja.getSposobWyplatyZarz()), Restrictions.eq("sposobWyplatyZarzIgnoruj", false)), Restrictions.eq("sposobWyplatyZarzIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("dodatekDla", decyzja.getDodatekDla()), Restrictions.eq("dodatekDlaIgnoruj", false)), Restrictions.eq("dodatekDlaIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("ryczaltDla", decyzja.getRyczaltDla()), Restrictions.eq("ryczaltDlaIgnoruj", false)), Restrictions.eq("ryczaltDlaIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("dodatekZeroZl", ((decyzja.getDodatek() != null ? decyzja.getDodatek().doubleValue() : 0) <= 0)), Restrictions.eq("dodatekZeroZlIgnoruj", false)), Restrictions.eq("dodatekZeroZlIgnoruj", true)))
					.add(Restrictions.or(Restrictions.and(Restrictions.eq("ryczaltZeroZl", ((decyzja.getRyczalt() != null ? decyzja.getRyczalt().doubleValue() : 0) <= 0)), Restrictions.eq("ryczaltZeroZlIgnoruj", false)), Restrictions.eq("ryczaltZeroZlIgnoruj", true)))
					.add(Restrictions.eq("czyWyliczenie", true))
					.addOrder(Order.asc("nazwa"))
					.list();
			return szablonyWyliczenia;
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
	 * Runs the named query getSzablonyWyliczen and falls back to the pre-built empty list on
	 * failure, as findWszystkie does.
	 */
	public List<SzablonDecyzji> findWszystkieWyliczen() {
		List<SzablonDecyzji> szablonyDecyzji = new ArrayList<SzablonDecyzji>();
		try {
			Query query = getEntityManager().createNamedQuery("getSzablonyWyliczen");
			szablonyDecyzji = (List<SzablonDecyzji>) query.getResultList();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return szablonyDecyzji;
	}

	/**
	 * A null id means the entity is new and is inserted through zapisz; otherwise uaktualnij
	 * updates it. A null argument is ignored without error.
	 */
	@Override
	public void saveOrUpdate(SzablonDecyzji ul) {
		if (ul != null) {
			if (ul.getId() == null) {
				zapisz(ul);
			} else {
				uaktualnij(ul);
			}
		}
	}

}
