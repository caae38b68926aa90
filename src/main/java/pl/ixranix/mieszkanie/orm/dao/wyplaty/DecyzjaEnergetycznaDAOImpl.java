/*
 * Runs read-only JPQL queries for DecyzjaEnergetyczna through the shared entity manager. Each
 * query returns a possibly empty list and catches no exceptions. Filters apply to the
 * application's Osoba, to the WniosekEnergetyczny, to the czyOczekujaca flag, to numer, or to a
 * Guava date range whose endpoints are converted with LocalDates.toDate.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository(value = "decyzjaEnergetycznaDAO")
public class DecyzjaEnergetycznaDAOImpl extends GenericDAOImpl<DecyzjaEnergetyczna, Integer> implements DecyzjaEnergetycznaDAO {

	public DecyzjaEnergetycznaDAOImpl() {
		super(DecyzjaEnergetyczna.class);
	}

	@Override
	public List<DecyzjaEnergetyczna> znajdzDlaOsoby(Osoba osoba) {
		// The path wniosek.osoba makes the query join through the application, so decisions
		// without a wniosek never match.
		String sql = "SELECT decyzja FROM DecyzjaEnergetyczna decyzja WHERE decyzja.wniosek.osoba = :osoba";
		TypedQuery<DecyzjaEnergetyczna> q = getEntityManager()
				.createQuery( sql, DecyzjaEnergetyczna.class )
				.setParameter( "osoba", osoba );
		return q.getResultList( );
	}

	@Override
	public List<DecyzjaEnergetyczna> znajdzDlaOsoby(Integer id) {
		// Compares only the id, so the caller does not need a loaded Osoba.
		String sql = "SELECT decyzja FROM DecyzjaEnergetyczna decyzja WHERE decyzja.wniosek.osoba.id = :id";
		TypedQuery<DecyzjaEnergetyczna> q = getEntityManager()
				.createQuery( sql, DecyzjaEnergetyczna.class )
				.setParameter( "id", id );
		return q.getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> znajdzDlaWniosku(WniosekEnergetyczny wniosek) {
		String sql = "SELECT decyzja FROM DecyzjaEnergetyczna decyzja WHERE decyzja.wniosek = :wniosek";
		TypedQuery<DecyzjaEnergetyczna> q = getEntityManager()
				.createQuery( sql, DecyzjaEnergetyczna.class )
				.setParameter( "wniosek", wniosek );
		return q.getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> findOczekujace() {
		// Returns flagged rows oldest first by dataUtworzenia; the flag is compared with the
		// literal 1.
		String sql = "SELECT d FROM DecyzjaEnergetyczna d " +
				"WHERE d.czyOczekujaca = 1 " +
				"ORDER BY d.dataUtworzenia asc";
		return this.getEntityManager().createQuery(sql, DecyzjaEnergetyczna.class).getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> findAll(){
		String sql = "SELECT d FROM DecyzjaEnergetyczna d " +
				"ORDER BY d.dataUtworzenia asc";
		return this.getEntityManager().createQuery(sql, DecyzjaEnergetyczna.class).getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> findByNumerWyszukiwanie(String numer) {
		// Wrapping numer in % matches it anywhere in the field, so "12" finds "A/12/B". Any % or _
		// in the input also acts as a wildcard.
		numer = "%"+numer+"%";
		String sql = "SELECT d FROM DecyzjaEnergetyczna d " +
				"WHERE d.numer LIKE :numer ";
		return this.getEntityManager()
				.createQuery(sql, DecyzjaEnergetyczna.class)
				.setParameter("numer", numer)
				.getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> findByNumerWalidacja(String numer) {
		// Uses an exact comparison, unlike findByNumerWyszukiwanie.
		String sql = "SELECT d FROM DecyzjaEnergetyczna d " +
				"WHERE d.numer = :numer ";
		return this.getEntityManager()
				.createQuery(sql, DecyzjaEnergetyczna.class)
				.setParameter("numer", numer)
				.getResultList();
	}

	@Override
	public List<DecyzjaEnergetyczna> znajdz(Range<LocalDate> zakres) {
		// BETWEEN includes both ends, and the Range's open or closed bound types are ignored.
		// lowerEndpoint or upperEndpoint throws IllegalStateException when that side of the range
		// is unbounded.
		String hql = "SELECT decyzja FROM DecyzjaEnergetyczna decyzja WHERE decyzja.przyznanyOd BETWEEN :dataOd AND :dataDo ";
		return getEntityManager().createQuery( hql, DecyzjaEnergetyczna.class )
				.setParameter( "dataOd", LocalDates.toDate(zakres.lowerEndpoint()) )
				.setParameter( "dataDo", LocalDates.toDate(zakres.upperEndpoint()) )
				.getResultList( );
	}

	@Override
	public List<DecyzjaEnergetyczna> utworzoneDecyzje(Range<LocalDate> zakres) {
		// Applies the same inclusive range to dataUtworzenia and keeps only rows whose
		// czyOczekujaca is false.
		String jpql = "SELECT decyzja FROM DecyzjaEnergetyczna decyzja WHERE decyzja.dataUtworzenia BETWEEN :dataOd AND :dataDo AND decyzja.czyOczekujaca = :czyOczekujaca ";
		return getEntityManager()
				.createQuery( jpql, DecyzjaEnergetyczna.class )
				.setParameter( "dataOd", LocalDates.toDate(zakres.lowerEndpoint()) )
				.setParameter( "dataDo", LocalDates.toDate(zakres.upperEndpoint()) )
				.setParameter( "czyOczekujaca", false )
				.getResultList( );
	}

	@Override
	public List<DecyzjaEnergetyczna> decyzjeDlaWnioskuOrderByNr(WniosekEnergetyczny wniosek) {
		// Ascending nr returns the application's decisions in numbering order.
		String jpql = "SELECT d FROM DecyzjaEnergetyczna d WHERE d.wniosek = :wniosek ORDER BY d.nr ASC";
		TypedQuery<DecyzjaEnergetyczna> query = getEntityManager().createQuery(jpql, DecyzjaEnergetyczna.class);
		query.setParameter("wniosek", wniosek);
		return query.getResultList();
	}
}
