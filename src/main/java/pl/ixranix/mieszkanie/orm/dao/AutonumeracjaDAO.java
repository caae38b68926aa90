package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;

/**
 * get() returns the first row read, or null when the table is empty or the query fails.
 */
public interface AutonumeracjaDAO extends GenericDAO<Autonumeracja, Integer> {
	
	/**
	 * Zwraca jeden rekord autonumeracji, ponieważ tabela 
	 * autonumeracji przechowuje tylko jeden rekord.
	 * 
	 * @return obiekt autonumeracji
	 */
	Autonumeracja get();

	/**
	 * Jeżeli autonumeracja ma przypisane id to obiekt istnieje w 
	 * bazie danych i wykonuje się metoda uaktualnij(). Jeżeli autonumeracja
	 * nie ma przypisanego id to wywoływana jest metoda zapisz().
	 * 
	 * @param auto obiekt autonumeracji
	 */
	void saveOrUpdate(Autonumeracja auto);

}
