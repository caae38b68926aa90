package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;

/**
 * Persistence of list positions (PozycjaListy) keyed by Integer id. The boxed Long and Double
 * return types allow null.
 * The period sums and counts (countIloscRodzin .. countPozycjeByZarzadca) take paid positions
 * (status ZREALIZOWANO) whose dataDnia lies in the closed range dataOd..dataDo; wyplataZa is a
 * WyplataZa code and also takes positions of lists paying a part of it (3 takes 1, 2 and 3).
 */
public interface PozycjaListyDAO extends GenericDAO<PozycjaListy, Integer> {
	
	List<PozycjaListy> findByIdOsobyIStatus(Integer idOsoby, Integer status);
	
	void saveOrUpdate(PozycjaListy pozycja);
	
	Long countIloscRodzin(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa);
	
	Double sumKwota(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa);
	
	Long countPozycje(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa);
	
	/**
	 * Unlike the methods around it, this count takes no wyplataZa filter.
	 */
	Long countIloscRodzinByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy);
	
	Double sumKwotaByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer wyplataZa);
	
	Long countPozycjeByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer wyplataZa);
	
	/**
	 * Paid amount (status ZREALIZOWANO) of the person's positions dated in dataOd..dataDo; 0.0 when
	 * there is none.
	 */
	Double sumujWyplatyDlaOsobyWOkresie(Osoba osoba, Date dataOd, Date dataDo);
	
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, Lista lista);
	
	/**
	 * With idZarzAdministratora null, every position of the manager on the list is returned.
	 */
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, Integer idZarzAdministratora, Lista lista);
	
	/**
	 * Overload of the method above that filters by list ids instead of a Lista object.
	 */
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, List<Integer> idListLista);
	
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Zarzadca zarzadca, List<Lista> listy);
	
	/**
	 * Positions paid to the landlord (wyplataDla WYNAJMUJACEGO) on the given lists.
	 */
	List<PozycjaListy> findPozycjeDlaWynajmujacegoNaLiscie(Osoba wynajmujacy, List<Lista> listy);
	
	List<PozycjaListy> findPozycjeDlaZarzadcyWOkresie(Date dataOd, Date dataDo, Integer idZarzadcy, Integer idListy);
	
	List<PozycjaListy> findPozycjeDlaListy(Lista lista);
	
	List<PozycjaListy> findPozycjeDlaListyDoWyplaty(Lista lista);
	
	/**
	 * Positions of the lists with the given ids that are paid to wyplataDla (SkladnikPozycji.Dla).
	 */
	List<PozycjaListy> findPozycjeDlaList(List<Integer> idListyList, Integer wyplataDla);

	List<PozycjaListy> findWszystkiePozycjeDlaWnioskodawcy(Integer idWnioskodawcy);
	
	List<PozycjaListy> wszystkiePozycjeListyWnioskodawcyWOkresie(Osoba osoba, Range<LocalDate> okres);
	
	List<PozycjaListy> wszystkiePozycjeListyZrealizowaneWOkresie(LocalDate dataOd, LocalDate dataDo);
	
	void setStatusPozycji(Integer idPozycji, Integer status);
	
	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgWnioskodawcowPrzelew(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowPrzelew(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(Integer idListy);
	
	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcow(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorow(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgDostawcowPrzelew(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgWnioskodawcowPrzekaz(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowPrzekaz(Integer idListy);
	
	void ustawStatusZrealizowanaDlaNierealizowanychZListy(Integer idListy);
	
	void ustawStatusZrealizowanaDlaNierealizowanychZListy(Lista lista);

}
