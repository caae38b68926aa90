package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * Decisions have both an integer id and a separate uuid. aktualizujUUID changes the uuid and
 * ustawDirty looks a decision up by uuid.
 */
public interface DecyzjaDAO extends GenericDAO<Decyzja, Integer> {
	
	/**
	 * Metoda znajduje decyzje wyplat w okresie od-do dla podanych 
	 * w tablicach pracownikIds, szablonIds i statusIds.
	 * 
	 * @param dataOd data od
	 * @param dataDo data do
	 * @param pracownikIds tablica id pracowników
	 * @param szablonIds tablica id szablonów
	 * @param statusIds tablica id statusów
	 * @return lista decyzji
	 */
	public List<Decyzja> findDecyzjeWgParametrow(Date dataOd, Date dataDo, Integer[] pracownikIds, 
			Integer[] szablonIds, Integer[] statusIds);
	
	/**
	 * Zlicza decyzje w bazie, które są przypisane do pracownika
	 * o podanym id.
	 * 
	 * @param id id pracownika
	 * @return liczba decyzji
	 */
	Long countDecyzjaByPracownikId(Integer id);
	
	/**
	 * Zlicza decyzje w bazie o podanym numerze.
	 * 
	 * @param numer numer
	 * @return liczba decyzji
	 */
	Long countDecyzjaByNumer(String numer);
	
	/**
	 * Zlicza decyzje, których poprzednia decyzja ma podane id.
	 * 
	 * @param decyzjaId id poprzedniej decyzji
	 * 
	 * @return liczba decyzji
	 */
	Long countByPoprzedniaDecyzjaId(Integer decyzjaId);
	
	/**
	 * Znajduje decyzje o określonych statusach.
	 * 
	 * @return lista decyzji
	 */
	List<Decyzja> findAktywne(int[] statusy);
	
	/**
	 * Metoda wyszukuje decyzje w danym rozliczeniu na podstawie
	 * podanego tekstu.
	 * 
	 * @param rozliczenie lista (rozliczenie)
	 * @param text szukany tekst
	 * @return listę decyzji
	 */
	List<Decyzja> find(Lista rozliczenie, String text);
	
	/**
	 * Zwraca liczbę decyzji, które zawierają szablon.
	 * 
	 * @param id id szablonu
	 * @return liczba decyzji
	 */
	Long countDecyzjeBySzablonId(Integer id);
	
	/**
	 * Zwraca listę decyzji w okresie od daty datafrom do datato, dla decyzji
	 * których szablon i pracownik posiada podane id.
	 * 
	 * @param datafrom data poczatkowa
	 * @param datato data końcowa
	 * @param szablonId id szablonu decyzji
	 * @param gradId id pracownika
	 * @return lista decyzji
	 */
	List<Decyzja> findDecyzjaWOkresie(Date datafrom, Date datato, 
			Integer szablonId, Integer gradId);
	
	/**
	 * Zwraca listę wszystkich decyzji w okresie od daty datafrom do datato
	 * 
	 * @param datafrom data poczatkowa
	 * @param datato data końcowa
	 * @return lista decyzji
	 */
	List<Decyzja> findWszystkieDecyzjaWOkresie(Date datafrom, Date datato);
	
	/**
	 * Takes the Wniosek entity, whereas findNajnowszaDlaWniosku takes only its id.
	 */
	List<Decyzja> findWstrzymaneDecyzjeDlaWniosku(Wniosek wniosek);
	
	List<Decyzja> findWszystkieDecyzjeDlaWniosku(Wniosek wniosek);
	
	List<Decyzja> findByNumer(String numer);
	
	/**
	 * Unlike findAktywne, this takes no status list.
	 */
	List<Decyzja> findOczekujace();
	
	Decyzja findNajnowszaDlaWniosku(Integer wniosekId);
	
	List<Decyzja> znajdzPoId(List<Integer> ids);
	
	List<Decyzja> znajdzDlaOsoby(Integer osobaId);
	
	/**
	 * Metoda ustawia decyzji o podanym id nowy UUID.
	 * 
	 * @param decyzjaId id decyzji
	 * @param uuid nowy uuid do zapisania dla decyzji
	 */
	void aktualizujUUID(Integer decyzjaId, String uuid);
	
	/**
	 * The count pairs with znajdzDecyzjeDoAktualizacjiIndeksu, which takes a start value.
	 */
	Long countDecyzjeDoAktualizacjiIndeksu();
	
	List<Decyzja> znajdzDecyzjeDoAktualizacjiIndeksu(Integer start);
	
	/**
	 * Applies to all decisions, not to a single uuid as ustawDirty does.
	 */
	void ustawWszystkieNaOmnibusDirty();
	
	void ustawDirty(String uuid, boolean dirty);
	
	Decyzja znajdzPodIdFetch(Integer id);
}
