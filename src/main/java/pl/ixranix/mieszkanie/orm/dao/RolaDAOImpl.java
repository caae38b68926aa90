/*
 * Role persistence on the generic DAO: a case-insensitive exact name count, and a save that builds
 * a fresh managed Rola for new roles and passes existing ones to uaktualnij.
 */
package pl.ixranix.mieszkanie.orm.dao;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;

@Service("rolaDAO")
@Repository
public class RolaDAOImpl extends GenericDAOImpl<Rola, Integer> implements RolaDAO {
	private static final Logger log = LoggerFactory.getLogger(RolaDAOImpl.class);

	@Override
	public Long countByName(String nazwa) {

		// Left null when the query fails. A successful count is a Long, zero when no name matches.
		Long iloscRol = null;

		try {

			String sql = "SELECT count(r) FROM Rola r WHERE UPPER(r.nazwa) = UPPER(:nazwa)";

			Query query = getEntityManager().createQuery(sql);
			query.setParameter("nazwa", nazwa);
			iloscRol = (Long) query.getSingleResult();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return iloscRol;
	}

	@Override
	public void saveOrUpdate(Rola rola) {
		if(rola != null) {
			if(rola.getId() == null) {
				// The new role copies only nazwa and opis. The caller's rola object is not
				// persisted and does not get the generated id.
				Rola nRola = new Rola();
				try {
					
					nRola.setNazwa(rola.getNazwa());
					nRola.setOpis(rola.getOpis());
					getEntityManager().persist(nRola);
					// Each permission is pointed at the managed nRola before the collection is
					// attached. A null collection fails here and is rethrown.
					for (UprawnienieRola ur: rola.getUprawnieniaRole()){
						ur.setRola(nRola);
					}
					nRola.setUprawnieniaRole(rola.getUprawnieniaRole());
				} catch (NoResultException e) {
					log.debug("Brak wyników");
				} catch (Exception e) {
					// Errors are logged and passed on to the caller.
					log.error("Błąd zapytania sql.");
					e.printStackTrace();
					if (e instanceof RuntimeException) throw (RuntimeException) e;
					throw new RuntimeException(e);
				}

			} else {
				uaktualnij(rola);
			}
		}
	}

}
