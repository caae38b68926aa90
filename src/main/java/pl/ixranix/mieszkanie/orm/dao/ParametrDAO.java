package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

/**
 * Interfejs dla parametrycznej encji Parametr
 * 
 */
public interface ParametrDAO extends GenericDAO<Parametr, Integer> {

	/** zapisz lub aktualizuj */
	boolean saveOrUpdate(Parametr parametr);

	/** zwraca wszystkie parametry spełniające kryterium */
	List<Parametr> findByKodList(Integer kod);

	/** zwraca pojedynczy parametr spełniajacy kryterium */
	Parametr findByKodSingle(Integer kod, Date data);

	/** zwraca parametry o zadanym <b>kodzie</b> i <b>nazwie</b> */
	List<Parametr> findByNazwa(String nazwa, Integer kod);

	/** usuwanie nieaktualnych parametrów baza danych */
	void usunNieaktualne(Parametr parametr);

}
