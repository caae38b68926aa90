/*
 * Reads and updates Osoba entities through the JPA EntityManager from the generic base class,
 * using JPQL, Criteria API queries and native SQL. The search methods build their query text step
 * by step. Each named parameter is bound only when its clause was added, and the native paged
 * queries write FIRST/SKIP counts straight into the SQL. A group of methods tracks which people
 * need reindexing: selecting rows with no uuid or with omnibusDirty set, assigning uuids, and
 * clearing or setting the flag. The report method runs one aggregate query and then loads each
 * person row by row. Many methods catch exceptions, log them and return null, 0 or an empty list
 * instead of propagating.
 */
package pl.ixranix.mieszkanie.orm.dao;

import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.FlushMode;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Sprawozdanie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * Registered as a Spring repository bean named osobaDAO. Its only field is the logger, so all
 * query state lives in the EntityManager that getEntityManager() supplies.
 */
@Repository("osobaDAO")
public class OsobaDAOImpl extends GenericDAOImpl<Osoba, Integer> implements OsobaDAO {

	final static private Logger log = LoggerFactory.getLogger(OsobaDAOImpl.class);

	/**
	 * konstruktor
	 */
	public OsobaDAOImpl(){
		// Gives the generic base the entity class it works with.
		super(Osoba.class);
	}

	@Override
	public long countOsoby(Osoba.Archiwizacja archiwizacja) {

		// JPQL count over the entity, filtered only by archiwizacja, with no type filter.
		String sql = "SELECT COUNT(osoba) FROM Osoba osoba WHERE osoba.archiwizacja = :archiwizacja";

		return getEntityManager()
			.createQuery(sql, Long.class)
			.setParameter("archiwizacja", archiwizacja)
			.getSingleResult();
	}


	/**
	 * Returns one page of people of the given typ, optionally limited to one archiwizacja state. A
	 * null offset or limit leaves that bound unset, so passing both as null returns every matching
	 * row.
	 */
	@Override
	public List<Osoba> zakres(Integer liczbaWyników, Integer począwszyOd,
			Constants.TypSortowania typSortowania, Osoba.Archiwizacja archiwizacja, Osoba.Typ typ) {

		StringBuffer hql = new StringBuffer("");
		hql.append("SELECT osoba ");
		hql.append("FROM Osoba osoba ");
		hql.append("WHERE osoba.typ = :typ ");

		// The archiwizacja clause is optional. Its parameter is bound further down under the same
		// null check, because JPA rejects a value bound to a name the query does not contain.
		if (archiwizacja!=null)
			hql.append("AND osoba.archiwizacja = :arch ");

		// Picks the ORDER BY column. A sort value not matched by any case adds no ORDER BY, so
		// page order is then undefined. Sorting by city or street goes through osoba.adres, which
		// in JPQL is an implicit inner join, so people without those address parts drop out of the
		// result.
		switch (typSortowania) {
		case SORT_BY_IMIE:
			hql.append("ORDER BY osoba.imie ");
			break;
		case SORT_BY_MIASTO:
			hql.append("ORDER BY osoba.adres.miasto.nazwa ");
			break;
		case SORT_BY_NAZWISKO:
			hql.append("ORDER BY osoba.nazwisko ");
			break;
		case SORT_BY_NUMER:
			hql.append("ORDER BY osoba.numer ");
			break;
		case SORT_BY_ULICA:
			hql.append("ORDER BY osoba.adres.ulica.nazwa ");
			break;
		}

		TypedQuery<Osoba> query = getEntityManager().createQuery(hql.toString(), Osoba.class);

		// setFirstResult and setMaxResults become the database paging clause. For example, offset
		// 40 and limit 20 return rows 41 to 60 of the sorted result.
		if (począwszyOd != null) {
			query.setFirstResult(począwszyOd);
		}

		if (liczbaWyników != null) {
			query.setMaxResults(liczbaWyników);
		}

		if (archiwizacja!=null)
			query.setParameter("arch", archiwizacja);

		query.setParameter("typ", typ);

		return query.getResultList();
	}

