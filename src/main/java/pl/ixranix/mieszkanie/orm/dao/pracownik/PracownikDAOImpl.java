package pl.ixranix.mieszkanie.orm.dao.pracownik;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Repository
public class PracownikDAOImpl extends GenericDAOImpl<Pracownik, Integer> implements PracownikDAO {
	
	private static final Logger log = LoggerFactory.getLogger(PracownikDAOImpl.class);
	
	public PracownikDAOImpl() {
		super(Pracownik.class);
	}
	
	// Sprawdzanie czy login istnieje.
	@Override
	public Boolean ifLoginExist(String login) {
		// A query failure is thrown from the lookup, so only a missing login reads as "login free".
		Pracownik pracownik = getPracownikByLogin(login);
		
		if (pracownik == null) {
			return false;
		}
		return true;
	}
	@Override
	public Boolean ifRolaExist(Integer rolaId) {
		
		Long count = getEntityManager().createQuery(
				"SELECT count(p) FROM Pracownik p WHERE p.rola.id = :rolaId", Long.class)
				.setParameter("rolaId", rolaId)
				.getSingleResult();
		
		// COUNT is taken over all pracownicy with this rola, so one match is enough for true.
		if(count != null && count > 0)
			return true;
		return false;
	}
	
	// Zwracanie pracownika po jego loginie.
	@Override
	public Pracownik getPracownikByLogin(String login) {
		Pracownik pracownik = null;
		// NoResultException means no such login and gives null; any other exception, including
		// more than one match, is logged and thrown on.
		try {
			pracownik = getEntityManager().createQuery("from Pracownik where login = :login", Pracownik.class)
					.setParameter("login", login)
					.getSingleResult();
		}
		catch (NoResultException e) {
			return null;
		}
		catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
		return pracownik;
	}
	
	@Override
	public boolean saveOrUpdate(Pracownik prac) {
		if (prac != null) {
			// A null id marks a new entity, so it is inserted; otherwise the existing row is
			// updated. The result is true only for an insert.
			if (prac.getId() == null) {
				zapisz(prac);
				return true;
			} else {
				uaktualnij(prac);
				return false;
			}
		} else {
			return false;
		}
	}
	
	public List<Pracownik> znajdzWszystko() {
		List<Pracownik> pracownicy = null;
		try {
			// Sorted by nazwisko, then imie, so callers get a stable list. On a query error the
			// method returns null, not an empty list.
			TypedQuery<Pracownik> query = getEntityManager().createQuery(
					"select p from Pracownik p order by p.nazwisko asc, p.imie asc", Pracownik.class);
			pracownicy = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return pracownicy;
	}
	
	/**
	 * Employees who entered at least one housing (data dnia) or energy (data wprowadzenia)
	 * application in the year, each counted once.
	 */
	@Override
	public Integer pracownicyDoStatystyk(Integer rok) {
		Date od = Date.from(LocalDate.of(rok, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant());
		Date doDaty = Date.from(LocalDate.of(rok + 1, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant());
		Set<Integer> pracownicy = new HashSet<Integer>(getEntityManager().createQuery(
				"SELECT DISTINCT w.pracownik.id FROM Wniosek w WHERE w.dataDnia >= :od AND w.dataDnia < :doDaty", Integer.class)
				.setParameter("od", od).setParameter("doDaty", doDaty).getResultList());
		pracownicy.addAll(getEntityManager().createQuery(
				"SELECT DISTINCT w.pracownik.id FROM WniosekEnergetyczny w WHERE w.dataWprowadzenia >= :od AND w.dataWprowadzenia < :doDaty", Integer.class)
				.setParameter("od", od).setParameter("doDaty", doDaty).getResultList());
		return pracownicy.size();
	}

}
