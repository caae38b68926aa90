/*
 * Repository of JPA and Hibernate queries over Decyzja entities, built on the generic DAO for that
 * entity type. Most finders and counters catch query errors, log them and return null, zero or an
 * empty list depending on the method. The typed queries near the end let exceptions reach the
 * caller, and the index-maintenance updates log and then rethrow. Several queries are assembled by
 * string concatenation from recipient flags, where the code treats dodatekDla or ryczaltDla equal
 * to 1 as the person and 0 as the manager, and from fixed decision kinds taken from Constants. The
 * uuid and omnibusDirty columns act as shared state: a decision needs index work while uuid is
 * null or omnibusDirty is true, and the update methods here change exactly those two columns.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;
import javax.persistence.TypedQuery;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository("decyzjaDAO")
public class DecyzjaDAOImpl extends GenericDAOImpl<Decyzja, Integer> implements DecyzjaDAO {

	/**
	 * Shared by every method to log an empty result at debug level and a failed query at error
	 * level.
	 */
	private static final Logger log = LoggerFactory.getLogger(DecyzjaDAOImpl.class);

	public DecyzjaDAOImpl() {
		// Hands the entity class to the generic superclass so its inherited operations work on
		// Decyzja.
		super(Decyzja.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findDecyzjeWgParametrow(Date dataOd, Date dataDo, Integer[] rodzajeDecyzji, Integer[] sposobyWyplat, Integer[] sposobyWyplatZarz) {
		List<Decyzja> decyzje = null;

		// The Criteria API needs the native Hibernate Session, so the JPA EntityManager is
		// unwrapped through getDelegate.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criteria = session.createCriteria(Decyzja.class);
		criteria.add(Restrictions.between("dataUtworzenia", dataOd, dataDo));
		criteria.add(Restrictions.in("rodzajDecyzji", rodzajeDecyzji));
		// Keeps a decision in one of three cases. Allowance and lump sum go to the same recipient
		// with flag 1 and sposobWyplaty in sposobyWyplat. Or they go to the same recipient with
		// flag 0 and sposobWyplatyZarz in sposobyWyplatZarz. Or they go to different recipients
		// and both methods must be in their sets.
		criteria.add(Restrictions.or(
				Restrictions.or(
						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla") , Restrictions.and(
								Restrictions.eq("dodatekDla", 1),Restrictions.in("sposobWyplaty", sposobyWyplat))),
						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla") , Restrictions.and(
								Restrictions.eq("dodatekDla", 0),Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))),
				Restrictions.and(Restrictions.neProperty("dodatekDla", "ryczaltDla"),
						Restrictions.and(
								Restrictions.in("sposobWyplaty", sposobyWyplat),Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))
		));

		// On any failure the list stays null and null is returned, so callers must check for null
		// rather than an empty list.
		try {
			decyzje = (List<Decyzja>) criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return decyzje;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findDecyzjeWgParametrow(Date dataOd, Date dataDo, Set<Integer> rodzajeDecyzji, Set<Integer> sposobyWyplat, Set<Integer> sposobyWyplatZarz) {
		List<Decyzja> decyzje = null;

		Session session = (Session) getEntityManager().getDelegate();
		Criteria criteria = session.createCriteria(Decyzja.class);

		criteria.add(Restrictions.between("dataUtworzenia", dataOd, dataDo));

		// Unlike the array version, a null rodzajeDecyzji drops the decision-kind filter, so every
		// kind in the date range is considered.
		if (rodzajeDecyzji != null) {
			criteria.add(Restrictions.in("rodzajDecyzji", rodzajeDecyzji));
		}

		criteria.add(Restrictions.or(
				// dodatek i ryczalt dla tego samego odbiorcy (osoby albo zarzadcy)
				Restrictions.or(
						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla"),
								Restrictions.and(
										Restrictions.eq("dodatekDla", 1),
										Restrictions.in("sposobWyplaty", sposobyWyplat))),

						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla"),
								Restrictions.and(
										Restrictions.eq("dodatekDla", 0),
										Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))),
				Restrictions.and(
						// dodatek i ryczalt dla roznych odbiorcow
						Restrictions.neProperty("dodatekDla", "ryczaltDla"),
						Restrictions.and(
								Restrictions.in("sposobWyplaty", sposobyWyplat),
								Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))
				));
		try {
			decyzje = criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return decyzje;
	}

	@Override
	public Long countDecyzjeDoAktualizacjiIndeksu() {

		Long l = null;

		try {
			// Uses the same condition as znajdzDecyzjeDoAktualizacjiIndeksu, so this count is the
			// total that the batched fetch will walk through.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) " +
					"FROM Decyzja d where d.uuid is null or d.omnibusDirty = true");

			l = (Long) q.getSingleResult();

			// Treated as zero for safety. The NoResultException branch also returns 0, while any
			// other error returns null.
			if (l == null) {
				l = 0L;
			}
			return l;

		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return 0L;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Long countDecyzjaByPracownikId(Integer id) {
		Long l = null;

		try {
			// Returns null, not zero, when the query fails, because the catch branches leave l
			// unset. The counters below behave the same way.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.pracownik.id = :id");
			q.setParameter("id", id);

			l = (Long) q.getSingleResult();

			if (l == null) {
				l = 0L;
			}

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countDecyzjaByNumer(String numer) {
		Long l = null;

		try {
			// Exact match on numer. A result above zero means the number is already in use.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.numer = :numer");
			q.setParameter("numer", numer);

			l = (Long) q.getSingleResult();

			if (l == null) {
				l = 0L;
			}

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@Override
	public Long countByPoprzedniaDecyzjaId(Integer poprzedniaDecyzjaId) {
		Long liczbaDecyzji = null;
		try {
			Query query = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.poprzedniaDecyzja.id = :id");
			query.setParameter("id", poprzedniaDecyzjaId);
			liczbaDecyzji = (Long) query.getSingleResult();

			if (liczbaDecyzji == null) {
				liczbaDecyzji = 0L;
			}
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return liczbaDecyzji;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> znajdzDlaOsoby(Integer id) {
		try {

			// Navigates decision to application to person, so only decisions whose application has
			// a person with this id are returned. Errors yield an empty list.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.osoba.id = :id");
			q.setParameter("id", id);

			return q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return new ArrayList<>();
		}
	}

	/**
	 * Metoda znajdująca decyzje, których okres przyznania nakłada się na okres:
	 * przyznanyOd <= dataDo i przyznanyDo >= dataOd
	 *
	 * @param dataOd    poczatek okresu, ktory sprawdzamy
	 * @param dataDo    koniec okresu, ktory sprawdzamy;
	 * @param wyplataZa 1 - dodatek, 2 - ryczalt, 3 - dodatek i ryczalt
	 * @param wyplataDla 1 - osoba, 2 - zarzadca
	 * @return lista znalezionych decyzji
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findDecyzjaWOkresie(Date dataOd, Date dataDo, Integer wyplataZa, Integer wyplataDla) {
		// Only granting, changing and resuming decisions are searched. These values are written
		// into the query text as literals.
		int[] tab = {Constants.DECYZJA_PRZYZNAJACA, Constants.DECYZJA_ZMIENIAJACA, Constants.DECYZJA_WZNAWIAJACA};

		List<Decyzja> lista = new ArrayList<Decyzja>();

		// A null wyplataDla or wyplataZa throws inside the try. The error is logged and the empty
		// list created above is returned.
		try {
			String sql = "SELECT d FROM Decyzja d WHERE "
					+ "(d.przyznanyOd <= :dataDo AND d.przyznanyDo >= :dataOd) AND ";

			// For a person the flags must equal 1. For example, wyplataDla 1 with wyplataZa 3
			// appends "d.ryczaltDla = 1 AND d.dodatekDla = 1".
			if (wyplataDla.intValue() == new Integer(1).intValue()) { // jeżeli wypłata dla osoby
				if (wyplataZa.intValue() == new Integer(1).intValue()) { // wypłata za dodatek
					sql += "d.dodatekDla = 1";
				} else if (wyplataZa.intValue() == new Integer(2).intValue()) { // wypłata za
																				// ryczalt
					sql += "d.ryczaltDla = 1";
				} else if (wyplataZa.intValue() == new Integer(3).intValue()) { // wypłata za dodatek i
																				// ryczalt
					sql += "d.ryczaltDla = 1 AND d.dodatekDla = 1";
				}
			} else if (wyplataDla.intValue() == new Integer(2).intValue()) { // jeżeli wypłata dla
																			// zarządcy
				if (wyplataZa.intValue() == new Integer(1).intValue()) { // wypłata za dodatek
					// For a manager the same flags must equal 0 instead of 1.
					sql += "d.dodatekDla = 0";
				} else if (wyplataZa.intValue() == new Integer(2).intValue()) { // wypłata za
																				// ryczalt
					sql += "d.ryczaltDla = 0";
				} else if (wyplataZa.intValue() == new Integer(3).intValue()) { // wypłata za dodatek i
																				// ryczalt
					sql += "d.ryczaltDla = 0 AND d.dodatekDla = 0";
				}
			}

			sql += " AND (";
			// Builds an OR chain over tab. With three kinds the result is " AND ( d.rodzajDecyzji
			// = a OR d.rodzajDecyzji = b OR d.rodzajDecyzji = c)".
			for (int i = 0; i < tab.length; i++) {
				sql += " d.rodzajDecyzji = " + tab[i];
				if (i < tab.length - 1) {
					sql += " OR";
				} else {
					sql += ")";
				}
			}

			Query q = getEntityManager().createQuery(sql);
			// TemporalType.DATE binds only the date part, so any time of day in dataOd or dataDo
			// is ignored.
			q.setParameter("dataOd", dataOd, TemporalType.DATE);
			q.setParameter("dataDo", dataDo, TemporalType.DATE);
			lista = q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return lista;
	}

	/**
	 * Metoda znajdująca wszystkie decyzje z okresu {@code dataOd} do {@code dataDo}.
	 *
	 * @param dataOd data od
	 * @param dataDo data do
	 * @return lista znalezionych decyzji
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findWszystkieDecyzjaWOkresie(Date dataOd, Date dataDo) {
		List<Decyzja> lista = new ArrayList<>();

		try {
			// Both ends of BETWEEN are inclusive, and the results come back oldest first.
			String sql = "SELECT d FROM Decyzja d WHERE "
					+ "d.dataUtworzenia between :dataOd and :dataDo order by d.dataUtworzenia asc";

			Query q = getEntityManager().createQuery(sql);
			q.setParameter("dataOd", dataOd, TemporalType.DATE);
			q.setParameter("dataDo", dataDo, TemporalType.DATE);
			lista = q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return lista;
	}

	/**
	 * metoda do znajdowania decyzji, ktore sa aktywne.
	 *
	 * @param rodzajeDecyzji rodzaje decyzji
	 * @return lista aktywnych decyzji
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findAktywne(int[] rodzajeDecyzji) {
		// Stays null if the query fails.
		List<Decyzja> lista = null;

		try {
			String query = "SELECT d FROM Decyzja d WHERE d.aktywna = true AND (";
			// Each kind becomes an OR term inside the parentheses. For input {4, 5} the condition
			// reads "d.aktywna = true AND ( d.rodzajDecyzji = 4 OR d.rodzajDecyzji = 5)".
			for (int i = 0; i < rodzajeDecyzji.length; i++) {
				query += " d.rodzajDecyzji = " + rodzajeDecyzji[i];
				if (i < rodzajeDecyzji.length - 1) {
					query += " OR";
				}
			}
			query += ")";

			Query q = getEntityManager().createQuery(query);
			lista = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	/**
	 * szuka wstrzymanych decyzji dla przekazanego wniosku
	 *
	 * @param wniosek wniosek dla ktorego szukamy
	 * @return wstrzymane decyzje
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findWstrzymaneDecyzjeDlaWniosku(Wniosek wniosek) {
		List<Decyzja> lista = null;

		try {
			// Matches aktywna equal to 2 for the given application. wniosek must not be null,
			// because getId is called on it inside the try and the error would be logged with null
			// returned.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekid and d.aktywna = 2");
			q.setParameter("wniosekid", wniosek.getId());

			lista = q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return lista;
	}

	/**
	 * szuka wszystkich decyzji dla danego wniosku
	 * 
	 * @param wniosek wyjściowy wniosek
	 * @return lista decyzji uporządkowana rosnąco po dacie utworzenia
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findWszystkieDecyzjeDlaWniosku(Wniosek wniosek) {
		List<Decyzja> lista = null;

		try {
			// Ascending by creation date, so the first element is the oldest decision of the
			// application.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekid order by d.dataUtworzenia asc");
			q.setParameter("wniosekid", wniosek.getId());
			lista = q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return lista;
	}

	@Override
	public Long countDecyzjeBySzablonId(Integer szablonId) {
		Long l = null;

		try {
			// Counts the decisions that reference the template, for example to tell whether it is
			// still in use.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.szablonDecyzji.id = :szablonId");
			q.setParameter("szablonId", szablonId);

			l = (Long) q.getSingleResult();

			if (l == null)
				l = 0L;

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> find(Lista lista, String miesiac) {
		List<Decyzja> listaDecyzji = null;

		int[] tab = null;

		tab = new int[] { Constants.DECYZJA_PRZYZNAJACA, Constants.DECYZJA_ZMIENIAJACA, Constants.DECYZJA_WZNAWIAJACA };

		// The base ends in "AND ", so the first clause added after it must not start with AND. The
		// first flag below tracks whether such a clause has already been appended.
		String query = "SELECT d FROM Decyzja d WHERE d.czyOczekujaca = 0 AND ";

		// The manager filter applies only when the list is paid to a manager (wyplataDla 2) and
		// holds a positive manager id. It ends in its own " AND ", so it leaves first unchanged.
		if (lista.getIdZarzadcy() != null && lista.getIdZarzadcy() > 0 && Integer.valueOf(2).equals(lista.getWyplataDla())) {
			query += " d.wniosek.zarzadca.id = " + lista.getIdZarzadcy().toString() + " AND ";
		}

		boolean first = true;

		// Picks the person's or the manager's payment-method column by wyplataDla. For example,
		// wyplataDla 2 with sposobRealizacji 3 appends " d.sposobWyplatyZarz = 3" and clears
		// first.
		if (lista.getWyplataDla() != null && lista.getWyplataDla() == 1) {
			first = false;
			query += " d.sposobWyplaty = " + lista.getSposobRealizacji();
		} else if (lista.getWyplataDla() != null && lista.getWyplataDla() == 2) {
			first = false;
			query += " d.sposobWyplatyZarz = " + lista.getSposobRealizacji();
		}

		// A null getWyplataZa() or getWyplataDla() adds no condition here. Option 3 requires both
		// recipients to match but, unlike options 1 and 2, does not require a positive amount.
		if (Integer.valueOf(1).equals(lista.getWyplataZa())) {// dodatek
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {// dla osoby
				if (first) {
					query += " d.dodatekDla = 1 AND d.dodatek > 0.0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 1 AND d.dodatek > 0.0";
				}
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {// dla zarzadcy
				if (first) {
					query += " d.dodatekDla = 0 AND d.dodatek > 0.0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 0 AND d.dodatek > 0.0";
				}
			}
		} else if (Integer.valueOf(2).equals(lista.getWyplataZa())) {// ryczalt
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {// dla osoby
				if (first) {
					query += " d.ryczaltDla = 1 AND d.ryczalt > 0.0";
					first = false;
				} else {
					query += " AND d.ryczaltDla = 1 AND d.ryczalt > 0.0";
				}
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {// dla zarzadcy
				if (first) {
					query += " d.ryczaltDla = 0 AND d.ryczalt > 0.0";
					first = false;
				} else {
					query += " AND d.ryczaltDla = 0 AND d.ryczalt > 0.0";
				}
			}
		} else if (Integer.valueOf(3).equals(lista.getWyplataZa())) {// dodatek i ryczalt
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {// dla osoby
				if (first) {
					query += " d.dodatekDla = 1 AND d.ryczaltDla = 1";
					first = false;
				} else {
					query += " AND d.dodatekDla = 1 AND d.ryczaltDla = 1";
				}
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {// dla zarzadcy
				if (first) {
					query += " d.dodatekDla = 0 AND d.ryczaltDla = 0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 0 AND d.ryczaltDla = 0";
				}
			}
		}

		// With no earlier clause the base already ends in "AND ", so only the parenthesis is
		// added. Otherwise an AND joins the kind list to the previous clause.
		query += first ? " (" : " AND (";
		for (int i = 0; i < tab.length; i++) {
			query += " d.rodzajDecyzji = " + tab[i];
			if (i < tab.length - 1) {
				query += " OR";
			} else {
				query += ") AND d.aktywna = 1";
				// miesiac is compared as a quoted string to both period bounds, so the decision's
				// period must contain that value. literal doubles any single quotes, so the value
				// stays a single JPQL string literal.
				query += " AND (( '" + literal(miesiac) + "'>= d.przyznanyOd) AND ( '" + literal(miesiac) + "' <= d.przyznanyDo))";
			}
		}

		try {
			Query q = getEntityManager().createQuery(query);
			listaDecyzji = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return listaDecyzji;
	}

	private static String literal(String wartosc) {
		// Doubles each single quote, for example O'K becomes O''K. A null input stays null and is
		// then written as the text "null".
		return wartosc == null ? null : wartosc.replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findByNumer(String numer) {
		List<Decyzja> decyzje = null;

		try {
			// Runs the named query getDecyzjaByNumer with the numer parameter. Returns null on
			// failure.
			Query q = getEntityManager().createNamedQuery("getDecyzjaByNumer");
			q.setParameter("numer", numer);
			decyzje = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return decyzje;
	}

	@Override
	public List<Decyzja> findByNumerWyszukiwanie(String numer) {
		// Wraps the input in % so that any number containing it matches. The result is limited to
		// 100 rows.
		numer = "%" + numer + "%";
		final String hql = "SELECT decyzja FROM Decyzja decyzja WHERE decyzja.numer LIKE (:numer) ";
		return getEntityManager().createQuery(hql, Decyzja.class)
				.setParameter("numer", numer)
				.setMaxResults(100)
				.getResultList();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> findOczekujace() {
		List<Decyzja> lista = null;
		try {
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.czyOczekujaca = 1 order by d.dataUtworzenia asc");
			lista = q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public Decyzja findNajnowszaDlaWniosku(Integer wniosekId) {
		try {
			// Sorting by nr descending and keeping one row returns the decision with the highest
			// nr. Null is returned when the application has none or when the query fails.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekId order by d.nr desc");
			q.setMaxResults(1);
			q.setParameter("wniosekId", wniosekId);
			return (Decyzja) q.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	public void saveOrUpdate(Decyzja dec) {
		// A null argument is ignored. A decision without an id goes to zapisz, and one with an id
		// goes to uaktualnij.
		if (dec != null) {
			if (dec.getId() == null) {
				zapisz(dec);
			} else {
				uaktualnij(dec);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> znajdzPoId(List<Integer> ids) {
		Session session = (Session) getEntityManager().getDelegate();
		try {
			Criteria criteria = session.createCriteria(Decyzja.class);
			// Selects decisions whose id is in ids. Returns null if the query fails.
			criteria.add(Restrictions.in("id", ids));
			return criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void aktualizujUUID(Integer decyzjaId, String uuid) {
		try {
			// Bulk update that bypasses the persistence context. A Decyzja already loaded in the
			// current context keeps its old uuid in memory, and failures are rethrown after
			// logging.
			Query q = getEntityManager()
					.createQuery("update Decyzja d set d.uuid = :uuid where d.id = :decyzjaId");

			q.setParameter("decyzjaId", decyzjaId);
			q.setParameter("uuid", uuid);

			q.executeUpdate();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Decyzja> znajdzDecyzjeDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania) {
		try {
			// Fetches each decision together with its application and person in one query. The
			// inner joins skip decisions that lack either one.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d join fetch d.wniosek as w " +
					"join fetch w.osoba as o WHERE d.uuid is null or d.omnibusDirty = true ");

			// Caps each batch at rozmiarPaczkiDoPobrania rows. Repeated calls return new rows only
			// as earlier ones get a uuid and omnibusDirty false.
			q.setMaxResults(rozmiarPaczkiDoPobrania);

			return q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void ustawWszystkieNaOmnibusDirty() {
		try {
			// Marks every decision as needing index work, so afterwards the count and batch
			// queries above match all rows.
			Query query = getEntityManager().createQuery("update Decyzja d set d.omnibusDirty = true");
			query.executeUpdate();

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void ustawDirty(String uuid, boolean isDirty) {
		try {

			// Targets decisions by uuid, so rows whose uuid is still null are never affected.
			Query q = getEntityManager()
					.createQuery("update Decyzja d set d.omnibusDirty = :isDirty where d.uuid = :uuid");

			q.setParameter("isDirty", isDirty);
			q.setParameter("uuid", uuid);

			q.executeUpdate();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public Decyzja znajdzPodIdFetch(Integer id) {
		// The inner fetch joins require an application and a person, while the address is
		// optional. An id missing or lacking either one yields null, and other errors propagate.
		final String sql = "SELECT decyzja FROM Decyzja decyzja JOIN FETCH decyzja.wniosek AS wniosek JOIN FETCH wniosek.osoba AS osoba LEFT OUTER JOIN FETCH osoba.adres AS adres WHERE decyzja.id = :id ";
		try {
			return getEntityManager().createQuery(sql, Decyzja.class).setParameter("id", id).getSingleResult();
		} catch (NoResultException nre) {
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Object[]> raportUtworzonychDecyzji(Date dataOd, Date dataDo) {
		// Each row holds the number, the person, the address and the creation date, in that order.
		// The inner join on address leaves out decisions whose person has none.
		final String sql = "SELECT decyzja.numer, decyzja.wniosek.osoba, decyzja.wniosek.osoba.adres, decyzja.dataUtworzenia "
				+ "FROM Decyzja decyzja JOIN decyzja.wniosek JOIN decyzja.wniosek.osoba JOIN decyzja.wniosek.osoba.adres "
				+ "WHERE decyzja.dataUtworzenia BETWEEN :dataOd AND :dataDo " + "ORDER BY decyzja.dataUtworzenia ASC";
		TypedQuery<Object[]> q = getEntityManager().createQuery(sql, Object[].class).setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo);

		return q.getResultList();
	}

	@Override
	public List<Decyzja> znajdzAktualneDecyzje(final Osoba wnioskodawca, final Date aktualneNaDzien) {
		// Keeps decisions whose period contains aktualneNaDzien, with both ends inclusive. A null
		// wnioskodawca throws from getId before the query runs.
		final String sql = "SELECT decyzja FROM Decyzja decyzja JOIN decyzja.wniosek JOIN decyzja.wniosek.osoba "
				+ "WHERE decyzja.wniosek.osoba.id = :wnioskodawcaId AND decyzja.przyznanyDo >= :aktualneNaDzien AND decyzja.przyznanyOd <= :aktualneNaDzien";
		return getEntityManager().createQuery(sql, Decyzja.class).setParameter("wnioskodawcaId", wnioskodawca.getId())
				.setParameter("aktualneNaDzien", aktualneNaDzien).getResultList();
	}

	@Override
	public List<Decyzja> znajdzAktualneDecyzjeDoDodatkuEnergetycznegoPlus31Dni(Osoba wnioskodawca,
			Date aktualneNaDzien) {
		// Widens the window forward by 31 days. For day D it keeps periods that start on or before
		// D+31 and end on or after D, newest start first.
		final Date aktualneZa31Dni = LocalDates.toDate(LocalDates.from(aktualneNaDzien).plusDays(31));
		final String sql = "SELECT decyzja FROM Decyzja decyzja JOIN decyzja.wniosek JOIN decyzja.wniosek.osoba "
				+ "WHERE decyzja.wniosek.osoba.id = :wnioskodawcaId AND decyzja.przyznanyOd <= :aktualneZa31Dni AND decyzja.przyznanyDo >= :aktualneNaDzien "
				+ "ORDER BY decyzja.przyznanyOd DESC";
		return getEntityManager().createQuery(sql, Decyzja.class).setParameter("wnioskodawcaId", wnioskodawca.getId())
				.setParameter("aktualneNaDzien", aktualneNaDzien).setParameter("aktualneZa31Dni", aktualneZa31Dni)
				.getResultList();
	}

	@Override
	public List<Decyzja> znajdzAktualneDecyzjeDoDodatkuEnergetycznego(final Osoba osoba, final Date naDzien) {
		// Binds the Osoba entity directly instead of its id, and keeps periods containing naDzien,
		// newest start first.
		final String sql = "SELECT decyzja FROM Decyzja decyzja "
				+ "WHERE decyzja.wniosek.osoba = :osoba AND decyzja.przyznanyOd <= :naDzien AND decyzja.przyznanyDo >= :naDzien "
				+ "ORDER BY decyzja.przyznanyOd DESC";

		return getEntityManager().createQuery(sql, Decyzja.class).setParameter("osoba", osoba)
				.setParameter("naDzien", naDzien).getResultList();
	}

	@Override
	public List<Decyzja> findAll() {
		// Returns at most the 100 oldest decisions by creation date, not every row.
		final String sql = "SELECT d FROM Decyzja d ORDER BY d.dataUtworzenia asc";
		return getEntityManager().createQuery(sql, Decyzja.class)
				.setMaxResults(100)
				.getResultList();
	}

	@Override
	public List<Decyzja> decyzjeZTymNumerem(String numer) {
		// Exact match on numer with no row limit. Errors reach the caller.
		final String hql = "SELECT decyzja FROM Decyzja decyzja WHERE decyzja.numer = :numer ";
		return getEntityManager().createQuery(hql, Decyzja.class)
				.setParameter("numer", numer)
				.getResultList();
	}

	@Override
	public List<Decyzja> decyzjeDlaWnioskuOrderByNr(Wniosek wniosek) {
		// Ascending by nr, the reverse of the order used by findNajnowszaDlaWniosku.
		String jpql = "SELECT d FROM Decyzja d WHERE d.wniosek = :wniosek ORDER BY d.nr ASC";
		TypedQuery<Decyzja> query = getEntityManager().createQuery(jpql, Decyzja.class);
		query.setParameter("wniosek", wniosek);
		return query.getResultList();
	}
}
