/*
 * Manages dated versions of print-list templates keyed by kodWydruku and waznyOd. One lookup
 * returns the version in force at a date. A bulk delete clears a version and every later one for
 * the same code. A native query lists the newest version of each code.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

@Service("szablonWydrukuListyDAO")
@Repository
public class SzablonWydrukuListyDAOImpl extends GenericDAOImpl<SzablonWydrukuListy, Integer> implements SzablonWydrukuListyDAO {

	private static final Logger log = LoggerFactory.getLogger(SzablonWydrukuListyDAOImpl.class);

	/**
	 * Versions are sorted newest-first and capped at one row, so getSingleResult does not fail
	 * when several versions qualify. For example, with versions valid from day 10 and day 20,
	 * asking for day 15 returns the day-10 version. Asking before day 10 finds no row, and null is
	 * returned.
	 */
	public SzablonWydrukuListy findByKodSingle(Integer kod, Date waznyOd) {
		try {
			Query q = getEntityManager().createQuery("select s from SzablonWydrukuListy s where s.kodWydruku = :kod and s.waznyOd <= :teraz order by s.waznyOd desc");
			q.setParameter("kod", kod);
			q.setParameter("teraz", waznyOd);
			q.setMaxResults(1);
			return (SzablonWydrukuListy) q.getSingleResult();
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
	 * Removes the given code's versions valid on or after the template's waznyOd, including one
	 * with the same date. Unlike the lookups, other errors are rethrown so the caller sees the
	 * failure.
	 */
	public void usunNieaktualne(SzablonWydrukuListy szablonWydrukuListy) {
		try {
			Query q = getEntityManager().createQuery("delete SzablonWydrukuListy s where s.kodWydruku = :kod and s.waznyOd >= :waznyOd");
			q.setParameter("kod", szablonWydrukuListy.getKodWydruku());
			q.setParameter("waznyOd", szablonWydrukuListy.getWaznyOd());
			q.executeUpdate();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public List<SzablonWydrukuListy> znajdzWszystko() {
		try {
			// The inner query takes the maximum wazny_od per code, and the join brings back the
			// full rows. Two rows sharing a code and that maximum date would both be returned.
			Query q = getEntityManager().createNativeQuery("select sz.* from (select max(sw.wazny_od) as wazny_od, sw.kod_wydruku from szablon_wydruku_listy sw group by sw.kod_wydruku) as temp join szablon_wydruku_listy sz on sz.kod_wydruku = temp.kod_wydruku and sz.wazny_od = temp.wazny_od order by sz.kod_wydruku asc", SzablonWydrukuListy.class);
			return (ArrayList<SzablonWydrukuListy>) q.getResultList();
		} catch (javax.persistence.NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}

}
