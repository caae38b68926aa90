/*
 * Data access contract for Lista payout lists: counting, paging and filtering by year, month,
 * kind, manager and date range, and storing list positions built from applications and their
 * components.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

public interface ListaDAO extends GenericDAO<Lista, Integer> {
	
	Long findCount(Lista lista);
	
	/**
	 * The years for which lists of the given kind exist.
	 */
	List<Integer> findLata(Integer rodzaj);
	
	List<Integer> findMiesiaceByRok(Integer rok, Integer rodzaj);
	
	List<Lista> findListaByMiesiacRok(Integer miesiac, Integer rok, Integer rodzaj);
	
	List<Lista> findListaByMiesiacRokStatus(Integer miesiac, Integer rok, Boolean status, Integer rodzaj);
	
	void saveOrUpdate(Lista lista);
	
	/**
	 * Same filters as the overload below, plus a page size.
	 */
	List<Lista> findList(Integer zarzadcaId, Date dataOd, Date dataDo, Boolean status, int resultPerPage);
	
	/**
	 * Positions are grouped first by date (a month), then by application. Problems are reported
	 * through errors, or through CreatePozycjaListyException.
	 */
	Lista zapiszPozycjeListy(Lista lista, Map<Date, Map<Wniosek, List<SkladnikPozycji>>> pozycje, ValidationErrors errors) throws CreatePozycjaListyException;

	/**
	 * Combined variant: the positions have no date level, so each application maps straight to its
	 * components.
	 */
	Lista zapiszPozycjeListyLaczona(Lista lista, Map<Wniosek, List<SkladnikPozycji>> pozycje, ValidationErrors errors) throws CreatePozycjaListyException;
	
	List<Date> getMiesiaceDlaListy(Date dataOd, Lista lista);

	/**
	 * The overload below also narrows the count to a date range.
	 */
	long countListy(Integer zarzadcaId, Boolean zbiorcza);

	long countListy(Integer zarzadcaId, Boolean zbiorcza, Date dataOd, Date dataDo);

	List<Lista> findListyPaging(Integer zarzadcaId, Boolean zbiorcza, int strona);

	List<Lista> findList(Integer zarzadcaId, Date dataOd, Date dataDo, Boolean status);
	
}
