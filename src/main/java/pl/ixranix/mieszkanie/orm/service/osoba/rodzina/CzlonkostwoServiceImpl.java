/*
 * Changes Czlonkostwo records through CzlonkostwoDAO and writes a PozycjaDziennika journal entry
 * for each change. Deleting logs before the record is removed, while updating and saving log
 * afterwards. Leaving a family writes two entries: one for the previous membership and one for the
 * newly saved record.
 */
package pl.ixranix.mieszkanie.orm.service.osoba.rodzina;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.CzlonkostwoDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Service
public class CzlonkostwoServiceImpl implements CzlonkostwoService {

	@Autowired
	private CzlonkostwoDAO czlonkostwoDAO;

	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	@Override
	public void usun(Czlonkostwo czlonkostwo) {
		// The journal text names the family's maiden name when the membership has a family, and
		// otherwise the person's full name. A membership with neither set would throw here.
		if(czlonkostwo.getRodzina() != null){
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.CZLONKOSTWO, czlonkostwo.getId(), "Usunięcie wpisu o członkostwie w rodzinie " + czlonkostwo.getRodzina().getNazwiskoRodowe());
		} else{
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.CZLONKOSTWO, czlonkostwo.getId(), "Usunięcie wpisu o członkostwie dla osoby " + czlonkostwo.getOsoba().getImieNazwisko());
		}
		// The journal entry is written first, so it still uses the id of the record that is about
		// to be deleted.
		czlonkostwoDAO.usun(czlonkostwo);
	}

	/**
	 * Leaving a family never edits the old membership. It adds a new one on the given date, with
	 * no family, that points back to the previous one. If najnowszeCzlonkostwo returns null,
	 * stare.getId() throws.
	 */
	@Override
	public void opuszczajRodzine(Osoba osoba, LocalDate data) {
		// zdarzenie dla poprzedniego czlonkostwa
		Czlonkostwo stare = czlonkostwoDAO.najnowszeCzlonkostwo(osoba);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.CZLONKOSTWO, stare.getId(), "Proces opuszczania rodziny cz.1");

		// zapisz nowe
		Czlonkostwo nowe = new Czlonkostwo(data, osoba, null, null, stare);
		czlonkostwoDAO.zapisz(nowe);
		// This is logged only after zapisz, so the entry uses whatever id nowe holds once it has
		// been saved.
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.CZLONKOSTWO, nowe.getId(), "Proces opuszczania rodziny cz.2");
	}

	@Override
	public void uaktualnij(Czlonkostwo czlonkostwo) {
		// The record is updated first and logged second, so a failed update leaves no journal
		// entry.
		czlonkostwoDAO.uaktualnij(czlonkostwo);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.CZLONKOSTWO, czlonkostwo.getId(), "Zmiana parametrów członkostwa.");
	}

}
