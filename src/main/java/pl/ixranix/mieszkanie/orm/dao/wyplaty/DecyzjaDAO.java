/*
 * Declares the query contract for Decyzja entities on top of the generic DAO. Lookups filter by a
 * date period combined either with the sets wybraneJedn, wybraneKategorie and
 * wybraneRodzajePrawaPomocy or with integer arrays, and also by numer in several variants, by
 * Wniosek, by Osoba with a date, and by lists of ids. Counting methods take a pracownik id, a
 * numer, a poprzednia decyzja id or a szablon id. Further methods set a UUID or dirty flags, count
 * or list rows for index updates, and report created decisions for a period as raw Object arrays.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.Date;
import java.util.List;
import java.util.Set;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface DecyzjaDAO extends GenericDAO<Decyzja, Integer>
{
	List<Decyzja> findDecyzjeWgParametrow(Date dataOd, final Date dataDo, Set<Integer> wybraneJedn, Set<Integer> wybraneKategorie, Set<Integer> wybraneRodzajePrawaPomocy);
	List<Decyzja> findDecyzjeWgParametrow(Date dataOd, Date dataDo, Integer[] rodzajeDecyzji, Integer[] sposobyWyplat, Integer[] sposobyWyplatZarz);
	Long countDecyzjaByPracownikId(Integer pracownik);
	Long countDecyzjaByNumer(String numer);
	Long countByPoprzedniaDecyzjaId(Integer decId);
	List<Decyzja> findAktywne( int idsWniosku[]);
	List<Decyzja> find(Lista lista, String nazwiskoLubNumer);
	Long countDecyzjeBySzablonId(Integer id);
	List<Decyzja> findDecyzjaWOkresie(Date dataOd, Date dataDo, Integer sean, Integer wlasciciel);
	List<Decyzja> findWszystkieDecyzjaWOkresie(Date dataOd, Date dataDo);
	List<Decyzja> findWstrzymaneDecyzjeDlaWniosku(Wniosek wniosek);
	List<Decyzja> findWszystkieDecyzjeDlaWniosku(Wniosek wniosek);
	List<Decyzja> findByNumer( String numer );
	List<Decyzja> findOczekujace();
	Decyzja findNajnowszaDlaWniosku(Integer id);
	List<Decyzja> znajdzPoId(List<Integer> id);
	List<Decyzja> znajdzDlaOsoby(Integer osobaId);
	void aktualizujUUID(Integer id, String uuid);
	Long countDecyzjeDoAktualizacjiIndeksu();
	List<Decyzja> znajdzDecyzjeDoAktualizacjiIndeksu(Integer maxResults);
	void ustawWszystkieNaOmnibusDirty();
	void ustawDirty(String uuid, boolean dirty);
	Decyzja znajdzPodIdFetch(Integer id);
	List<Object[]> raportUtworzonychDecyzji(Date dataOd, Date dataDo);
	List<Decyzja> znajdzAktualneDecyzje( Osoba osoba, Date data );
	List<Decyzja> znajdzAktualneDecyzjeDoDodatkuEnergetycznego( Osoba osoba, Date data );
	List<Decyzja> findAll();
	List<Decyzja> znajdzAktualneDecyzjeDoDodatkuEnergetycznegoPlus31Dni(Osoba osoba, Date data);
	List<Decyzja> decyzjeZTymNumerem(String numer);

	List<Decyzja> findByNumerWyszukiwanie(String numer);

    List<Decyzja> decyzjeDlaWnioskuOrderByNr(Wniosek wniosek);
}
