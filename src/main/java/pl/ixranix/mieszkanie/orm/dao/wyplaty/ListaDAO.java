/*
 * Declares Lista data access beyond GenericDAO: lists of years and months, searches by month, date
 * range and approval state, variants taking a skip argument, and matching counts. Most filters
 * also take a wyplataDla integer. The zapiszPozycjeListy methods take Multimaps from Wniosek or
 * WniosekEnergetyczny to SkladnikPozycji and return a Lista, with problems reported through
 * Stripes ValidationErrors. Two methods relate a Lista to Zarzadca entries and to a BigDecimal
 * amount for one Zarzadca.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista.StatusZatwierdzeniaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

public interface ListaDAO extends GenericDAO<Lista, Integer> {

	public Long findCount(Lista lista);

	public List<Integer> findLata(Integer wyplataDla);

	public List<Integer> findMiesiaceByRok(Integer rok, Integer wyplataDla);

	public List<Lista> findListaByMiesiacRok(Integer rok, Integer miesiac, Integer wyplataDla);

	/**
	 * The Boolean zatwierdzono is a boxed type, so callers may pass null.
	 */
	public List<Lista> findListaByMiesiacRokStatus(Integer rok, Integer miesiac, Boolean zatwierdzono, Integer wyplataDla);

	public void saveOrUpdate(Lista lista);

	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, Boolean zatwierdzona, int skip);

	/**
	 * The outer map is keyed by Date, giving each Date its own Multimap of Wniosek to
	 * SkladnikPozycji.
	 */
	public Lista zapiszPozycjeListy(Lista lista, Map<Date, Multimap<Wniosek, SkladnikPozycji>> mapaSkladnikow,
			ValidationErrors errors) throws CreatePozycjaListyException;
	/**
	 * Unlike its siblings this variant declares the broad Exception, so callers must handle any
	 * checked exception.
	 */
	public Lista zapiszPozycjeListyDE(Lista lista, Map<Date, Multimap<WniosekEnergetyczny, SkladnikPozycji>> mapaSkladnikow,
			ValidationErrors errors) throws Exception;

	/**
	 * The Laczona variants take a single Multimap with no Date grouping.
	 */
	public Lista zapiszPozycjeListyLaczona(Lista lista, Multimap<Wniosek, SkladnikPozycji> mapaSkladnikow, ValidationErrors errors)
			throws CreatePozycjaListyException;

	public Lista zapiszPozycjeListyLaczonaDE(Lista lista, Multimap<WniosekEnergetyczny, SkladnikPozycji> mapaSkladnikow,
			ValidationErrors errors) throws CreatePozycjaListyException;
	
	public List<Date> getMiesiaceDlaListy(Date termin, Lista lista);
	
	public long countListy(Integer wyplataDla, Boolean zatwierdzona);
	
	public long countListy(Integer wyplataDla, Boolean zatwierdzona, Date dataOd, Date dataDo);
	
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, StatusZatwierdzeniaListy status);
	
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, StatusZatwierdzeniaListy status, int skip);
	
	public List<Lista> findListyPaging(Integer wyplataDla, StatusZatwierdzeniaListy status, int skip);
	
	/**
	 * Interface methods are implicitly public, so omitting the modifier here changes nothing.
	 */
	long countListy(Integer wyplataDla, StatusZatwierdzeniaListy status);
	
	public List<Lista> znajdz(Date termin);
	
	/**
	 * Java identifiers allow the accented letters, and callers must spell the name exactly as
	 * declared.
	 */
	public List<Zarzadca> zarządcyZwiązaniZListą(Lista lista);

	BigDecimal kwotaZListyDlaZarządcy(Lista lista, Zarzadca zarzadca);
}
