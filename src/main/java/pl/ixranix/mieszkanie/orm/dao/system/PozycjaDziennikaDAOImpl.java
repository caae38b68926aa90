/*
 * Writes and reads PozycjaDziennika journal rows. Both zapiszZdarzenie variants take the employee
 * from the current Shiro subject's principal and persist an entry only when getCzyZapisZdarzen is
 * true for that employee; the newer variant first converts Operacja and Obiekt to their integer
 * values. The search and the count build the same optional filters with the Criteria API, so given
 * the same arguments the page and the total agree.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.shiro.SecurityUtils;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Repository("pozycjaDziennikaDAO")
public class PozycjaDziennikaDAOImpl extends GenericDAOImpl<PozycjaDziennika, Integer> implements PozycjaDziennikaDAO {

	public PozycjaDziennikaDAOImpl() {
		super(PozycjaDziennika.class);
	}

	@Override
	@Deprecated
	public void zapiszZdarzenie(Integer typOperacji, Integer obiektId, Integer typObiektu, String opis) {
		// Needs an authenticated subject whose principal is a Pracownik: another principal type
		// fails the cast, and a null principal makes the next line throw.
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		if (pracownik.getCzyZapisZdarzen()) {
			getEntityManager().persist(new PozycjaDziennika(pracownik, typOperacji, obiektId, typObiektu, opis));
		}
	}

	@Override
	public void zapiszZdarzenie(PozycjaDziennika.Operacja operacja, PozycjaDziennika.Obiekt obiekt, Integer idObiektu, String opis) {
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		if (pracownik.getCzyZapisZdarzen()) {
			getEntityManager().persist(new PozycjaDziennika(pracownik, operacja.getValue(), idObiektu, obiekt.getValue(), opis));
		}
	}

	@Override
	public List<PozycjaDziennika> znajdzPozycjeDziennika(Integer idPracownika, Date dataOd, Date dataDo, int wynikiOd, int wynikiDo) {
		CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
		
		CriteriaQuery<PozycjaDziennika> cq = cb.createQuery(PozycjaDziennika.class);
		Root<PozycjaDziennika> pozycjaDziennika = cq.from(PozycjaDziennika.class);
		List<Predicate> predicates = Lists.newArrayList();
		
		// Each null argument drops its filter, so with all three null the query returns every
		// entry, newest revTimestamp first. Both date bounds are inclusive.
		if (idPracownika != null) {
			predicates.add(cb.equal(pozycjaDziennika.get("pracownik").get("id"), idPracownika));
		}
		if (dataOd != null) {
			predicates.add(cb.greaterThanOrEqualTo(pozycjaDziennika.get("revTimestamp"), dataOd));
		}
		if (dataDo != null) {
			predicates.add(cb.lessThanOrEqualTo(pozycjaDziennika.get("revTimestamp"), dataDo));
		}
		
		cq.select(pozycjaDziennika);
		cq.where(Iterables.toArray(predicates, Predicate.class));
		cq.orderBy(cb.desc(pozycjaDziennika.get("revTimestamp")));
		
		TypedQuery<PozycjaDziennika> tq = getEntityManager().createQuery(cq);
		// wynikiOd and wynikiDo are zero-based, inclusive row indexes: wynikiOd 20 and wynikiDo 39
		// skip 20 rows and return up to 20.
		tq.setFirstResult(wynikiOd);
		tq.setMaxResults(wynikiDo - wynikiOd + 1);
		
		return tq.getResultList();
	}

	@Override
	public Long znajdzLiczbePozycjiDziennika(Integer idPracownika, Date dataOd, Date dataDo) {
		CriteriaBuilder cb = getEntityManager().getCriteriaBuilder();
		
		CriteriaQuery<Long> cq = cb.createQuery(Long.class);
		Root<PozycjaDziennika> pozycjaDziennika = cq.from(PozycjaDziennika.class);
		cq.select(cb.count(pozycjaDziennika));
		List<Predicate> predicates = Lists.newArrayList();
		
		if (idPracownika != null) {
			predicates.add(cb.equal(pozycjaDziennika.get("pracownik").get("id"), idPracownika));
		}
		if (dataOd != null) {
			predicates.add(cb.greaterThanOrEqualTo(pozycjaDziennika.get("revTimestamp"), dataOd));
		}
		if (dataDo != null) {
			predicates.add(cb.lessThanOrEqualTo(pozycjaDziennika.get("revTimestamp"), dataDo));
		}
		// Must hold the same predicates as the search above, or the total would not match the rows
		// it pages through.
		cq.where(Iterables.toArray(predicates, Predicate.class));
		
		TypedQuery<Long> tq = getEntityManager().createQuery(cq);
		
		// A count query always yields one row, so zero matches gives 0 rather than an exception.
		return tq.getSingleResult();
	}
}
