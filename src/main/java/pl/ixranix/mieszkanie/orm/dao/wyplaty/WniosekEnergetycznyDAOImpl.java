/*
 * Repository queries for energy allowance applications, run through the entity manager inherited
 * from GenericDAOImpl. Most methods use JPQL strings; the two date-range methods take the
 * Hibernate Session from the entity manager and use the Criteria API. The methods share no state
 * beyond that entity manager and need no call order. countWnioskiDoRozpatrzenia and the paged
 * wnioskiDoRozpatrzenia apply the same three restrictions, so the count can size the pages.
 * liczbaWnioskówDoRozpatrzenia and the per-employee list form a second matching pair.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.persistence.TypedQuery;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository
public class WniosekEnergetycznyDAOImpl extends GenericDAOImpl<WniosekEnergetyczny, Integer> implements WniosekEnergetycznyDAO {

	/**
	 * Passes the entity class to the generic base, which uses it for its inherited operations.
	 */
	public WniosekEnergetycznyDAOImpl() {
		super(WniosekEnergetyczny.class);
	}

	@Override
	public List<WniosekEnergetyczny> znajdzDlaWnioskodawcy(Osoba wnioskodawca) {
		// Matches on the applicant's id rather than the entity, so wnioskodawca must be non-null
		// or getId throws before any query runs.
		String sql = "SELECT wniosek "
				+ "FROM WniosekEnergetyczny wniosek "
				+ "WHERE wniosek.osoba.id = :id";

		return getEntityManager().createQuery(sql, WniosekEnergetyczny.class)
				.setParameter("id", wnioskodawca.getId())
				.getResultList();
	}

	@Override
	public boolean sprawdzCzyMoznaZapisacTenWniosekNaDodatekEnergetycznyZasadaJednaDecyzjaJedenWniosek(WniosekEnergetyczny wniosek) {
		// Returns true only when no stored application already points at this decision. If the
		// decision is null, the comparison matches no rows and the result is true.
		String sql = "SELECT COUNT(wniosek.decyzja.id) "
				+ "FROM WniosekEnergetyczny wniosek "
				+ "WHERE wniosek.decyzja = :decyzja";

		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("decyzja", wniosek.getDecyzja())
				.getSingleResult() == 0;
	}

	@Override
	public Long pokazZapotrzebowanie(Date dataOd, Date dataDo, int wariantOsobowy, TytulPrawny tytul) {
		// Household size variants are 1 for exactly one person, 2 for two to four people, and 3
		// for five or more.
		String sqlIloscOsob = null;
		if (wariantOsobowy == 1) {
			sqlIloscOsob = "WHERE decyzja.wniosek.iloscOsob = 1 ";
		} else if (wariantOsobowy == 2) {
			sqlIloscOsob = "WHERE decyzja.wniosek.iloscOsob BETWEEN 2 AND 4 ";
		} else if (wariantOsobowy == 3) {
			sqlIloscOsob = "WHERE decyzja.wniosek.iloscOsob >= 5 ";
		}

		// Counts distinct applicants, not decisions, so two positive decisions for one person
		// count once. Both date bounds are inclusive, and only decisions with a granted amount
		// above zero count.
		String sql = "SELECT COUNT (DISTINCT decyzja.wniosek.osoba) "
				+ "FROM Decyzja decyzja "
				+ sqlIloscOsob
				+ "AND decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND decyzja.przyznanaKwota > 0 "
				+ "AND decyzja.wniosek.tytulPrawny = :tytulPrawny ";
		return getEntityManager().createQuery(sql, Long.class).setParameter("dataOd", dataOd).setParameter("dataDo", dataDo)
				.setParameter("tytulPrawny", tytul).getSingleResult();
	}

	@Override
	public long countWnioskiDoRozpatrzenia(Date dataOd, Date dataDo) {
		// A null bound is replaced by a far-off date, so the inclusive BETWEEN works for an open
		// start or end.
		dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
		dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.parse("2200-01-01")));

		// The Criteria API is available only on the Hibernate Session, so it is taken from the JPA
		// delegate.
		Session session = (Session) getEntityManager().getDelegate();

		// The rowCount projection yields a Long, which the cast unboxes to the primitive return
		// type.
		return (long) session.createCriteria(WniosekEnergetyczny.class).add(Restrictions.between("dataWprowadzenia", dataOd, dataDo))
				.add(Restrictions.isEmpty("decyzjeEnergetyczne"))
				.add(Restrictions.eq("czyAktywny", true))
				.setProjection(Projections.rowCount()).uniqueResult();

	}

	@Override
	public List<WniosekEnergetyczny> wnioskiDoRozpatrzenia(Date dataOd, Date dataDo, int resultsNumber, int skip) {
		dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
		dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.of(2200, 1, 1)));

		Session session = (Session) getEntityManager().getDelegate();

		// Pending means entered in range, no energy decision and active. Sorting by entry date
		// keeps pages in order; for example, skip 20 with resultsNumber 10 returns the 21st to
		// 30th oldest.
		return session.createCriteria(WniosekEnergetyczny.class).add(Restrictions.between("dataWprowadzenia", dataOd, dataDo))
				.add(Restrictions.isEmpty("decyzjeEnergetyczne"))
				.add(Restrictions.eq("czyAktywny", true))
				.setFirstResult(skip).setMaxResults(resultsNumber).addOrder(Order.asc("dataWprowadzenia"))
				.list();
	}

	@Override
	public List<WniosekEnergetyczny> findByNumerLike(String numer) {
		String hql = "SELECT wniosek "
				+ "FROM WniosekEnergetyczny wniosek "
				+ "WHERE wniosek.numer LIKE :numer ";

		// The value is wrapped in percent signs, so it matches anywhere in the number; "12"
		// matches a number such as "A/12/X".
		return getEntityManager().createQuery(hql, WniosekEnergetyczny.class).setParameter("numer", "%" + numer + "%").getResultList();
	}

	@Override
	public Long liczbaWnioskówDoRozpatrzenia(Pracownik pracownik) {
		// Uses the same conditions as the per-employee list below, so this count equals that
		// list's size.
		String jpql = "SELECT COUNT(wniosek) "
				+ "FROM WniosekEnergetyczny wniosek "
				+ "WHERE wniosek.pracownik = :pracownik "
				+ "AND wniosek.decyzjeEnergetyczne IS EMPTY "
				+ "AND wniosek.czyAktywny = true "
				;

		return getEntityManager().createQuery(jpql, Long.class).setParameter("pracownik", pracownik).getSingleResult();
	}

	@Override
	public List<WniosekEnergetyczny> wnioskiDoRozpatrzenia(Pracownik pracownik) {
		// Lists this employee's active applications with no energy decision, with no ORDER BY.
		String jpql = "SELECT wniosek "
				+ "FROM WniosekEnergetyczny wniosek "
				+ "WHERE wniosek.pracownik = :pracownik "
				+ "AND wniosek.decyzjeEnergetyczne IS EMPTY "
				+ "AND wniosek.czyAktywny = true "
				;

		return getEntityManager().createQuery(jpql, WniosekEnergetyczny.class).setParameter("pracownik", pracownik).getResultList();
	}

	@Override
	public List<WniosekEnergetyczny> wnioskiWgWlasciwosci(@Nullable Range<Integer> wielkoscGospodarstwa, @Nullable Range<LocalDate> zakresDat) {
		// The query is built piece by piece, because either filter may be absent; with both null
		// it returns every application sorted by entry date.
		StringBuilder query = new StringBuilder("SELECT wniosek ");
		query.append("FROM WniosekEnergetyczny wniosek ");

		if (wielkoscGospodarstwa != null) {
			query.append("WHERE wniosek.liczbaOsob BETWEEN :wielkoscGospodarstwaOd AND :wielkoscGospodarstwaDo ");
		}

		if (zakresDat != null) {
			// Checks whether the household filter already opened a WHERE clause, to choose between
			// AND and WHERE.
			if (query.toString().contains("WHERE")) {
				query.append("AND ");
			} else {
				query.append("WHERE ");
			}
			query.append("wniosek.dataWprowadzenia BETWEEN :zakresDatOd AND :zakresDatDo ");
		}

		query.append("ORDER BY wniosek.dataWprowadzenia");

		TypedQuery<WniosekEnergetyczny> typerQuery = getEntityManager().createQuery(query.toString(), WniosekEnergetyczny.class);

		// Parameters are bound only when their clause was appended; JPA rejects a parameter name
		// the query does not contain.
		if (wielkoscGospodarstwa != null) {
			// BETWEEN is inclusive, so an open Range such as (1..3) still matches 1 and 3. Guava
			// throws if either end of the range is unbounded.
			typerQuery.setParameter("wielkoscGospodarstwaOd", wielkoscGospodarstwa.lowerEndpoint());
			typerQuery.setParameter("wielkoscGospodarstwaDo", wielkoscGospodarstwa.upperEndpoint());
		}

		if (zakresDat != null) {
			// Dates are converted with LocalDates.toDate before binding; an unbounded date range
			// end throws the same way.
			typerQuery.setParameter("zakresDatOd", LocalDates.toDate(zakresDat.lowerEndpoint()));
			typerQuery.setParameter("zakresDatDo", LocalDates.toDate(zakresDat.upperEndpoint()));
		}

		return typerQuery.getResultList();
	}

}
