package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;

/**
 * All counts take the id of the referenced row, or a poczta name. The implementation returns null
 * rather than zero when the query throws, so callers must handle null.
 */
public interface AdresDAO extends GenericDAO<Adres, Integer> {
	
	/**
	 * Zwraca liczbę adresów, które mają przypisaną ulicę w
	 * tabeli ulica o podanym id.
	 * 
	 * @param id id ulicy
	 * @return liczba adresów dla ulicy
	 */
	Long countAdresByUlicaId(Integer id);
	
	/**
	 * Zwraca liczbę adresów, które mają przypisaną miejscowość w
	 * tabeli miejscowość o podanym id.
	 * 
	 * @param id id miejscowości
	 * @return liczba adresów dla miejscowości
	 */
	Long countAdresByMiejscowoscId(Integer id);
	
	/**
	 * Zwraca liczbę adresów, które mają przypisaną gminę w
	 * tabeli gmina o podanym id.
	 * 
	 * @param id id gminy
	 * @return liczba adresów dla gminy
	 */
	Long countAdresByGminaId(Integer id);
	
	/**
	 * Zwraca liczbę adresów, które mają przypisane województwo w
	 * tabeli województwo o podanym id.
	 * 
	 * @param id id województwa
	 * @return liczba adresów dla województwa
	 */
	Long countAdresByWojewodztwoId(Integer id);
	
	/**
	 * Zwraca liczbę adresów, które mają przypisaną pocztę o
	 * podanej nazwie.
	 * 
	 * @param nazwa nazwa poczty
	 * @return liczba adresów dla poczty
	 */
	Long countAdresByPocztaNazwa(String nazwa);
	
	/**
	 * Jeżeli adres posiada wartość id to aktualizuje dany adres,
	 * w przeciwnym wypadku zapisuje nowy adres do bazy danych.
	 * 
	 * @param adr adres do zapisania lub uaktualnienia
	 */
	void saveOrUpdate(Adres adr);

}
