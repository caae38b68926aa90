package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;

@Repository
@Service("kolejkaOmnibusDAO")
public class KolejkaOmnibusDAOImpl extends GenericDAOImpl<KolejkaOmnibus, Integer> implements KolejkaOmnibusDAO{
	
	private static final Logger log = LoggerFactory.getLogger(KolejkaOmnibusDAOImpl.class);

	/**
	 * Returns 0 for an empty queue; a failed count is passed on to the caller.
	 */
	@Override
	public Long iloscWpisowDoAktualizacji() {
		try {
			Query query = this.getEntityManager().createQuery("select count(*) from KolejkaOmnibus k");
			return (Long) query.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new Long(0);
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Replaces a queued entry having the same uuid with the new one. An entry with a null or empty
	 * uuid is never stored. When no entry has the uuid, NoResultException leads to a plain
	 * persist. Several matches throw NonUniqueResultException, which is passed on to the caller,
	 * so nothing is stored.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dodajWpis(KolejkaOmnibus wpisKolejki) {
		KolejkaOmnibus staryWpis = null;
		try {
			if(!StringUtils.isEmpty(wpisKolejki.getUuid())){
				Query query = this.getEntityManager().createQuery("select k from KolejkaOmnibus k where k.uuid = :uuid");
				query.setParameter("uuid", wpisKolejki.getUuid());
				
				staryWpis = (KolejkaOmnibus) query.getSingleResult();
				
				// The old entry is removed before the new one is persisted, so the uuid is not
				// queued twice.
				this.getEntityManager().remove(staryWpis);
				this.getEntityManager().persist(wpisKolejki);
				
			}
			
		} catch (NoResultException e) {
			this.getEntityManager().persist(wpisKolejki);
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * A bulk JPQL delete skips the persistence context, so KolejkaOmnibus instances already loaded
	 * stay managed.
	 */
	@Override
	public void usunWszystko() {
		try {
			Query query = this.getEntityManager().createQuery("delete from KolejkaOmnibus k");
			
			query.executeUpdate();
			
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<KolejkaOmnibus> znajdzWszystko() {
		try {
			Query query = this.getEntityManager().createQuery("select k from KolejkaOmnibus k");
			
			return (ArrayList<KolejkaOmnibus>) query.getResultList();
			
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<KolejkaOmnibus>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
