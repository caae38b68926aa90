package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;

/**
 * Segment odpowiedzialny za przechowywanie zarządców podrzędnych wobec
 * zarządcy.
 *
 */
public interface ZarzadcaAdministratorDAO extends GenericDAO<ZarzadcaAdministrator, Integer>{
	/**
	 * Metoda zapisuje zarządcę w bazie, jeśli zarządca jest nowy, lub
	 * aktualizuje zarządcę jeśli zarządcę taki istnieje. Jesli zarządca zostanie
	 * utrwalony, a nie jest zmieniony, wynikiem metody będzie <b>true</b>, zaś
	 * jesli dojdzie do zmiany danych, zwracana wartość będzie <b>false</b>.
	 * 
	 * @param zarzAdmin
	 * @return <b>true</b> jesli nowy zarządca został utrwalony, <b>false</b>
	 *         jesli jest podejmowana próba zmiany daynch istniejącego zarządcy.
	 */
	boolean saveOrUpdate(ZarzadcaAdministrator zarzAdmin);

	/**
	 * Metoda pobiera listę wszystkich zarządców dla wskazanego zarządcy
	 * 
	 * @param idZarzadcy
	 * @return lista zarządców
	 */
	List<ZarzadcaAdministrator> findDlaZarzadcy(Integer idZarzadcy);

	/**
	 * Metoda znajduje nazwy zarządców podobnych do przesłanej nazwy
	 * 
	 * @param nazwa
	 * @return lista znalezionych zarządców
	 */
	List<ZarzadcaAdministrator> findByName(String nazwa);
}
