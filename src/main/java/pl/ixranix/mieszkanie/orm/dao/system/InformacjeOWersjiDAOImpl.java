/*
 * Reads InformacjeOWersji rows in two ways. A native SQL query picks the entries that have no link
 * row in pracownik_informacje_o_wersji for one employee, in ascending wersja order. znajdzWszystko
 * replaces the generic version and lists every entry by descending wersja. Both methods fill a new
 * ArrayList and return it even when the query fails.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;

@Repository("informacjeOWersjiDAO")
public class InformacjeOWersjiDAOImpl extends GenericDAOImpl<InformacjeOWersji, Integer> implements InformacjeOWersjiDAO {

	private static final Logger log = LoggerFactory.getLogger(InformacjeOWersjiDAOImpl.class);

	public InformacjeOWersjiDAOImpl() {
		super(InformacjeOWersji.class);
	}

	@Override
	public List<InformacjeOWersji> getNieodczytaneInformacjeDlaPracownika(Integer pracownikId) {
		// Created before the try so every catch branch can return it; it stays empty if the query
		// adds no rows.
		List<InformacjeOWersji> informacje = new ArrayList<InformacjeOWersji>();

		try {
			// NOT EXISTS keeps an entry only when no pracownik_informacje_o_wersji row pairs its
			// id with this employee. For example, entries 1, 2 and 3 with link rows for 1 and 3
			// give only entry 2.
			Query query = getEntityManager()
					.createNativeQuery("select i.* "
							+ "from informacje_o_wersji i "
							+ "where not exists (select k.informacje_o_wersji_id "
							+ "from pracownik_informacje_o_wersji k "
							+ "where k.informacje_o_wersji_id = i.id "
							+ "and k.pracownik_id = :pracownikId) "
							+ "order by i.wersja asc", InformacjeOWersji.class);
			query.setParameter("pracownikId", pracownikId);

			informacje.addAll((ArrayList) query.getResultList());
			return informacje;

		} catch (NoResultException e) {
			log.debug("Brak wyników");

			return informacje;

		} catch (Exception e) {
			log.error("Błąd zapytania sql.", e);
			e.printStackTrace();
			// Any failure other than NoResultException is logged and gives an empty list, so callers
			// always see a list.
			return informacje;
		}
	}

	@Override
	public List<InformacjeOWersji> znajdzWszystko() {
		// Same shape as the lookup above, but with the newest wersja first, no per-employee
		// filter, and failures likewise turned into an empty list.
		List<InformacjeOWersji> informacje = new ArrayList<InformacjeOWersji>();
		try {
			Query query = getEntityManager()
					.createQuery("select i from InformacjeOWersji i order by i.wersja desc");

			informacje.addAll((ArrayList) query.getResultList());

			return informacje;

		} catch (NoResultException e) {
			log.debug("Brak wyników");

			return informacje;

		} catch (Exception e) {
			log.error("Błąd zapytania sql.", e);
			e.printStackTrace();
			return informacje;
		}
	}
}
