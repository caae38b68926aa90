package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;

/**
 * Interfejs używany przy komunikacji z bazą danych obsługujący zarządców
 * wspólnot lub spółdzielni mieszkaniowych
 *
 */
public interface ZarzadcaDAO extends GenericDAO<Zarzadca, Integer>{
	
	/**
	 * Metoda zwraca liczbę zarządców
	 */
	long countZarzadcy();

	/**
	 * Returns each manager named in positions of the given list once, sorted by name. Returns null
	 * on a query error.
	 */
	List<Zarzadca> findWszystkichZListy(Integer idListy);
	
	/**
	 * Metoda wykonuje szukanie obiektu zarządcy wedlug posiadanej nazwy i adresu.
	 *
	 * @param zarzadca
	 * 	zarządca do wyszukania
	 * @return zwrócona lista zarządców
	 */
	List<Zarzadca> findByQuery(Zarzadca zarzadca);
	
	/**
	 * Same filters as findByQuery, but every text field must match at its start, ignoring case,
	 * not anywhere.
	 */
	List<Zarzadca> findPodobneByQuery(Zarzadca zarzadca);
	
	/**
	 * Metoda odpowiedzialna za znalezienie zarządcy na podstawie podanych argumentów:
	 * nazwy, miejscowości, ulicy, numeru domu i numeru lokalu.
	 * @param zarzadca
	 * 	zarządca do wyszukania
	 * @return lista znalezionych zarządców
	 */
	List<Zarzadca> znajdzPoAtrybutach(Zarzadca zarzadca);
	
	/**
	 * Metoda odpowiedzialna za zwrócenie zarządców i ich adresów.
	 * @param resultsNumber ilość wyników do wczytania
	 * @param skip przesunięcie wczytania w stosunku do początku tabeli z bazy danych
	 * @param sort wartość wskazująca na parametr, po którym obecnie sortowane są wyniki. Potrzebne do formułowania zapytania.
	 * Jeśli równe <b>null</b>, wyniki są sortowane według nazwy
	 * @return zwrócona lista zarządców
	 */
	List<Zarzadca> findZakres(long resultsNumber, long skip, Integer sort);
	
	/**
	 * Metoda zapisuje zarządcę w bazie, jeśli zarządca jest nowy, lub
	 * aktualizuje zarządcę jeśli zarządcę taki istnieje. Jesli zarządca zostanie
	 * utrwalony, a nie jest zmieniony, wynikiem metody będzie <b>true</b>, zaś
	 * jesli dojdzie do zmiany danych, zwracana wartość będzie <b>false</b>.
	 * 
	 * @param zarz
	 * @return <b>true</b> jesli nowy zarządca został utrwalony, <b>false</b>
	 *         jesli jest podejmowana próba zmiany daynch istniejącego zarządcy.
	 */
	boolean saveOrUpdate(Zarzadca zarz);

}
