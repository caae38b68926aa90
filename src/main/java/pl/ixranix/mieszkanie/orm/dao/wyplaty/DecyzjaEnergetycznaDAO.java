/*
 * Declares queries for DecyzjaEnergetyczna: by Osoba as an entity or an id, by WniosekEnergetyczny
 * with or without ordering by nr, for flagged and for all rows, by numer as a substring or an
 * exact match, and by Guava date ranges over przyznanyOd or dataUtworzenia.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface DecyzjaEnergetycznaDAO extends GenericDAO<DecyzjaEnergetyczna, Integer> {
	List<DecyzjaEnergetyczna> znajdzDlaOsoby(Osoba osoba);
	List<DecyzjaEnergetyczna> znajdzDlaOsoby(Integer osobaId);
	List<DecyzjaEnergetyczna> znajdzDlaWniosku(WniosekEnergetyczny wniosek);
	List<DecyzjaEnergetyczna> findOczekujace();
	List<DecyzjaEnergetyczna> findAll();
	List<DecyzjaEnergetyczna> findByNumerWyszukiwanie(String numer);
	List<DecyzjaEnergetyczna> findByNumerWalidacja(String numer);
	List<DecyzjaEnergetyczna> znajdz(Range<LocalDate> zakres);
	List<DecyzjaEnergetyczna> utworzoneDecyzje(Range<LocalDate> zakres);

    List<DecyzjaEnergetyczna> decyzjeDlaWnioskuOrderByNr(WniosekEnergetyczny wniosek);
}