	/**
	 * Native paged listing. resultsNumber and skip go into the FIRST/SKIP clause as literal
	 * numbers, and rows map straight onto Osoba. The null sort and SORT_BY_NAZWISKO produce the
	 * same surname-then-first-name order. A NoResultException or any other exception is logged,
	 * and the method then returns null rather than a list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Deprecated
	public List<Osoba> findZakres(long resultsNumber, long skip, Integer sort) {

		List<Osoba> osoby = null;

		try {

			String sql = null;

			if (sort == null) {
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba ORDER BY UPPER(nazwisko), UPPER(imie) ";
			}
			else if (sort == Constants.SORT_BY_IMIE) {
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba ORDER BY UPPER(imie), UPPER(nazwisko) ";
			}
			else if (sort == Constants.SORT_BY_NAZWISKO) {
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba ORDER BY UPPER(nazwisko), UPPER(imie) ";
			}
			else if (sort == Constants.SORT_BY_MIASTO) {
				// The city and street variants use comma joins with equality conditions, which act
				// as inner joins. A person with no adres, or an adres without that miejscowosc or
				// ulica, is left out of these pages but appears in the others.
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba, adres, miejscowosc WHERE adres.id = osoba.adres_id AND miejscowosc.id = adres.miejscowosc_id ORDER BY UPPER(miejscowosc.nazwa) ";
			}
			else if (sort == Constants.SORT_BY_ULICA) {
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba, adres, ulica  WHERE adres.id = osoba.adres_id AND ulica.id = adres.ulica_id ORDER BY UPPER(ulica.nazwa) ";
			}
			else if (sort == Constants.SORT_BY_NUMER) {
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM osoba ORDER BY UPPER(numer) ";
			}

			Query query = getEntityManager().createNativeQuery(sql, Osoba.class);

			osoby = (List<Osoba>)query.getResultList();


		} catch (NoResultException e) {

			log.debug("Brak wyników");

		} catch (Exception e) {

			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return osoby;
	}

	/**
	 * Exact-match search using JPQL. Each non-null field of the example Osoba adds one
	 * case-insensitive equality or id match, joined by AND.
	 */
	@Override
	public List<Osoba> findByQuery2(Osoba o) {

		String sql = "select o from Osoba o where ";

		if (o != null) {

			if (o.getNumer() != null)
				sql += "UPPER(o.numer) = UPPER(:numer) AND ";

			if (o.getImie() != null)
				sql += "UPPER(o.imie) = UPPER(:imie) AND ";

			if (o.getNazwisko() != null)
				sql += "UPPER(o.nazwisko) = UPPER(:nazwisko) AND ";

			if (o.getPesel() != null)
				sql += "UPPER(o.pesel) = UPPER(:pesel) AND ";

			if (o.getAdres() != null && o.getAdres().getUlica() != null && o.getAdres().getUlica().getId() != null)
				sql += "o.adres.ulica.id = :ulicaId AND ";

			if (o.getAdres() != null && o.getAdres().getMiejscowosc() != null && o.getAdres().getMiejscowosc().getId() != null)
				sql += "o.adres.miejscowosc.id = :miejscowoscId AND ";

			if (o.getAdres() != null && o.getAdres().getGmina() != null && o.getAdres().getGmina().getId() != null)
				sql += "o.adres.gmina.id = :gminaId AND ";

			if (o.getAdres() != null && o.getAdres().getWojewodztwo() != null && o.getAdres().getWojewodztwo().getId()  != null)
				sql += "o.adres.wojewodztwo.id = :wojId AND ";

			// House and flat numbers compare UPPER(column) with the parameter as it stands. This
			// only works because the parameter is upper-cased in Java when it is bound below.
			if (o.getAdres() != null && o.getAdres().getNrDomu() != null)
				sql += "UPPER(o.adres.nrDomu) = :nrDomu AND ";

			if (o.getAdres() != null && o.getAdres().getNrMieszkania() != null)
				sql += "UPPER(o.adres.nrMieszkania) = :nrMieszkania AND ";

		}

		// Each clause ends with " AND ", so after trimming, the last four characters (" AND") are
		// cut off. For example, "... UPPER(:imie) AND " becomes "... UPPER(:imie)".
		if (sql.trim().endsWith("AND"))
			sql = sql.trim().substring(0, sql.trim().length() - 4);

		// With no criteria the text is "select o from Osoba o where". Cutting the five-letter
		// "where" leaves a query over all people.
		if (sql.trim().endsWith("where"))
			sql = sql.trim().substring(0, sql.trim().length() - 5);

		Query query = getEntityManager().createQuery(sql);

		// Bindings repeat the exact conditions used to add each clause, so every named parameter
		// in the text gets a value and no extra name is bound.
		if (o.getNumer() != null)
			query.setParameter("numer", o.getNumer());

		if (o.getImie() != null)
			query.setParameter("imie", o.getImie());

		if (o.getNazwisko() != null)
			query.setParameter("nazwisko", o.getNazwisko());

		if (o.getPesel() != null)
			query.setParameter("pesel", o.getPesel());

		if (o.getAdres() != null && o.getAdres().getUlica() != null && o.getAdres().getUlica().getId() != null)
			query.setParameter("ulicaId", o.getAdres() != null ? o.getAdres().getUlica().getId() : null);

		if (o.getAdres() != null && o.getAdres().getMiejscowosc() != null && o.getAdres().getMiejscowosc().getId() != null)
			query.setParameter("miejscowoscId", o.getAdres() != null ? o.getAdres().getMiejscowosc().getId() : null);

		if (o.getAdres() != null && o.getAdres().getGmina() != null && o.getAdres().getGmina().getId() != null)
			query.setParameter("gminaId", o.getAdres() != null ? o.getAdres().getGmina().getId() : null);

		if (o.getAdres() != null && o.getAdres().getWojewodztwo() != null && o.getAdres().getWojewodztwo().getId()  != null)
			query.setParameter("wojId", o.getAdres() != null ? o.getAdres().getWojewodztwo().getId() : null);

		if (o.getAdres() != null && o.getAdres().getNrDomu() != null)
			query.setParameter("nrDomu", o.getAdres() != null ? o.getAdres().getNrDomu().toUpperCase() : null);

		if (o.getAdres() != null && o.getAdres().getNrMieszkania() != null)
			query.setParameter("nrMieszkania", o.getAdres() != null ? o.getAdres().getNrMieszkania().toUpperCase() : null);


		return query.getResultList();
	}

