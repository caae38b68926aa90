/*
 * Adds to the generic PozycjaDziennika access two ways to record an event, one taking raw Integer
 * codes and one taking Operacja and Obiekt values. It also adds a paged, filtered search and a
 * matching count.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

public interface PozycjaDziennikaDAO extends GenericDAO<PozycjaDziennika, Integer> {

	@Deprecated
	void zapiszZdarzenie(Integer typOperacji, Integer obiektId, Integer typObiektu, String opis); // TODO: Zlikwidować!

	List<PozycjaDziennika> znajdzPozycjeDziennika(Integer idPracownika, Date dataOd, Date dataDo, int wynikiOd, int wynikiDo);

	Long znajdzLiczbePozycjiDziennika(Integer idPracownika, Date dataOd, Date dataDo);

	void zapiszZdarzenie(PozycjaDziennika.Operacja operacja, PozycjaDziennika.Obiekt obiekt, Integer idObiektu, String opis);
}
