/*
 * Extends the generic Swiadczenie data access with two lookups: every benefit of one person, and
 * the benefits whose periods overlap a date range.
 */
package pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;

public interface SwiadczenieDAO extends GenericDAO<Swiadczenie, Integer> {

	List<Swiadczenie> swiadczenia(Osoba osoba);

	List<Swiadczenie> swiadczeniaZUSAktywneWOkresie(LocalDate dataOd, LocalDate dataDo);
}
