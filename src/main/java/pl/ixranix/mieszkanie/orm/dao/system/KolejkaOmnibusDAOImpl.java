/*
 * Manages the KolejkaOmnibus table as a queue through JPQL. It counts entries, stores an entry in
 * place of any row with the same uuid, deletes every row in bulk and lists all rows.
 * NoResultException is treated as an empty outcome. Any other failure is logged and rethrown
 * wrapped in RuntimeException.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;

@Repository("kolejkaOmnibusDAO")
public class KolejkaOmnibusDAOImpl extends GenericDAOImpl<KolejkaOmnibus, Integer> implements KolejkaOmnibusDAO {

	private static final Logger log = LoggerFactory.getLogger(KolejkaOmnibusDAOImpl.class);

	public KolejkaOmnibusDAOImpl() {
		super(KolejkaOmnibus.class);
	}

	public Long iloscWpisowDoAktualizacji() {
		try {
			Query query = getEntityManager()
					.createQuery("select count(*) from KolejkaOmnibus k");

			// count(*) always yields exactly one row, so this returns zero for an empty queue, and
			// any query error is passed on to the caller.
			return (Long) query.getSingleResult();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

			return new Long(0l);

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void dodajWpis(KolejkaOmnibus wpisKolejki) {
		KolejkaOmnibus staryWpis = null;
		try {
			// An entry with a null or empty uuid is skipped and nothing is persisted for it.
			if (!StringUtils.isEmpty(wpisKolejki.getUuid())) {
				Query query = getEntityManager()
						.createQuery("select k from KolejkaOmnibus k where k.uuid = :uuid");

				query.setParameter("uuid", wpisKolejki.getUuid());

				// When no row has this uuid this throws NoResultException, and the catch below
				// persists the new entry instead. More than one matching row throws a different
				// exception, which ends as a RuntimeException.
				staryWpis = (KolejkaOmnibus) query.getSingleResult();

				// The old row is removed before the new entry is persisted, so afterwards only the
				// new entry holds this uuid.
				getEntityManager().remove(staryWpis);

				getEntityManager().persist(wpisKolejki);
			}

		} catch (NoResultException e) {
			getEntityManager().persist(wpisKolejki);
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void usunWszystko() {
		try {
			Query query = getEntityManager()
					.createQuery("delete from KolejkaOmnibus k");

			// A bulk JPQL delete of every row; the affected-row count that executeUpdate returns
			// is not used.
			query.executeUpdate();

		} catch (NoResultException e) {
			log.debug("Brak wyników");

		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public List<KolejkaOmnibus> znajdzWszystko() {
		try {
			Query query = getEntityManager()
					.createQuery("select k from KolejkaOmnibus k");

			// Query failures here are rethrown rather than turned into an empty list.
			return (ArrayList) query.getResultList();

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
