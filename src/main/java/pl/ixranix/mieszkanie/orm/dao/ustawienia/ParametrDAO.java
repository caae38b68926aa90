package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

public interface ParametrDAO extends GenericDAO<Parametr, Integer>
{
	/**
	 * Metoda zweraca wartość parametru, podając jego kod. Parametry mogą
	 * mieć wersje historyczne, więc metoda zwraca parametr na podstawie podanej
	 * daty.
	 * 
	 * @param kod kod parametru
	 * @param naDzien data, dla której ma być zwrócona wersja parametru
	 * @return wersja parametru dla daty
	 */
	Parametr findByKodSingle(Integer kod, Date naDzien);
	/**
	 * Metoda zweraca wartość parametru, podając jego kod. Parametry mogą
	 * mieć wersje historyczne, więc metoda zwraca parametr na podstawie podanej
	 * daty.
	 * 
	 * @param kod kod parametru
	 * @param naDzien data, dla której ma być zwrócona wersja parametru
	 * @return wersja parametru dla daty
	 */
	Parametr findByKodSingle(Parametr.Kod kod, LocalDate naDzien);
	/**
	 * Same lookup as findByKodSingle with a Kod, but the date is converted through LocalDates.
	 */
	Parametr znajdzPoKodzie(Parametr.Kod kod, LocalDate naDzien);
	boolean saveOrUpdate(Parametr par);
	List<Parametr> findByKodList(Integer kod);
	List<Parametr> findByNazwa(String nazwa, Integer kod);
	/**
	 * Removes the given version and every later version of the same kod.
	 */
	void usunNieaktualne(Parametr parametr);
	/**
	 * Returns one version per kod, keyed by kod.
	 */
	Map<Integer, Parametr> znajdz(Date naDzien);
	/**
	 * Returns the highest stored value for POWOD_ODMOWY_UZYTKOWNIKA, or 99 when there is none.
	 */
	BigDecimal ostatniPowodOdmowy();
}
