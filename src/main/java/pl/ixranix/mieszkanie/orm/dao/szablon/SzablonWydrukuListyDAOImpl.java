/*
 * Keeps print-list templates as dated versions per print code (kodWydruku), each in force from its
 * waznyOd. findByKodSingle picks the version in force on a date, usunNieaktualne removes versions
 * from a date onward, and znajdzWszystko lists the newest version of each code. Lookup errors are
 * logged and become null, while delete errors are logged and rethrown.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

@Repository("szablonWydrukuListyDAO")
public class SzablonWydrukuListyDAOImpl extends GenericDAOImpl<SzablonWydrukuListy, Integer>
		implements SzablonWydrukuListyDAO {
	private static final Logger log = LoggerFactory.getLogger(SzablonWydrukuListyDAOImpl.class);

	public SzablonWydrukuListyDAOImpl() {
		super(SzablonWydrukuListy.class);
	}

	/**
	 * Take versions of one code valid from day 10 and day 20, queried for day 15. Day 20 fails
	 * waznyOd <= :teraz, and descending order puts day 10 first, which setMaxResults(1) keeps.
	 * Before day 10 there is no row and null comes back. Any other failure also gives null, so
	 * null alone does not tell which case happened.
	 */
	@Override
	public SzablonWydrukuListy findByKodSingle(Integer kod, Date waznyOd) {
		Query q;
		SzablonWydrukuListy s;
		try {
			q = getEntityManager().createQuery(
					"select s from SzablonWydrukuListy s where s.kodWydruku = :kod and s.waznyOd <= :teraz order by s.waznyOd desc");
			q.setParameter("kod", kod);
			q.setParameter("teraz", waznyOd);
			q.setMaxResults(1);
			s = (SzablonWydrukuListy) q.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			s = null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			s = null;
		}
		return s;
	}

	/**
	 * Deletes every version of the given template's code valid from its waznyOd or later,
	 * including that template's own row if it is stored with the same code and date. A bulk JPQL
	 * delete bypasses the persistence context, so managed copies of removed rows stay in memory.
	 */
	@Override
	public void usunNieaktualne(SzablonWydrukuListy szablonWydrukuListy) {
		Query q;
		try {
			q = getEntityManager()
					.createQuery("delete SzablonWydrukuListy s where s.kodWydruku = :kod and s.waznyOd >= :waznyOd");
			q.setParameter("kod", szablonWydrukuListy.getKodWydruku());
			q.setParameter("waznyOd", szablonWydrukuListy.getWaznyOd());

			// executeUpdate needs an active transaction. Its failure, like any other, is logged
			// and passed on to the caller.
			q.executeUpdate();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Returns null, not an empty list, on failure. Two rows sharing a code and its latest wazny_od
	 * both appear in the result.
	 */
	@Override
	public List<SzablonWydrukuListy> znajdzWszystko() {
		Query q;
		List<SzablonWydrukuListy> s = null;
		try {
			// dla każdego kodu wydruku tylko wersja z najpóźniejszą datą ważności
			q = getEntityManager()
					.createNativeQuery("select sz.* from (select max(sw.wazny_od) as wazny_od, sw.kod_wydruku from szablon_wydruku_listy sw group by sw.kod_wydruku) as temp join szablon_wydruku_listy sz on sz.kod_wydruku = temp.kod_wydruku and sz.wazny_od = temp.wazny_od order by sz.kod_wydruku asc", SzablonWydrukuListy.class);
			s = (ArrayList<SzablonWydrukuListy>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			s = null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			s = null;
		}
		return s;
	}

}
