package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;

/**
 * Name matching ignores case and treats % and _ in the argument as wildcards. The paged list and
 * findByQuery share the upper-cased name order.
 */
public interface BankDAO extends GenericDAO<Bank, Integer>{
	
	/**
	 * Zwraca liczbę banków w bazie.
	 * 
	 * @return liczba banków
	 */
	long countBanki();
	
	/**
	 * Metoda zwraca listę banków z podanego zakresu.
	 * 
	 * @param resultsNumber ilość wyników
	 * @param skip od którego wpisu zacząć
	 * @return lista banków
	 */
	List<Bank> findZakres(final long resultsNumber, final long skip);

	/**
	 * Metoda wyszukuje banki o nazwie równej ciągowi nazwa
	 * lub zaczynającej się od ciągu nazwa.
	 * 
	 * @param nazwa ciąg znaków
	 * @return lista banków
	 */
	List<Bank> findByQuery(String nazwa);

	/**
	 * Jeżeli bank istnieje wykonuje update, w przeciwnym razie
	 * wykonuje insert do bazy danych (o ile nie ma już banku o tej nazwie).
	 * 
	 * @param b bank do zapisania lub modyfikacji
	 * @return true jeżeli bank nie miał przypisanego id, false w pozostałych przypadkach
	 */
	boolean saveOrUpdate(Bank b);

	/**
	 * Znajduje bank o nazwie równej nazwa.
	 * 
	 * @param nazwa ciąg znaków
	 * @return zwraca obiekt Bank lub null jeżeli nie znalazł tekstu
	 */
	Bank findByName(String nazwa);
}
