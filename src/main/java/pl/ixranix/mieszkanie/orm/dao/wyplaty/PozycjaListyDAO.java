package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;

/**
 * Persistence of list positions (PozycjaListy) keyed by Integer id. The boxed Long and Double
 * return types allow null.
 */
public interface PozycjaListyDAO extends GenericDAO<PozycjaListy, Integer> {
	
	List<PozycjaListy> findByIdOsobyIStatus(Integer idOsoby, Integer status);
	
	void saveOrUpdate(PozycjaListy pozycja);
	
	Long countIloscRodzin(Date dataOd, Date dataDo, Integer idZarzadcy, Integer status);
	
	Double sumKwota(Date dataOd, Date dataDo, Integer idZarzadcy, Integer status);
	
	Long countPozycje(Date dataOd, Date dataDo, Integer idZarzadcy, Integer status);
	
	/**
	 * Unlike the methods around it, this count takes no status filter.
	 */
	Long countIloscRodzinByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy);
	
	Double sumKwotaByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer status);
	
	Long countPozycjeByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer status);
	
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, Lista lista);
	
	/**
	 * Overload of the method above that filters by list ids instead of a Lista object.
	 */
	List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, List<Integer> idListLista);
	
	List<PozycjaListy> findPozycjeDlaZarzadcyWOkresie(Date dataOd, Date dataDo, Integer idZarzadcy, Integer idListy);
	
	List<PozycjaListy> findPozycjeDlaListy(Lista lista);
	
	List<PozycjaListy> findPozycjeDlaListyDoWyplaty(Lista lista);
	
	List<PozycjaListy> findPozycjeDlaList(List<Integer> idListyList, Integer idListy);

	List<PozycjaListy> findWszystkiePozycjeDlaWnioskodawcy(Integer idWnioskodawcy);
	
	void setStatusPozycji(Integer idPozycji, Integer status);
	
	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgWnioskodawcowPrzelew(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowPrzelew(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(Integer idListy);
	
	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcow(Integer idListy);

	List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorow(Integer idListy);
	
	void ustawStatusZrealizowanaDlaNierealizowanychZListy(Integer idListy);

}