	/**
	 * Prefix search in native SQL. Every non-null field of the example adds UPPER(column) LIKE
	 * UPPER(value + "%"), so "Kow" matches "kowalski". Address criteria also set flags that decide
	 * which tables go into the FROM list. A null example returns every person. A NoResultException
	 * or any other exception is logged and the method returns null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Osoba> findByQuery(Osoba o, Range<LocalDate> zakres) {

		List<Osoba> osoby = null;

		boolean ulica = false;
		boolean adres = false;
		boolean miejscowosc = false;

		boolean wojewodztwo = false;
		boolean gmina = false;

		try {

			String from = "osoba";

			// ${from} is a placeholder. The FROM list is only known after all criteria are read,
			// so it is filled in later.
			String sql = "SELECT * FROM ${from} WHERE ";

			// LinkedHashMap keeps the parameter names and the values to bind together, in the
			// order they were added.
			Map<String, Object> parametry = new LinkedHashMap<>();

			if (o != null) {

				// The enum constant name goes into the SQL as a quoted literal rather than as a
				// bound parameter.
				if (o.getTyp() != null)
					sql += "osoba.TYP = '"+o.getTyp().name()+"' AND ";

				if (o.getNumer() != null) {
					sql += "UPPER(osoba.numer) LIKE UPPER(:numer) AND ";
					parametry.put("numer", o.getNumer() + "%");
				}

				if (o.getImie() != null) {
					sql += "UPPER(osoba.imie) LIKE UPPER(:imie) AND ";
					parametry.put("imie", o.getImie() + "%");
				}

				if (o.getNazwisko() != null) {
					sql += "UPPER(osoba.nazwisko) LIKE UPPER(:nazwisko) AND ";
					parametry.put("nazwisko", o.getNazwisko() + "%");
				}

				if (o.getPesel() != null) {
					sql += "UPPER(osoba.pesel) LIKE UPPER(:pesel) AND ";
					parametry.put("pesel", o.getPesel() + "%");
				}

				// Each address criterion carries its own join equalities, such as adres.id =
				// osoba.adres_id. This makes any mix of criteria bring the joins it needs. When
				// several criteria share adres, the repeated equalities only restate the same
				// condition.
				if (o.getAdres() != null && o.getAdres().getUlica() != null && o.getAdres().getUlica().getNazwa() != null) {
					ulica = true;
					adres = true;
					sql += "UPPER(ulica.nazwa) LIKE UPPER(:ulica) AND adres.id = osoba.adres_id AND ulica.id = adres.ulica_id AND ";
					parametry.put("ulica", o.getAdres().getUlica().getNazwa() + "%");
				}

				if (o.getAdres() != null && o.getAdres().getMiejscowosc() != null && o.getAdres().getMiejscowosc().getNazwa() != null) {
					miejscowosc = true;
					adres = true;
					sql += "UPPER(miejscowosc.nazwa) LIKE UPPER(:miejscowosc) AND adres.id = osoba.adres_id AND miejscowosc.id = adres.miejscowosc_id AND ";
					parametry.put("miejscowosc", o.getAdres().getMiejscowosc().getNazwa() + "%");
				}

				if (o.getAdres() != null && o.getAdres().getGmina() != null && o.getAdres().getGmina().getNazwa() != null) {
					gmina = true;
					adres = true;
					sql += "UPPER(gmina.nazwa) LIKE UPPER(:gmina) AND adres.id = osoba.adres_id AND gmina.id = adres.gmina_id AND ";
					parametry.put("gmina", o.getAdres().getGmina().getNazwa() + "%");
				}

				if (o.getAdres() != null && o.getAdres().getWojewodztwo() != null && o.getAdres().getWojewodztwo().getNazwa() != null) {
					wojewodztwo = true;
					adres = true;
					sql += "UPPER(wojewodztwo.nazwa) LIKE UPPER(:wojewodztwo) AND adres.id = osoba.adres_id AND wojewodztwo.id = adres.wojewodztwo_id AND ";
					parametry.put("wojewodztwo", o.getAdres().getWojewodztwo().getNazwa() + "%");
				}

				if (o.getAdres() != null && o.getAdres().getNrDomu() != null) {
					adres = true;
					sql += "UPPER(adres.nr_domu) LIKE UPPER(:nrDomu) AND adres.id = osoba.adres_id AND ";
					parametry.put("nrDomu", o.getAdres().getNrDomu() + "%");
				}

				if (o.getAdres() != null && o.getAdres().getNrMieszkania() != null) {
					adres = true;
					sql += "UPPER(adres.nr_mieszkania) LIKE UPPER(:nrMieszkania) AND adres.id = osoba.adres_id AND ";
					parametry.put("nrMieszkania", o.getAdres().getNrMieszkania() + "%");
				}

			}

			// pominięcie ostatniego słowa (końcowego AND lub WHERE)
			String[] tab = sql.trim().split(" +");

			// Removes the last whitespace-separated token, which is the trailing AND, or WHERE
			// when no criteria were given, and rejoins the rest with single spaces. For example,
			// with only a surname the tokens end in "UPPER(:nazwisko)", "AND", and the AND is
			// dropped. The text always holds at least the four tokens of the base SELECT, so the
			// loop never empties it. The ${from} token comes through unchanged.
			for (int i=0; i<tab.length-1; i++) {

				if (i==0)
					sql = "";

				sql += tab[i] +" ";
			}

			// The FROM list takes the comma-joined tables in the order the flags are checked. This
			// order does not change the result, since the join conditions are in the WHERE clause.
			from = "osoba";

			if (wojewodztwo)
				from += ", wojewodztwo ";

			if (adres)
				from += ", adres ";

			if (ulica)
				from += ", ulica ";

			if (miejscowosc)
				from += ", miejscowosc ";

			if (gmina)
				from += ", gmina ";

			// Once the placeholder is replaced, the query is complete. For a surname "Kow" it
			// reads "SELECT * FROM osoba WHERE UPPER(osoba.nazwisko) LIKE UPPER(:nazwisko) order
			// by osoba.nazwisko, osoba.imie asc", bound to "Kow%".
			sql = sql.replace("${from}", from);
			sql += " order by osoba.nazwisko, osoba.imie asc";

			log.debug(sql);

			Query query = getEntityManager().createNativeQuery(sql, Osoba.class);

			for (Map.Entry<String, Object> parametr : parametry.entrySet())
				query.setParameter(parametr.getKey(), parametr.getValue());

			osoby = (List<Osoba>)query.getResultList();

		}  catch (NoResultException e) {

			log.debug("Brak wyników");

		} catch (Exception e) {

			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return osoby;
	}

		/**
		 * Sends entities with no id to zapisz and those that have one to uaktualnij. A null
		 * argument is ignored.
		 */
		@Override
	public void saveOrUpdate(Osoba os) {
		if (os != null) {
			if (os.getId()==null) {
				zapisz(os);
				} else {
				uaktualnij(os);
				}
		}
	}

