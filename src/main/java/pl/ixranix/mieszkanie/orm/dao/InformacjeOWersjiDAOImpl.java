/*
 * Data access for InformacjeOWersji entities that runs queries through the inherited entity
 * manager. Each method fills a fresh list, so callers get an empty list rather than null when
 * nothing matches or a query fails.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;

@Repository
@Service("informacjeOWersjiDAO")
public class InformacjeOWersjiDAOImpl extends GenericDAOImpl<InformacjeOWersji, Integer> implements InformacjeOWersjiDAO {

	private static final Logger log = LoggerFactory.getLogger(InformacjeOWersjiDAOImpl.class);
	
	/**
	 * Lists notes that have no read-mark row for this employee, oldest version first. Gives an
	 * empty list when there are none or when the query throws.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<InformacjeOWersji> getNieodczytaneInformacjeDlaPracownika(Integer pracownikId) {
		List<InformacjeOWersji> iws = new ArrayList<InformacjeOWersji>(); 
		try {
			
			// NOT EXISTS keeps an entry only when the pracownik_informacje_o_wersji join table has
			// no row pairing it with this employee. A row there marks the entry as read.
			Query query = this.getEntityManager().createNativeQuery("select i.* from informacje_o_wersji i where not exists (select k.informacje_o_wersji_id from pracownik_informacje_o_wersji k where k.informacje_o_wersji_id = i.id and k.pracownik_id = :pracownikId) order by i.wersja asc", InformacjeOWersji.class);
			query.setParameter("pracownikId", pracownikId);
			// Copying into iws means any exception here, including a failed cast, leaves the list
			// that is returned empty.
			iws.addAll((ArrayList<InformacjeOWersji>) query.getResultList());
			
			return iws;
			
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return iws;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return iws;
	}

	/**
	 * Lists all notes, newest version first; returns an empty list on a query error.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<InformacjeOWersji> znajdzWszystko() {
		List<InformacjeOWersji> iws = new ArrayList<InformacjeOWersji>(); 
		try {
			
			// JPQL over the entity, unlike the native SQL in the method above; it sorts the other
			// way, newest version first.
			Query query = this.getEntityManager().createQuery("select i from InformacjeOWersji i order by i.wersja desc");
			iws.addAll((ArrayList<InformacjeOWersji>) query.getResultList());
			
			return iws;
			
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return iws;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return iws;
	}
	
}
