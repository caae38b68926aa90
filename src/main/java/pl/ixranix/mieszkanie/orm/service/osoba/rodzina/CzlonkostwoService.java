/*
 * Declares the operations for removing, updating and ending a person's family membership
 * (Czlonkostwo), with each change meant to be journalled.
 */
package pl.ixranix.mieszkanie.orm.service.osoba.rodzina;

import java.time.LocalDate;

import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;

public interface CzlonkostwoService {
	void usun(Czlonkostwo czlonkostwo);
	
	/**
	 * Metoda wywołująca opuszczenie rodziny przez osobę
	 */
	void opuszczajRodzine(Osoba selected, LocalDate data);

	void uaktualnij(Czlonkostwo czlonkostwo);
}
