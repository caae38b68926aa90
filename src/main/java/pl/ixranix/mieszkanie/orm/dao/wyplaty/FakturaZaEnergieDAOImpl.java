/*
 * Serves FakturaZaEnergie through JPA queries on the entity manager inherited from GenericDAOImpl.
 * Editing and deleting share one rule: both are allowed only while no WniosekEnergetyczny
 * references the entity. Lookups by Osoba return newest first by waznyOd. refresh logs each
 * failure and then rethrows it.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.List;

import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;

@Repository("fakturaZaEnergieDAO")
public class FakturaZaEnergieDAOImpl extends GenericDAOImpl<FakturaZaEnergie, Integer> implements FakturaZaEnergieDAO {

private static final Logger log = LoggerFactory.getLogger(FakturaZaEnergieDAOImpl.class);
	
	public FakturaZaEnergieDAOImpl() {
		super(FakturaZaEnergie.class);
	}

	@Override
	public void refresh(FakturaZaEnergie faktura) {
		// Failures are logged and passed on to the caller.
		try {
			// JPA refresh requires a managed entity; a detached one makes it throw, which the
			// generic catch below logs and rethrows.
			getEntityManager().refresh(faktura);
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			throw e;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public boolean czyMoznaEdytowacFakture(FakturaZaEnergie faktura) {
		// COUNT yields 0 rather than no row when nothing matches, so getSingleResult always has a
		// value; two linked requests give 2 and the method returns false.
		String sql = "SELECT COUNT(wniosek) FROM WniosekEnergetyczny wniosek WHERE wniosek.faktura = :faktura";
		
		long liczbaWnioskow = getEntityManager()
				.createQuery(sql, Long.class)
				.setParameter("faktura", faktura)
				.getSingleResult();
		
		return liczbaWnioskow == 0;
	}
	
	@Override
	public boolean czyMonzaUsunacFakture(FakturaZaEnergie faktura) {
		// Deletion reuses the edit rule exactly, so changing that query changes both checks.
		return czyMoznaEdytowacFakture(faktura);
	}

		
	@Override
	public List<FakturaZaEnergie> znajdzDlaOsoby(Osoba osoba) {
		String jpql = "SELECT faktura "
				+ "FROM FakturaZaEnergie faktura "
				+ "WHERE faktura.osoba = :osoba ORDER BY faktura.waznyOd DESC "
				+ ""
				+ "";
		
		return getEntityManager()
				.createQuery(jpql, FakturaZaEnergie.class)
				.setParameter("osoba", osoba)
				.getResultList();
	}
}