	/**
	 * Lists people with no zarzadca who have at least one decyzja where dodatek_dla or ryczalt_dla
	 * equals 0, paged with FIRST/SKIP. The WHERE test on d columns drops rows where the left joins
	 * found no decyzja, so in effect those joins require one. DISTINCT collapses people with
	 * several matching wnioski or decyzje. The miejscowosc and ulica joins exist only so their
	 * names can be used for sorting.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Osoba> findOsobyBezZarzadcyZDecyzjaDlaZarzadcy(long resultsNumber, long skip, Integer sort) {

		List<Osoba> osoby = null;

		try {
			String sql = null;

			sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" DISTINCT o.* FROM osoba o left join wniosek w on o.id = w.osoba_id left join decyzja d on d.wniosek_id = w.id left join adres a on o.adres_id = a.id left join miejscowosc m on m.id = a.miejscowosc_id left join ulica u on u.id = a.ulica_id where (d.dodatek_dla = 0 or d.ryczalt_dla=0) and o.zarzadca_id is null ";

			if (sort == null) {
				sql += " ORDER BY UPPER(o.nazwisko) ";
			}
			else if (sort == Constants.SORT_BY_IMIE) {
				sql += "ORDER BY UPPER(o.imie) ";
			}
			else if (sort == Constants.SORT_BY_NAZWISKO) {
				sql += "ORDER BY UPPER(o.nazwisko) ";
			}
			else if (sort.intValue() == Constants.SORT_BY_MIASTO) {
				sql += "ORDER BY UPPER(m.nazwa) ";
			}
			else if (sort.intValue() == Constants.SORT_BY_ULICA) {
				sql += "ORDER BY UPPER(u.nazwa) ";
			}

			// Rows are mapped through the result set mapping named getOsobyZakres, not directly to
			// an entity class. A sort value matching no branch adds no ORDER BY.
			Query query = getEntityManager().createNativeQuery(sql, "getOsobyZakres");
			osoby = (List<Osoba>)query.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return osoby;
	}

	/**
	 * All people whose zarzadca association is null, with no ordering and no paging.
	 */
	@Override
	public List<Osoba> getWnioskodawcyBezZarzadcy() {

		String sql = "SELECT osoba FROM Osoba osoba WHERE osoba.zarzadca IS NULL ";

		return getEntityManager().createQuery(sql, Osoba.class).getResultList();
	}

