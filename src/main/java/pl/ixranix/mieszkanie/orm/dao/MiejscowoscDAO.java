package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;

/**
 * Interfejs klasy DAO dla Miejscowości
 * 
 */
public interface MiejscowoscDAO extends GenericDAO<Miejscowosc, Integer> {

	/** zwraca liczbę wszystkich miejscowosci w bazie */
	long countMiejscowosci();

	/** zwraca zakres miejscowosci */
	List<Miejscowosc> findZakres(long resultsNumber, long skip);

	/** wyszukuje miasta których nazwa pasuje do przkazanej nazwy */
	List<Miejscowosc> findByQuery(String nazwa);

	/** zapisz/aktualizuj miejscowosc */
	boolean saveOrUpdate(Miejscowosc miejscowosc);

	/** znajduje miasto o przkazanej nazwie */
	Miejscowosc findByName(String nazwa);
}
