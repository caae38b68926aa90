/*
 * Stores and queries ZarzadcaAdministrator entities through the generic DAO base, adding
 * insert-or-update, lookup by the owning Zarzadca's id, case-insensitive name search and a
 * name-sorted full listing. Query failures are logged and swallowed: the two finders then return
 * an empty list, while znajdzWszystko returns null.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityResult;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.SqlResultSetMapping;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;

/**
 * Segment odpowiedzialny za przechowywanie zarządców podrzędnych wobec
 * zarządcy.
 *
 */
@SqlResultSetMapping(
		name="getZarzAdminZakres", 
		entities = @EntityResult(entityClass = ZarzadcaAdministrator.class)
)
@Repository(value = "zarzadcaAdministratorDAO")
public class ZarzadcaAdministratorDAOImpl extends GenericDAOImpl<ZarzadcaAdministrator, Integer>
		implements ZarzadcaAdministratorDAO {

	private static final Logger log = LoggerFactory.getLogger(ZarzadcaAdministratorDAOImpl.class);
	
	public ZarzadcaAdministratorDAOImpl() {
		super(ZarzadcaAdministrator.class);
	}

	@Override
	public boolean saveOrUpdate(ZarzadcaAdministrator zarzAdmin) {
		// A null argument returns false with no database call; a null id means a new row saved
		// through zapisz (true), otherwise the existing row goes through uaktualnij (false).
		if (zarzAdmin != null) {
			if (zarzAdmin.getId() == null) {
				zapisz(zarzAdmin);
				return true;
			} else {
				uaktualnij(zarzAdmin);
				return false;
			}

		}
		return false;
	}

	@Override
	public List<ZarzadcaAdministrator> findDlaZarzadcy(Integer idZarzadcy) {
		// Starting from an empty list means a failed query returns empty rather than null; matches
		// are ordered by nazwa ascending.
		List<ZarzadcaAdministrator> zarzAdminList = new ArrayList<>();
		try {
			Query query = getEntityManager()
					.createQuery("select z from ZarzadcaAdministrator z where z.zarzadca.id = :id order by z.nazwa asc");
			query.setParameter("id", idZarzadcy);
			zarzAdminList = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zarzAdminList;
	}

	@Override
	public List<ZarzadcaAdministrator> findByName(String nazwa) {
		List<ZarzadcaAdministrator> zarzAdminList = new ArrayList<>();
		try {
			// The argument is bound as given, so callers supply any LIKE wildcards: "%bud%"
			// matches "Spoldzielnia Budowa" whatever the case, while "bud" alone matches only a
			// name equal to it when case is ignored.
			String s = "select z from ZarzadcaAdministrator z where upper(z.nazwa) like upper(:nazwa) order by z.nazwa";
			Query query = getEntityManager().createQuery(s);
			query.setParameter("nazwa", nazwa);
			zarzAdminList.addAll((ArrayList) query.getResultList());
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zarzAdminList;
	}
	
	@Override
	public List<ZarzadcaAdministrator> znajdzWszystko(){
		// Unlike the two finders above, this stays null when the query fails, so callers must tell
		// a failure apart from an empty table.
		List<ZarzadcaAdministrator> zarzadcy = null;
		try {
			Query query = getEntityManager().createQuery("select z from ZarzadcaAdministrator z order by z.nazwa asc");
			zarzadcy = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zarzadcy;
	}

}