	/**
	 * Native prefix search on decyzja numbers. The argument is upper-cased and given a trailing %,
	 * so "ab/1" matches any number starting with "AB/1" in any case. DISTINCT returns each person
	 * once even with several matching decisions.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Osoba> findByDecyzja(String nrDecyzji) {

		List<Osoba> osoby = null;

		try {
			String sql = null;

			sql = "SELECT DISTINCT o.* FROM osoba o left join wniosek w on o.id = w.osoba_id left join decyzja d on d.wniosek_id = w.id where UPPER(d.numer) like :numer order by o.nazwisko asc, o.imie asc";

			Query query = getEntityManager().createNativeQuery(sql, "getOsobyZakres");
			query.setParameter("numer", nrDecyzji.toUpperCase() + "%");
			osoby = (List<Osoba>)query.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return osoby;
	}

	/**
	 * Paged list of people with at least one missing field: imie, nazwisko, or one of the address
	 * fields nr_domu, poczta, kod_pocztowy, miejscowosc_id, gmina_id or wojewodztwo_id. The left
	 * join to adres means a person without any adres row also matches, because every a.* column is
	 * then null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Osoba> findOsobyZBrakamiDanych(long resultsNumber, long skip, Integer sort) {

		List<Osoba> osoby = null;

		try {
			String sql = null;

			sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" DISTINCT o.* FROM osoba o left join adres a on o.adres_id = a.id left join miejscowosc m on m.id = a.miejscowosc_id left join ulica u on u.id = a.ulica_id where o.imie is null or o.nazwisko is null or a.nr_domu is null or a.poczta is null or a.kod_pocztowy is null or a.miejscowosc_id is null or a.gmina_id is null or a.wojewodztwo_id is null ";

			if (sort == null) {
				sql += " ORDER BY UPPER(o.nazwisko) ";
			}
			else if (sort == Constants.SORT_BY_IMIE) {
				sql += "ORDER BY UPPER(o.imie) ";
			}
			else if (sort == Constants.SORT_BY_NAZWISKO) {
				sql += "ORDER BY UPPER(o.nazwisko) ";
			}
			else if (sort.intValue() == Constants.SORT_BY_MIASTO) {
				sql += "ORDER BY UPPER(m.nazwa) ";
			}
			else if (sort.intValue() == Constants.SORT_BY_ULICA) {
				sql += "ORDER BY UPPER(u.nazwa) ";
			}

			Query query = getEntityManager().createNativeQuery(sql, "getOsobyZakres");
			osoby = (List<Osoba>)query.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return osoby;
	}

	/**
	 * Count matching the missing-data conditions of findOsobyZBrakamiDanych, run as a native
	 * count(*) over the same osoba to adres left join.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public long countOsobyZBrakamiDanych() {

		Number count = null;
		try {
			String sql = null;

			sql = "SELECT count(*) FROM osoba o left join adres a on o.adres_id = a.id where o.imie is null or o.nazwisko is null or a.nr_domu is null or a.poczta is null or a.kod_pocztowy is null or a.miejscowosc_id is null or a.gmina_id is null or a.wojewodztwo_id is null ";

			Query query = getEntityManager().createNativeQuery(sql);
			count = (Number)query.getSingleResult();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		// The native count comes back as a single Number. When the query throws, the count
		// stays null and 0 is returned.
		if (count != null) return count.longValue();

		return 0;

	}

	/**
	 * Counts the people that findOsobyBezZarzadcyZDecyzjaDlaZarzadcy lists. It uses inner joins,
	 * which select the same rows because that query's WHERE already requires a decyzja. The count
	 * is taken over a DISTINCT subquery, so each person is counted once. On any exception it logs
	 * and returns 0.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public long countOsobyBezZarzadcyZDecyzjaDlaZarzadcy() {
		Number count = null;
		try {
			String sql = null;
			sql = "select count(*) from (SELECT DISTINCT o.* FROM osoba o, wniosek w, decyzja d WHERE w.osoba_id = o.id and d.wniosek_id = w.id " +
			"and (d.dodatek_dla = 0 or d.ryczalt_dla=0) and o.zarzadca_id is null)";

			Query query = getEntityManager().createNativeQuery(sql);
			count = (Number)query.getSingleResult();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		if (count != null) return count.longValue();
		return 0;
	}

	/**
	 * JPQL bulk update of one person's uuid. Bulk updates skip the persistence context, so an
	 * Osoba already loaded in this EntityManager keeps its old uuid in memory. Unlike most methods
	 * here, any exception other than NoResultException is logged and then rethrown.
	 */
	@Override
	public void aktualizujUUID(Integer osobaId, String uuid) {
		try {
			Query q = getEntityManager().createQuery("update Osoba o set o.uuid = :uuid where o.id = :osobaId");
			q.setParameter("osobaId", osobaId);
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

	/**
	 * Bulk update of omnibusDirty for every row with the given uuid. Failures are only logged, so
	 * callers cannot tell whether the flag changed.
	 */
	@Override
	public void ustawDirty(String uuid, boolean isDirty) {
		try {
			Query q = getEntityManager().createQuery("update Osoba o set o.omnibusDirty = :isDirty where o.uuid = :uuid");
			q.setParameter("isDirty", isDirty);
			q.setParameter("uuid", uuid);
			q.executeUpdate();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the next batch of people needing reindexing: those with no uuid or with omnibusDirty
	 * true, ordered by surname and first name, with adres, ulica and miejscowosc fetch-joined.
	 * Repeated calls return new rows only as aktualizujUUID and ustawDirty clear those conditions
	 * for rows already handled. On other exceptions it returns null.
	 */
	@Override
	public List<Osoba> znajdzOsobyDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania) {
		try {
			Query query = getEntityManager().createQuery(
				"select o from Osoba o left outer join fetch o.adres as a " +
				"left outer join fetch a.ulica as u " +
				"left outer join fetch a.miejscowosc as m " +
				"where o.omnibusDirty = true or o.uuid is null " +
				"order by o.nazwisko, o.imie ");
			// The batch size is applied as the query's maximum result count.
			query.setMaxResults(rozmiarPaczkiDoPobrania);
			return query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<Osoba>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Counts rows under the same conditions as znajdzOsobyDoAktualizacjiIndeksu, which gives the
	 * total remaining work across batches. On any exception it logs and returns 0.
	 */
	@Override
	public long countOsobyDoAktualizacjiIndeksu() {
		Long i = null;
		try {
			Query query = getEntityManager().createQuery(
				"select count(o) from Osoba o " +
				"where o.uuid is null or o.omnibusDirty = true");
			i = (Long)query.getSingleResult();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return 0;
		}
		if (i == null)
			return 0;
		return i.intValue();
	}

	/**
	 * Sets omnibusDirty on every person. After this, the batch query above returns the whole table
	 * in pages.
	 */
	@Override
	public void ustawWszystkieNaOmnibusDirty() {
		try {
			Query query = getEntityManager().createQuery(
				"update Osoba o set o.omnibusDirty = true");
			query.executeUpdate();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
	}

	/**
	 * Loads one person by id with adres fetch-joined. A missing id returns null, as does any other
	 * exception.
	 */
	@Override
	public Osoba znajdzOsobePoIdFetch(Integer id) {
		try {
			Query query = getEntityManager().createQuery(
				"select o from Osoba o " +
				"left outer join fetch o.adres as a " +
				"where o.id = :id");
			query.setParameter("id", id);
			return (Osoba)query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds per-person report rows for the date range. The planowane subquery sums
	 * skladnik_pozycji amounts, counting for each month and wniosek only the latest version of the
	 * schedule position. The podstawa subquery sums, counts and averages pozycja_listy amounts
	 * with status 50 in the same range. The left outer join keeps planned people who have no such
	 * payments, whose kwota, iloscPozycji and srednia then come back null. The rows are then
	 * passed to uzupelnijSprawozdaniaODaneOsoby.
	 */
	@Override
	public List<Sprawozdanie> pobierzSprawozdaniaDlaWnioskodawcow(Date dataOd, Date dataDo, Integer wyplataZa, Integer wyplataDla) {
		Session session = (Session)getEntityManager().getDelegate();
		try {
			SQLQuery query = session.createSQLQuery(
			"select planowane.oosid as osobaId, podstawa.kw_wydana as kwota, planowane.kwota_zaplanowana as kwotaZaplanowana, podstawa.l_poz as iloscPozycji, podstawa.srednia as srednia from (select "
			+ "sum(sk.kwota) as kwota_zaplanowana, wnios.osoba_id as oosid from skladnik_pozycji sk "
			+ "join wersja_pozycji_harmonogramu w on sk.wersja_poz_harm_id = w.id "
			+ "join decyzja d on d.id = w.decyzja_id join wniosek wnios on wnios.id = d.wniosek_id "
			+ "left outer join pozycja_listy pl on sk.pozycja_listy_id = pl.id "
			+ "where w.data_dodania = (select max(k.data_dodania) from wersja_pozycji_harmonogramu k join decyzja de on de.id = k.decyzja_id "
			+ " where w.miesiac = k.miesiac and de.wniosek_id = d.wniosek_id) "
			+ "and ((d.czy_oczekujaca = 0 and sk.pozycja_listy_id is null) or pl.status in (:statusy)) "
			+ "and sk.skladnik_pozycji_id is null and sk.wyplata_dla = :wyplataDla and sk.rodzaj in (:rodzaj) and w.miesiac between :dataOd and :dataDo group by wnios.osoba_id) as planowane "
			+ "left outer join (select p.osoba_id as ooosid, sum(p.kwota) as kw_wydana, count(p.id) as l_poz, avg(p.kwota) as srednia from pozycja_listy p join skladnik_pozycji sk on sk.pozycja_listy_id = p.id "
			+ "where p.data_dnia between :dataOd and :dataDo and p.status in (50) and p.wyplata_dla = :wyplataDla and p.wyplata_za in (:wyplataZa) group by p.osoba_id) as podstawa "
			+ "on planowane.oosid = podstawa.ooosid ");

			// Values below 3 select one payment kind. rodzaj is bound as wyplataZa minus 1, so
			// wyplataZa 1 gives rodzaj 0 and 2 gives rodzaj 1. Any value of 3 or more binds the
			// constant lists to both placeholders.
			if (wyplataZa < 3) {
				query.setParameter("wyplataZa", wyplataZa);
				query.setParameter("rodzaj", wyplataZa - 1);
			}
			else {
				query.setParameterList("wyplataZa", Constants.WYPLATY_ZA_WSZYSTKO);
				query.setParameterList("rodzaj", Constants.OBA_SKLADNIKI);
			}

			query.setParameter("dataOd", dataOd);
			query.setParameter("dataDo", dataDo);
			query.setParameter("wyplataDla", wyplataDla);
			query.setParameterList("statusy", Constants.STATUSY_PLANOWANE);

			// aliasToBean fills Sprawozdanie through setters named after the column aliases:
			// osobaId, kwota, kwotaZaplanowana, iloscPozycji and srednia. Renaming an alias breaks
			// the mapping. Firebird returns the aliases upper-case, so each is named as a scalar.
			query.addScalar("osobaId", StandardBasicTypes.INTEGER).addScalar("kwota", StandardBasicTypes.DOUBLE)
					.addScalar("kwotaZaplanowana", StandardBasicTypes.DOUBLE).addScalar("iloscPozycji", StandardBasicTypes.LONG)
					.addScalar("srednia", StandardBasicTypes.DOUBLE);
			query.setResultTransformer(Transformers.aliasToBean(Sprawozdanie.class));
			// The native query goes through the Hibernate Session, because addScalar,
			// setParameterList and aliasToBean belong to the Hibernate API, not to JPA.
			return uzupelnijSprawozdaniaODaneOsoby((List<Sprawozdanie>)query.list());
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<Sprawozdanie>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills the person into each report row, one JPQL query per row, and returns the same list it
	 * was given. The fetch join on adres is an inner join. So if any row's person is missing, or
	 * has no adres, the NoResultException makes the whole call return an empty list. Any other
	 * exception returns null.
	 */
	@Override
	public List<Sprawozdanie> uzupelnijSprawozdaniaODaneOsoby(List<Sprawozdanie> lista) {
		Session session = (Session)getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		// MANUAL flush mode keeps the per-row queries below from flushing pending session changes
		// before each select. The previous mode is put back when the method ends.
		session.setFlushMode(FlushMode.MANUAL);
		try {
			for (Sprawozdanie spr : lista) {
				Query query = getEntityManager().createQuery(
					"from Osoba o join fetch o.adres a " +
					"where o.id = :osId");
				query.setParameter("osId", spr.getOsobaId());
				spr.setOsoba((Osoba)query.getSingleResult());
			}
			return lista;
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<Sprawozdanie>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		} finally {
			session.setFlushMode(flushMode);
		}
	}

	/**
	 * People appearing on a list's positions, ordered by surname and first name. With a zarzadca
	 * id, only positions for that zarzadca count. DISTINCT removes people who have several
	 * positions on the list.
	 */
	@Override
	public List<Osoba> znajdzOsobyDlaListy(Integer idListy, Integer idZarzadcy) {
		if (idZarzadcy != null) {
			Query q = getEntityManager().createQuery(
				"select distinct p.osoba from PozycjaListy p join p.lista l join p.zarzadca z " +
				"where l.id = :idListy and z.id = :idZarzadcy " +
				"order by p.osoba.nazwisko, p.osoba.imie");
			q.setParameter("idListy", idListy);
			q.setParameter("idZarzadcy", idZarzadcy);
			return q.getResultList();
		}
		Query q = getEntityManager().createQuery(
			"select distinct p.osoba from PozycjaListy p join p.lista l " +
			"where l.id = :idListy " +
			"order by p.osoba.nazwisko, p.osoba.imie");
		q.setParameter("idListy", idListy);
		return q.getResultList();
	}

	/**
	 * Applies each map entry as a separate bulk update of the number field. A missing idOsoby
	 * becomes "-1" and is skipped. A missing nrEwid sets the number to null. A non-numeric idOsoby
	 * throws NumberFormatException, which stops the loop, leaving earlier updates already issued.
	 */
	@Override
	public void akutalizujNumeryEwidencyjne(List<Map<String, Object>> osobyNumeryEwidencyjne) {
		for (Map<String, Object> mapa: osobyNumeryEwidencyjne) {
			String nrEwid = Objects.toString(mapa.get("nrEwid"), null);
			// For example, {"idOsoby": 12, "nrEwid": "A7"} gives "12", then 12, and the update
			// sets that person's numer to "A7".
			Integer idOsoby = new Integer(Objects.toString(mapa.get("idOsoby"), "-1"));
			if (idOsoby != null && !idOsoby.equals(-1)) {
				Query q = getEntityManager().createQuery("update Osoba o set o.numer = :num where o.id = :ido");
				q.setParameter("ido", idOsoby);
				q.setParameter("num", nrEwid);
				q.executeUpdate();
			}
		}
	}

	/**
	 * Invoices for the person with this id, newest waznyOd first. The overload below takes the
	 * entity and compares association identity directly.
	 */
	@Override
	@Deprecated
	public List<FakturaZaEnergie> znajdzFakturyDlaOsoby(Integer id) {

		String sql = "SELECT faktura FROM FakturaZaEnergie faktura WHERE faktura.osoba.id = :id ORDER BY faktura.waznyOd DESC";

		TypedQuery<FakturaZaEnergie> q = getEntityManager().createQuery(sql, FakturaZaEnergie.class).setParameter("id", id);

		List<FakturaZaEnergie> l = q.getResultList();

		return l;
	}

	@Override
	public List<FakturaZaEnergie> znajdzFakturyDlaOsoby(Osoba osoba) {

		String sql = "SELECT faktura FROM FakturaZaEnergie faktura WHERE faktura.osoba = :osoba ORDER BY faktura.waznyOd DESC";

		TypedQuery<FakturaZaEnergie> q = getEntityManager().createQuery(sql, FakturaZaEnergie.class).setParameter("osoba", osoba);

		List<FakturaZaEnergie> l = q.getResultList();

		return l;
	}

	/**
	 * Counts distinct people with at least one wniosek carrying this tytulPrawny. A person with
	 * three such wnioski counts once.
	 */
	@Override
	public long countByTytulPrawny(TytulPrawny tytul) {

		String sql = "SELECT COUNT(DISTINCT os) FROM Wniosek wniosek JOIN wniosek.osoba AS os WHERE wniosek.tytulPrawny = :tytulPrawny";

		return getEntityManager().createQuery(sql, Long.class)
			.setParameter("tytulPrawny", tytul).getSingleResult();
	}

	/**
	 * Every decyzja reached through the person's wnioski, in no set order.
	 */
	@Override
	public List<Decyzja> findDecyzjeDlaOsoby(Osoba osoba) {

		String sql = "SELECT decyzja FROM Decyzja decyzja WHERE decyzja.wniosek.osoba = :osoba";

		return getEntityManager().createQuery(sql, Decyzja.class)
			.setParameter("osoba", osoba).getResultList();
	}

	/**
	 * Limited to decyzje whose rodzajDecyzji is in a two-element set bound to the IN list. The
	 * method below has the same shape with the other two constants.
	 */
	@Override
	public List<Decyzja> findDecyzjePrzyznajaceIWznawiajaceDlaOsoby(Osoba osoba) {

		String sql = "SELECT decyzja FROM Decyzja decyzja WHERE decyzja.wniosek.osoba = :osoba AND decyzja.rodzajDecyzji IN (:rodzaje)";

		return getEntityManager().createQuery(sql, Decyzja.class)
			.setParameter("osoba", osoba)
			.setParameter("rodzaje", ImmutableSet.of(Constants.DECYZJA_PRZYZNAJACA, Constants.DECYZJA_WZNAWIAJACA))//TODO: ENUM!
			.getResultList();
	}

	@Override
	public List<Decyzja> findDecyzjeUmarzajaceIWstrzymujaceDlaOsoby(Osoba osoba) {

		String sql = "SELECT decyzja FROM Decyzja decyzja WHERE decyzja.wniosek.osoba = :osoba AND decyzja.rodzajDecyzji IN (:rodzaje)";

		return getEntityManager().createQuery(sql, Decyzja.class)
			.setParameter("osoba", osoba)
			.setParameter("rodzaje", ImmutableSet.of(Constants.DECYZJA_UMARZAJACA, Constants.DECYZJA_WSTRZYMUJACA))//TODO: ENUM!
			.getResultList();
	}

	@Override
	public List<Wniosek> findWnioskiDlaOsoby(Osoba osoba) {

		String sql = "SELECT wniosek FROM Wniosek wniosek WHERE wniosek.osoba = :osoba ORDER BY wniosek.dataDnia DESC";

		return getEntityManager().createQuery(sql, Wniosek.class)
			.setParameter("osoba", osoba).getResultList();
	}

	/**
	 * Page of people in the AKTUALNY archiwizacja state, ordered by surname. Both paging values
	 * are primitive ints, so they are always applied.
	 */
	@Override
	public List<Osoba> zakresDoCzlonkostwaWRodzinie(int liczbaWyników, int począwszyOd) {

		StringBuffer hql = new StringBuffer("");
		hql.append("SELECT osoba ");
		hql.append("FROM Osoba osoba ");
		hql.append("WHERE osoba.archiwizacja = :archiwizacja ");
		hql.append("ORDER BY osoba.nazwisko ");

		//TODO: wywalić z listy osoby będące już we wniosku rodzinnym,
		//licytujące muszą być bez adresów itp. danych.

		return getEntityManager().createQuery(hql.toString(), Osoba.class)
			.setParameter("archiwizacja", Osoba.Archiwizacja.AKTUALNY)
			.setFirstResult(począwszyOd).setMaxResults(liczbaWyników).getResultList();

	}

	/**
	 * Splits the input on runs of whitespace, taking the first token as surname and the second as
	 * first name. Further tokens are ignored. For example, "Nowak Jan Maria" searches surname
	 * prefix "Nowak" with first name "Jan". Leading whitespace gives an empty first token, so the
	 * surname becomes "". A null or empty input returns an empty list without querying.
	 */
	public List<Osoba> znajdzByNazwiskoImie(String nazwiskoImie) {

		if (!Strings.isNullOrEmpty(nazwiskoImie)) {

			String[] query = nazwiskoImie.split("\\s++");

			Osoba o = new Osoba();

			if (query.length>0)
				o.setNazwisko(query[0]);

			if (query.length>1)
				o.setImie(query[1]);

			return szukajPoKryteriach(o);
		}

		return Lists.newArrayList();
	}

	/*
	 * Nazwisko dopasowywane po początku, imię tylko dokładnie.
	 */
	public List<Osoba> szukajPoKryteriach(Osoba osoba) {

		final CriteriaBuilder b = getEntityManager().getCriteriaBuilder();

		final CriteriaQuery<Osoba> q = b.createQuery(Osoba.class);

		final Root<Osoba> r = q.from(Osoba.class);

		List<Predicate> warunkiNaPropertisy = Lists.newArrayList();

		if (osoba.getNazwisko()!=null) {
			warunkiNaPropertisy.add(b.like(r.get("nazwisko"), osoba.getNazwisko() + "%"));
		}

		if (osoba.getImie()!=null) {
			warunkiNaPropertisy.add(b.like(r.get("imie"), osoba.getImie()));
		}

		// Two predicates are combined with AND, and a single one is used as it stands. With no
		// predicates, first() is absent and the where clause receives null. The first-name LIKE
		// has no added wildcard, but % or _ typed in the name still act as wildcards.
		Predicate warunek = warunkiNaPropertisy.size()>1 ? b.and(warunkiNaPropertisy.toArray(new Predicate[]{}))
			: FluentIterable.from(warunkiNaPropertisy).first().orNull();

		q.select(r).where(warunek);

		TypedQuery<Osoba> query = getEntityManager().createQuery(q);

		return query.getResultList();
	}
}
