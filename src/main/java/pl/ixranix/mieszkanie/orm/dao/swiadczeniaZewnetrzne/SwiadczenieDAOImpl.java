/*
 * Runs JPQL queries through the entity manager that GenericDAOImpl provides. They return
 * Swiadczenie lists either for one beneficiary or by an overlap test over OkresSwiadczenia rows.
 */
package pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne;

import java.time.LocalDate;
import java.util.List;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.KodSwiadczenia;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;

@Repository
public class SwiadczenieDAOImpl extends GenericDAOImpl<Swiadczenie, Integer> implements SwiadczenieDAO {
	
	public SwiadczenieDAOImpl() {
		super(Swiadczenie.class);
	}

	@Override
	public List<Swiadczenie> swiadczenia(Osoba osoba) {
		// Matches on entity equality of beneficjent; a person with no benefits gets an empty list.
		String sql = "SELECT s FROM Swiadczenie s WHERE s.beneficjent = :osoba";
		return getEntityManager().createQuery(sql, Swiadczenie.class).setParameter("osoba", osoba)
				.getResultList();
	}

	@Override
	public List<Swiadczenie> swiadczeniaZUSAktywneWOkresie(LocalDate dataOd, LocalDate dataDo) {
		// A period overlaps the range when it starts no later than dataDo and ends no earlier than
		// dataOd, and a null start or end counts as open. For example, a period from day 10 with
		// no end matches the range day 1 to day 15. Only periods coded
		// SWIADCZENIE_UZUPELNIAJACE_ZUS count, and DISTINCT folds a benefit with several matching
		// periods into one result.
		String sql = "SELECT DISTINCT s FROM OkresSwiadczenia o JOIN o.swiadczenie AS s WHERE ( o.dataPoczatku IS NULL OR o.dataPoczatku <= :dataDo ) AND ( o.dataKonca IS NULL OR o.dataKonca >= :dataOd ) AND o.kodSwiadczenia = :kodSwiadczenia ";
		return getEntityManager().createQuery(sql, Swiadczenie.class)
		.setParameter("dataOd", dataOd)
		.setParameter("dataDo", dataDo)
		.setParameter("kodSwiadczenia", KodSwiadczenia.SWIADCZENIE_UZUPELNIAJACE_ZUS).getResultList();
	}
}
