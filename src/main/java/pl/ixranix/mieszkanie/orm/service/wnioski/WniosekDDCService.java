package pl.ixranix.mieszkanie.orm.service.wnioski;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.WNIOSEK;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDDCDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Saves and deletes the rent supplement application (DDC) attached to a housing application.
 * Journal entries are written against the housing application.
 */
@Service("wniosekDDCService")
@Transactional
public class WniosekDDCService {

	private static final String OPIS = "wniosek o dodatek do czynszu";

	@Autowired
	private WniosekDDCDAO wniosekDDCDAO;
	@Autowired
	private ParametrService parametrService;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	/**
	 * A new supplement (no id) is inserted, an existing one is updated. Parameters are fixed from
	 * the housing application's date when the supplement has none yet.
	 */
	public void zapisz(WniosekODodatekDoCzynszu wniosek) {
		Wniosek wniosekMieszkaniowy = wniosek.getWniosek();
		if (wniosek.getParametry() == null) {
			wniosek.setParametry(parametrService.getParametryDDC(LocalDates.from(wniosekMieszkaniowy.getDataDnia())));
		}
		if (wniosek.getId() == null) {
			wniosekDDCDAO.zapisz(wniosek);
			wniosekMieszkaniowy.setWniosekDDC(wniosek);
			pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, WNIOSEK, wniosekMieszkaniowy.getId(), OPIS);
		} else {
			wniosekDDCDAO.uaktualnij(wniosek);
			pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, WNIOSEK, wniosekMieszkaniowy.getId(), OPIS);
		}
	}

	/**
	 * Removes the supplement of the given housing application; without one nothing happens. The
	 * link is cleared first, otherwise the cascade from the housing application would save the
	 * supplement again.
	 */
	public void usun(Wniosek wniosekMieszkaniowy) {
		WniosekODodatekDoCzynszu wniosek = wniosekMieszkaniowy.getWniosekDDC();
		if (wniosek != null) {
			wniosekMieszkaniowy.setWniosekDDC(null);
			wniosekDDCDAO.usun(wniosek);
			pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, WNIOSEK, wniosekMieszkaniowy.getId(), OPIS);
		}
	}
}
