/*
 * Reads and writes Lista entities through the EntityManager inherited from GenericDAOImpl, using
 * JPQL, named queries, one native SQL query and a Hibernate Criteria. Finders filter by wyplataDla
 * and zatwierdzono, sometimes also by a dataRealizacji range that ends today when no end date is
 * given, and sort newest first; paged finders return at most 8 rows from skip and pair with the
 * countListy methods that share their filters. Most finders log failures and return null, while
 * findCount and countListy rethrow them as RuntimeException. Both zapiszPozycjeListy methods add
 * PozycjaListy objects under manual flushing, flush once, then restore the previous flush mode.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import net.sourceforge.stripes.validation.ValidationErrors;

import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DateUtilsExtended;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

/**
 * Klasa DAO dla listy wyplat
 * 
 */
@Service("listaDAO")
@Repository
public class ListaDAOImpl extends GenericDAOImpl<Lista, Integer> implements
		ListaDAO {

	private static final Logger log = LoggerFactory
			.getLogger(ListaDAOImpl.class);

	@Autowired
	SkladnikPozycjiDAO skladnikPozycjiDAO;

	@Autowired
	WniosekDAO wniosekDAO;

	/**
	 * Pobiera z bazy danych listę list według statusu zatwierdzenia
	 * 
	 * @param wyplataDla
	 * @param zatwierdzono
	 *            <ul>
	 *            <li><code>true</code> - zatwierdzona lista</li>
	 *            <li><code>false</code> - niezatwierdzona lista</li>
	 *            </ul>
	 * @return lista znalezioncyh list
	 */
	public List<Lista> findList(Integer wyplataDla, Boolean zatwierdzono) {
		// getResultList gives an empty list when nothing matches, so null reaches the caller only
		// after a failed query has been logged.
		List<Lista> lista = null;
		try {
			Query query = getEntityManager()
					.createQuery(
							"select l from Lista l where l.wyplataDla = :wyplataDla and l.zatwierdzono = :zatwierdzono order by l.dataRealizacji desc");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("zatwierdzono", zatwierdzono);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/**
	 * Paged form of the four-argument findList, with the same filter and order but only 8 rows
	 * after skip rows, so skip 16 returns rows 17 to 24 of the sorted result. countListy with the
	 * same four filter values gives the total for paging.
	 */
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo,
			Boolean zatwierdzono, int skip) {
		List<Lista> lista = null;
		try {
			Query query = getEntityManager()
					.createQuery(
							"select l from Lista l where l.wyplataDla = :wyplataDla and l.zatwierdzono = :zatwierdzono and l.dataRealizacji between :dataOd and :dataDo order by l.dataRealizacji desc");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("zatwierdzono", zatwierdzono);
			query.setParameter("dataOd", dataOd);
			// A null dataDo falls back to DateUtils.getAktualnaDataDate(), so an open range ends
			// today; BETWEEN includes both ends.
			query.setParameter("dataDo",
					dataDo != null ? dataDo : DateUtils.getAktualnaDataDate());
			query.setFirstResult(skip);
			// The page size of 8 is fixed here and in findListyPaging; changing one without the
			// other makes the two paged views differ.
			query.setMaxResults(8);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/**
	 * Pobiera z bazy danych listę list według daty realizacji
	 * 
	 * @param wyplataDla
	 * @param dataOd
	 * @param dataDo
	 * @param zatwierdzono
	 *            <ul>
	 *            <li><code>true</code> - zatwierdzona lista</li>
	 *            <li><code>false</code> - niezatwierdzona lista</li>
	 *            </ul>
	 * @return lista znalezioncyh list
	 */
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo,
			Boolean zatwierdzono) {
		List<Lista> lista = null;
		try {
			Query query = getEntityManager()
					.createQuery(
							"select l from Lista l where l.wyplataDla = :wyplataDla and l.zatwierdzono = :zatwierdzono and l.dataRealizacji between :dataOd and :dataDo order by l.dataRealizacji desc");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("zatwierdzono", zatwierdzono);
			query.setParameter("dataOd", dataOd);
			// Same fallback as in the paged version, so both return the same rows apart from
			// paging.
			query.setParameter("dataDo",
					dataDo != null ? dataDo : DateUtils.getAktualnaDataDate());
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/** {@inheritDoc} */
	public List<java.lang.Integer> findLata(Integer wyplataDla) {
		List<Integer> lista = null;
		try {
			// The query text comes from mapping metadata under the name findLata. Only wyplataDla
			// is bound, so that named query must declare exactly this parameter, or setParameter
			// fails and null is returned.
			Query query = getEntityManager().createNamedQuery("findLata");
			query.setParameter("wyplataDla", wyplataDla);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/** {@inheritDoc} */
	public List<Integer> findMiesiaceByRok(Integer rok, Integer wyplataDla) {
		List<Integer> lista = null;
		try {
			// Binds wyplataDla and rok to the named query findMiesiaceByRok; a parameter name
			// missing there fails inside the try and yields null.
			Query query = getEntityManager().createNamedQuery(
					"findMiesiaceByRok");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("rok", rok);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/** {@inheritDoc} */
	public List<Lista> findListaByMiesiacRok(Integer rok, Integer miesiac,
			Integer wyplataDla) {
		List<Lista> lista = null;
		try {
			Query query = getEntityManager().createNamedQuery(
					"findListaByMiesiacRok");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("rok", rok);
			query.setParameter("miesiac", miesiac);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/** {@inheritDoc} */
	public List<Lista> findListaByMiesiacRokStatus(Integer rok,
			Integer miesiac, Boolean zatwierdzono, Integer wyplataDla) {
		List<Lista> lista = null;
		try {
			// The named query's name ends in Zatwierdzono, not Status as the method name does;
			// renaming either side breaks the lookup.
			Query query = getEntityManager().createNamedQuery(
					"findListaByMiesiacRokZatwierdzono");
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameter("rok", rok);
			query.setParameter("miesiac", miesiac);
			query.setParameter("zatwierdzono", zatwierdzono);
			lista = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/** {@inheritDoc} */
	public Long findCount(Lista lista) {
		// Counts lists sharing this list's rok, miesiac, numer, sposobRealizacji, wyplataDla and
		// wyplataZa. A failing query throws to the caller.
		Long l = null;
		try {
			String q = "SELECT COUNT(l) FROM Lista l WHERE "
					+ "l.rok = :rok AND " + "l.miesiac = :miesiac AND "
					+ "l.numer = :numer AND "
					+ "l.sposobRealizacji = :sposobRealizacji AND "
					+ "l.wyplataDla = :wyplataDla AND "
					+ "l.wyplataZa = :wyplataZa";

			Query query = getEntityManager().createQuery(q);
			query.setParameter("rok", lista.getRok());
			query.setParameter("miesiac", lista.getMiesiac());
			query.setParameter("numer", lista.getNumer());
			query.setParameter("sposobRealizacji",
					lista.getSposobRealizacji());
			query.setParameter("wyplataDla", lista.getWyplataDla());
			query.setParameter("wyplataZa", lista.getWyplataZa());

			// JPQL COUNT yields a Long, hence the cast. For example, 1 means one stored list has
			// the same six values as the given one, which can be the given list itself when it is
			// already persisted.
			l = (Long) query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return l;
	}

	/** {@inheritDoc} */
	public void saveOrUpdate(Lista msc) {
		if (msc != null) {
			// A null argument is ignored without error. A null id means the entity has never been
			// persisted, so it goes to zapisz; any other id goes to uaktualnij.
			if (msc.getId() == null) {
				zapisz(msc);
			} else {
				uaktualnij(msc);
			}
		}
	}

	/** {@inheritDoc} */
	public Lista zapiszPozycjeListy(Lista lista,
			Map<Date, Map<Wniosek, List<SkladnikPozycji>>> mapaSkladnikow,
			ValidationErrors errors) throws CreatePozycjaListyException {
		log.debug("Start tworzenia pozycji listy");
		// getDelegate exposes the Hibernate Session behind the EntityManager, which is needed to
		// read and switch the flush mode.
		Session session = (Session) getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		// With MANUAL the session writes nothing until the explicit flush below, so building the
		// positions causes no intermediate flushes of a half-filled list.
		session.setFlushMode(FlushMode.MANUAL);
		try {

		// Outer keys are months and inner keys are Wniosek objects. Each month and Wniosek pair
		// becomes one PozycjaListy built from that pair's SkladnikPozycji list, so 2 months with 3
		// Wniosek each add 6 positions. The constructor receives errors and may throw
		// CreatePozycjaListyException, which skips the flush.
		for (Date mies : mapaSkladnikow.keySet()) {
			for (Wniosek wniosek : mapaSkladnikow.get(mies).keySet()) {
				lista.getPozycjeListy().add(
						new PozycjaListy(wniosek, lista, mapaSkladnikow.get(
								mies).get(wniosek), errors));
			}
		}

		// One flush writes all pending changes together once the loop has finished.
		getEntityManager().flush();
		} finally {
		// This puts back the mode read before the loop, also when building a PozycjaListy throws.
		session.setFlushMode(flushMode);
		}
		log.debug("Stop tworzenia pozycji listy");
		return lista;
	}
	
	/** {@inheritDoc} */
	public Lista zapiszPozycjeListyLaczona(Lista lista,
			Map<Wniosek, List<SkladnikPozycji>> mapaSkladnikow,
			ValidationErrors errors) throws CreatePozycjaListyException {
		log.debug("Start tworzenia pozycji listy");
		Session session = (Session) getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		try {

		// Same as zapiszPozycjeListy without the month level: one PozycjaListy per Wniosek key, so
		// 3 keys add 3 positions.
		for (Wniosek wniosek : mapaSkladnikow.keySet()) {
				lista.getPozycjeListy().add(
						new PozycjaListy(wniosek, lista, mapaSkladnikow
								.get(wniosek), errors));
			}

		getEntityManager().flush();
		} finally {
		session.setFlushMode(flushMode);
		}
		log.debug("Stop tworzenia pozycji listy");
		return lista;
	}

	/** {@inheritDoc} */
	public List<Date> getMiesiaceDlaListy(Date miesiac, Lista lista) {
		// Selects distinct months from wersja_pozycji_harmonogramu rows. A row counts only if it
		// is the latest by data_dodania for its month and its decyzja's wniosek_id. Its
		// skladnik_pozycji row must be unlinked to pozycja_listy or linked to one with status 51
		// or 52, must have no skladnik_pozycji_id and must match the list's wyplataDla and
		// sposobRealizacji. Its decyzja must have czy_oczekujaca 0. The text ends with "and " so
		// that the month condition from the switch completes it.
		String sql = "select distinct w.miesiac from wersja_pozycji_harmonogramu w "
				+ "join skladnik_pozycji sk on sk.wersja_poz_harm_id = w.id "
				+ "join decyzja d on d.id = w.decyzja_id "
				+ "left outer join pozycja_listy pl on sk.pozycja_listy_id = pl.id "
				+ "where w.data_dodania = (select max(k.data_dodania) "
				+ "from wersja_pozycji_harmonogramu k "
				+ "join decyzja de on de.id = k.decyzja_id "
				+ " where w.miesiac = k.miesiac and de.wniosek_id = d.wniosek_id) "
				+ "and (sk.pozycja_listy_id is null or pl.status in (51,52)) "
				+ "and sk.skladnik_pozycji_id is null "
				+ "and sk.wyplata_dla = " + lista.getWyplataDla() + " and "
				+ "sk.sposob_wyplaty = " + lista.getSposobRealizacji() + " and "
				+ "d.czy_oczekujaca = 0 and ";

		// rodzaj picks the month comparison: 1 takes only the given month, 2 only months before
		// it, and 3 both.
		switch (lista.getRodzaj()) {
		case 1:
			log.debug("Lista bieżąca start.");
			sql += "w.miesiac = '" + DateUtilsExtended.format(miesiac) + "' ";
			break;
		case 2:
			log.debug("Lista zaległa start.");
			sql += "w.miesiac < '" + DateUtilsExtended.format(miesiac) + "' ";
			break;
		case 3:
			log.debug("Lista bieżąca i zaległa start.");
			sql += "w.miesiac <= '" + DateUtilsExtended.format(miesiac) + "' ";
			break;
		}

		// wyplataZa 1 keeps components with rodzaj 1, wyplataZa 2 keeps those with rodzaj 0, and
		// any other value adds no rodzaj filter.
		if (lista.getWyplataZa().equals(1)) {
			sql += " and sk.rodzaj = 1 ";
		}
		if (lista.getWyplataZa().equals(2)) {
			sql += " and sk.rodzaj = 0 ";
		}

		@SuppressWarnings("unchecked")
		Query query = getEntityManager().createNativeQuery(sql);
		List<Date> listaWynikow = new ArrayList<Date>();
		try {
			// A native query on one column returns the plain column values, hence the cast. On
			// failure null is returned, so callers must handle null as well as an empty list.
			listaWynikow = (ArrayList<Date>) query.getResultList();
		} catch (NoResultException e) {
			log.debug("Nie znaleziono wniosków");
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		log.debug("Lista koniec.");
		return listaWynikow;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public long countListy(Integer wyplataDla, Boolean zatwierdzono) {
		// Gives the total for findListyPaging, which uses the same two filters.
		Query query = getEntityManager()
				.createQuery(
						"select count(l) from Lista l where l.wyplataDla = :wyplataDla and l.zatwierdzono = :zatwierdzono");
		query.setParameter("wyplataDla", wyplataDla);
		query.setParameter("zatwierdzono", zatwierdzono);
		try {
			// A failing query throws to the caller; no result is reported as 0.
			return (Long) query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Nie znaleziono wniosków");
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public long countListy(Integer wyplataDla, Boolean zatwierdzono,
			Date dataOd, Date dataDo) {
		// Gives the total for the paged findList with dates, using the same filter and the same
		// dataDo fallback so that the count and the pages agree. For example, a count of 20 at 8
		// per page means skips 0, 8 and 16.
		Query query = getEntityManager()
				.createQuery(
						"select count(l) from Lista l where l.wyplataDla = :wyplataDla and l.zatwierdzono = :zatwierdzono and l.dataRealizacji between :dataOd and :dataDo");
		query.setParameter("wyplataDla", wyplataDla);
		query.setParameter("zatwierdzono", zatwierdzono);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo",
				dataDo != null ? dataDo : DateUtils.getAktualnaDataDate());
		try {
			return (Long) query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Nie znaleziono wniosków");
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/** {@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public List<Lista> findListyPaging(Integer wyplataDla,
			Boolean zatwierdzono, int skip) {
		// Criteria form of the same filter as countListy(wyplataDla, zatwierdzono), with the
		// newest dataRealizacji first and at most 8 rows after skip.
		Session session = (Session) getEntityManager().getDelegate();
		List<Lista> lista = null;
		try {
			Criteria criteria = session.createCriteria(Lista.class);
			criteria.add(Restrictions.eq("wyplataDla", wyplataDla));
			criteria.add(Restrictions.eq("zatwierdzono", zatwierdzono));
			criteria.add(Restrictions.eq("wyplataDla", wyplataDla));
			criteria.setFirstResult(skip);
			criteria.addOrder(Order.desc("dataRealizacji"));
			criteria.setMaxResults(8);
			lista = criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}
}
