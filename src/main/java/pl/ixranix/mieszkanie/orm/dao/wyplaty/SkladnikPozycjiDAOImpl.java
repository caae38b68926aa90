/*
 * Spring repository that reads and updates payment-list components (SkladnikPozycji) with JPQL on
 * the inherited EntityManager. Each component hangs off a schedule version, which leads through
 * decyzja or decyzjaEnergetyczna to the application, the person and that person's managers. Many
 * queries keep only components of the newest schedule version per month and application, found
 * with a MAX(dataDodania) subquery, and skip components already replaced by a renewal
 * (ponowienieSkladnika). Public methods split into a DM path through decyzja and a DE path through
 * decyzjaEnergetyczna. The path is chosen from a wyplataZa code, which
 * tlumaczWyplataZaNaSkladnikPozycjiRodzaj also turns into component kinds. The two write methods
 * switch the Hibernate session to manual flush, flush once at the end and then put the previous
 * mode back.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pl.ixranix.common.time.Dates;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WyplataZa;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Registered under the bean name skladnikPozycjiDAO; getEntityManager, used by every query here,
 * comes from GenericDAOImpl, which is typed on SkladnikPozycji with Integer keys.
 */
@Repository("skladnikPozycjiDAO")
public class SkladnikPozycjiDAOImpl extends GenericDAOImpl<SkladnikPozycji, Integer> implements SkladnikPozycjiDAO {

	/**
	 * Field-injected by Spring; only the two private getSkladnikiDlaMiesiacaListy variants use it,
	 * to read the CZY_WYPLACAC_UJEMNE_KWOTY_NA_LISCIE parameter valid on the current date.
	 */
	@Autowired
	ParametrDAO parametrDAO;

	public SkladnikPozycjiDAOImpl() {
		super(SkladnikPozycji.class);
	}

	/**
	 * Gives true once any component of any schedule version of the decision sits on a payment
	 * list. The count is only compared with zero, so version age and renewal state play no part.
	 */
	@Override
	public boolean czyDecyzjaZwiazanaZListamiWyplat(Integer decyzjaId) {
		String sql = "SELECT COALESCE(COUNT(sk),0) FROM SkladnikPozycji sk "
				+ "WHERE sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId "
				+ "AND sk.pozycjaListy.id IS NOT NULL";
		return (getEntityManager().createQuery(sql, Long.class).setParameter("decyzjaId", decyzjaId).getSingleResult()) != 0;
	}

	/**
	 * Returns the components already on a list for the decision, month and kind, leaving out those
	 * replaced by a renewal; under JPA, getResultList returns an empty list when nothing matches.
	 */
	@Override
	public List<SkladnikPozycji> skladnikiZrealizowane(Decyzja decyzja, YearMonth miesiac, SkladnikPozycji.Rodzaj rodzajSkladnika) {
		String sql = "SELECT sk FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzja = :decyzja AND sk.pozycjaListy.id IS NOT NULL" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac AND sk.rodzaj = :rodzaj AND sk.ponowienieSkladnika IS NULL";
		try {
			// The month is compared for equality with the 15th day of the given month as a Date,
			// so only versions whose miesiac holds exactly that day match.
			Date _miesiac = Dates.from(miesiac.atDay(15));
			return getEntityManager().createQuery(sql, SkladnikPozycji.class)
					.setParameter("decyzja", decyzja)
					.setParameter("miesiac", _miesiac)
					.setParameter("rodzaj", rodzajSkladnika.getValue())
					.getResultList();
		} catch (NoResultException e){
			return null;
		}
	}

	/**
	 * Same filter as skladnikiZrealizowane but for a single row. setMaxResults(1) stops
	 * getSingleResult from throwing NonUniqueResultException when several components match, and
	 * one of them is returned in no defined order. No match gives null through the catch.
	 */
	@Override
	public SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Decyzja decyzja, YearMonth miesiac, SkladnikPozycji.Rodzaj rodzajSkladnika){
		String sql = "SELECT sk FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzja = :decyzja AND sk.pozycjaListy.id IS NOT NULL" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac AND sk.rodzaj = :rodzaj AND sk.ponowienieSkladnika IS NULL";
		try {
			Date _miesiac = Dates.from(miesiac.atDay(15));
			return getEntityManager().createQuery(sql, SkladnikPozycji.class)
					.setParameter("decyzja", decyzja)
					.setParameter("miesiac", _miesiac)
					.setParameter("rodzaj", rodzajSkladnika.getValue())
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException e){
			return null;
		}
	}

	/**
	 * Energy-decision overload. It matches the version's decyzjaEnergetyczna and uses miesiac and
	 * the kind code as passed, with no day-15 conversion. Without a row limit, two or more matches
	 * make getSingleResult throw NonUniqueResultException instead of returning null.
	 */
	@Override
	public SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(DecyzjaEnergetyczna decyzja, Date miesiac, Integer rodzajSkladnika) {
		String sql = "SELECT sk FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna = :decyzja AND sk.pozycjaListy.id IS NOT NULL" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac AND sk.rodzaj = :rodzaj AND sk.ponowienieSkladnika IS NULL";
		try {
			return getEntityManager().createQuery(sql, SkladnikPozycji.class)
					.setParameter("decyzja", decyzja)
					.setParameter("miesiac", miesiac)
					.setParameter("rodzaj", rodzajSkladnika)
					.getSingleResult();
		} catch (NoResultException e){
			return null;
		}
	}

	/**
	 * Same query by the decision's id, a month date (day 15) and the raw rodzaj code; one row at most.
	 */
	@Override
	public SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Integer decyzjaId, Date miesiac, Integer rodzajSkladnika) {
		String sql = "SELECT sk FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId AND sk.pozycjaListy.id IS NOT NULL" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac AND sk.rodzaj = :rodzaj AND sk.ponowienieSkladnika IS NULL";
		try {
			return getEntityManager().createQuery(sql, SkladnikPozycji.class)
					.setParameter("decyzjaId", decyzjaId)
					.setParameter("miesiac", miesiac)
					.setParameter("rodzaj", rodzajSkladnika)
					.setMaxResults(1)
					.getSingleResult();
		} catch (NoResultException e){
			return null;
		}
	}

	/**
	 * Takes the DE query when the list's wyplataZa code equals the DODATEK_ENERGETYCZNY code and
	 * the DM query for every other code. In both, the month condition comes from the list's rodzaj
	 * through wybierzRodzajListy.
	 */
	@Override
	public List<SkladnikPozycji> getSkladnikiDoListy(Date miesiac, Lista lista) {
		if(lista.getWyplataZa().equals(WyplataZa.DODATEK_ENERGETYCZNY.getKod())){
			return getSkladnikiDoListyDE(miesiac, lista);
		}
		return getSkladnikiDoListyDM(miesiac, lista);
	}

	public List<SkladnikPozycji> getSkladnikiDlaMiesiacaListyNew(Date miesiac, Lista lista) {

		// Energy-decision variant whose kinds come from the list's wyplataZa via
		// wybierzRodzajSkladnika. It filters neither negative amounts nor by manager.
		String sqlAlt = "SELECT sk FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = ( SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek = k.decyzjaEnergetyczna.wniosek ) "
				+ "AND sk.pozycjaListy IS NULL "
				+ "AND sk.ponowienieSkladnika IS NULL "
				+ "AND sk.wyplataDla = :wyplataDla "
				+ "AND sk.sposobWyplaty = :sposobWyplaty "
				+ "AND sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
				+ "AND sk.rodzaj IN (:rodzaj) "
				+ "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = false ";

		// rodzaj is bound to the whole collection from wybierzRodzajSkladnika, so one query covers
		// every kind the list's code maps to. For example, OBA_SKLADNIKI gives the values of
		// DODATEK and RYCZALT.
		return getEntityManager()
				.createQuery(sqlAlt, SkladnikPozycji.class)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("miesiac", miesiac)
				.setParameter("rodzaj", wybierzRodzajSkladnika(lista.getWyplataZa()))
				.getResultList();
	}
	
	/**
	 * Collects unassigned, not-renewed components of the newest version for exactly the given
	 * month whose decisions are not pending, matching the list's recipient, payment method and
	 * kinds. The query text grows by optional clauses before the query is created, and every named
	 * parameter those clauses add must then be bound.
	 */
	private List<SkladnikPozycji> getSkladnikiDlaMiesiacaListyDM(Date miesiac, Lista lista) {
		Parametr czyWyplacacUjemneKwoty = parametrDAO.findByKodSingle(Parametr.Kod.CZY_WYPLACAC_UJEMNE_KWOTY_NA_LISCIE, LocalDate.now());
		// A stored value equal to zero means negative amounts are not paid, and the kwota >= 0.0
		// clause is appended. compareTo is used, so 0 and 0.00 both count as zero. Any non-zero
		// value leaves negative components in the result.
		final boolean _czyNIEWyplacacUjemneKwoty = czyWyplacacUjemneKwoty.getWartosc().compareTo(BigDecimal.ZERO) == 0;

		// The fetch joins load the version, decision, application, person and both manager links
		// in the same select, so callers can walk them without further queries. The subquery
		// keeps, per month and application, only the newest dataDodania: with versions added at T1
		// and later at T2, only the T2 version's components match.
		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN sk.pozycjaListy as pozycja " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzja as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = "
				+ "(SELECT MAX(k.dataDodania) "
				+ "FROM WersjaPozycjiHarmonogramu k "
				+ "WHERE wersja.miesiac = k.miesiac AND wniosek.id = k.decyzja.wniosek.id) "
				+ "AND pozycja IS null "
				+ "AND sk.ponowienieSkladnika IS null "
				+ "AND sk.wyplataDla = :wyplataDla "
				+ "AND sk.sposobWyplaty = :sposobWyplaty "
				+ "AND wersja.miesiac = :miesiac "
				+ "AND decyzja.czyOczekujaca = false "
				+ "AND sk.rodzaj IN (:rodzaje) ";

		// Turns the list's WyplataZa into kind codes for :rodzaje. For example,
		// OBA_SKLADNIKI_I_DDC gives the values of DODATEK_DO_CZYNSZU, DODATEK and RYCZALT.
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		if (_czyNIEWyplacacUjemneKwoty) {
			sql += "AND sk.kwota >= 0.0 ";
		}

		// The manager clause applies only to lists paid to managers (wyplataDla equal to the value
		// of Dla.ZARZADCY) that carry a manager with an id. It compares against the person's
		// zarzadca, not zarzadcaAdministrator.
		if(lista.getZarzadca()!=null && lista.getZarzadca().getId()!=null && lista.getWyplataDla().equals(SkladnikPozycji.Dla.ZARZADCY.getValue()))
			sql+= " and zarz.id = :zarzadcaId ";

		TypedQuery<SkladnikPozycji> query =
				getEntityManager()
						.createQuery(sql, SkladnikPozycji.class);

		query.setParameter("miesiac", miesiac);
		query.setParameter("wyplataDla", lista.getWyplataDla());
		query.setParameter("sposobWyplaty", lista.getSposobRealizacji());
		query.setParameter("rodzaje", rodzajeSk);

		// This test must stay identical to the one above. If zarzadcaId were bound without the
		// clause being appended, or the clause appended without the binding, the JPA query would
		// fail on the parameter.
		if(lista.getZarzadca()!=null && lista.getZarzadca().getId()!=null && lista.getWyplataDla().equals(SkladnikPozycji.Dla.ZARZADCY.getValue()))
			query.setParameter("zarzadcaId", lista.getZarzadca().getId());

		return query.getResultList();
	}

	/**
	 * DE counterpart of the method above. It joins through decyzjaEnergetyczna, finds the newest
	 * version by that decision's application, and filters on a literal kind code instead of a
	 * bound kind list. It has no manager clause.
	 */
	private List<SkladnikPozycji> getSkladnikiDlaMiesiacaListyDE(Date miesiac, Lista lista) {
		Parametr czyWyplacacUjemneKwoty = parametrDAO.findByKodSingle(Parametr.Kod.CZY_WYPLACAC_UJEMNE_KWOTY_NA_LISCIE, LocalDate.now());
		final boolean _czyNIEWyplacacUjemneKwoty = czyWyplacacUjemneKwoty.getWartosc().compareTo(BigDecimal.ZERO) == 0;

		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN sk.pozycjaListy as pozycja " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzjaEnergetyczna as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = ( SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE " +
				"wersja.miesiac = k.miesiac AND wniosek.id = k.decyzjaEnergetyczna.wniosek.id)" +
				" AND pozycja IS NULL " +
				"AND sk.ponowienieSkladnika IS NULL " +
				"AND sk.wyplataDla = :wyplataDla " +
				"AND sk.sposobWyplaty = :sposobWyplaty " +
				"AND wersja.miesiac = :miesiac " +
				"AND decyzja.czyOczekujaca = false " +
				"AND sk.rodzaj = 2 ";

		// Same rule as the DM path: only a zero parameter value adds the non-negative amount
		// condition.
		if (_czyNIEWyplacacUjemneKwoty){
			sql += "AND sk.kwota >= 0.0 ";
		}
		return getEntityManager()
				.createQuery(sql, SkladnikPozycji.class)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("miesiac", miesiac)
				.getResultList();
	}

	/**
	 * Sends the five listed WyplataZa constants to the DM query and DODATEK_ENERGETYCZNY to the DE
	 * query. Any other constant, such as TRZY_SKLADNIKI, ends in IllegalStateException, and a null
	 * enum fails at the switch.
	 */
	@Override
	public List<SkladnikPozycji> getSkladnikiDlaMiesiacaListy(Date miesiac, Lista lista) {
		switch (lista.getWyplataZaEnum()){
			case DODATEK_DO_CZYNSZU:
			case DODATEK_MIESZKANIOWY:
			case OBA_SKLADNIKI:
			case OBA_SKLADNIKI_I_DDC:
			case RYCZALT_MIESZKANIOWY:
				return getSkladnikiDlaMiesiacaListyDM(miesiac, lista);
			case DODATEK_ENERGETYCZNY:
				return getSkladnikiDlaMiesiacaListyDE(miesiac, lista);
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Same routing as getSkladnikiDlaMiesiacaListy, but to the queries for components that already
	 * sat on a list whose entry status lets them be taken again.
	 */
	@Override
	public List<SkladnikPozycji> getSkladnikiZalegleDoListy(Date miesiac, Lista lista) {
		switch (lista.getWyplataZaEnum()){
			case DODATEK_DO_CZYNSZU:
			case DODATEK_MIESZKANIOWY:
			case OBA_SKLADNIKI:
			case OBA_SKLADNIKI_I_DDC:
			case RYCZALT_MIESZKANIOWY:
				return getSkladnikiZalegleDoListyDM(miesiac, lista);
			case DODATEK_ENERGETYCZNY:
				return getSkladnikiZalegleDoListyDE(miesiac, lista);
			default:
				throw new IllegalStateException();
		}
	}

	/**
	 * Guava's lowerEndpoint and upperEndpoint throw IllegalStateException on an unbounded side, so
	 * both ends must be bounded. The query uses BETWEEN, which includes both ends whether the
	 * Range itself is open or closed there. The sum is rounded to two decimals with HALF_UP.
	 */
	@Override
	public BigDecimal getZaplanowanaKwotaWOkresie(Range<LocalDate> zakres, SkladnikPozycji.Dla dla, SkladnikPozycji.Rodzaj za) {

		Double wynik = getZapanowanaKwotaWOkresie(
				LocalDates.toDate(zakres.lowerEndpoint()),
				LocalDates.toDate(zakres.upperEndpoint()),
				dla.getValue(),
				za.getValue());

		return NumberUtils.doubleToBigDecimal(wynik, 2, RoundingMode.HALF_UP);
	}

	/**
	 * Takes the DE sum when wyplataZa equals the value of Rodzaj.ENERGETYCZNY. Otherwise it takes
	 * the DM sum, which reads the same integer as a WyplataZa code through getByKod. The private
	 * sums return double, which is boxed into the Double result.
	 */
	@Override
	public Double getZapanowanaKwotaWOkresie(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		if(wyplataZa.equals(SkladnikPozycji.Rodzaj.ENERGETYCZNY.getValue())){
			return getZapanowanaKwotaWOkresieDE(dataOd, dataDo, wyplataDla, wyplataZa);
		}
		return getZapanowanaKwotaWOkresieDM(dataOd, dataDo, wyplataDla, wyplataZa);
	}

	/**
	 * RYCZALT and DODATEK reach the overload's DM branch with 0, and ENERGETYCZNY reaches its DE
	 * branch with 1. Any other kind leaves wynik null, and that null is what is handed to
	 * doubleToBigDecimal.
	 */
	@Override
	public BigDecimal getZapanowanaKwotaWOkresieSposobWyplaty(Range<LocalDate> zakres, SkladnikPozycji.Dla dla, SkladnikPozycji.Rodzaj za, SkladnikPozycji.SposobWyplaty sposob) {

		Double wynik = null;
		switch (za){
			case RYCZALT:
			case DODATEK:
					wynik = getZapanowanaKwotaWOkresieSposobWyplaty(
							LocalDates.toDate(zakres.lowerEndpoint()),
							LocalDates.toDate(zakres.upperEndpoint()),
							dla.getValue(),
							sposob.getVal(),
							0);
					break;
			case ENERGETYCZNY:
				wynik = getZapanowanaKwotaWOkresieSposobWyplaty(
						LocalDates.toDate(zakres.lowerEndpoint()),
						LocalDates.toDate(zakres.upperEndpoint()),
						dla.getValue(),
						sposob.getVal(),
						1);
				break;
			default:
				break;
		}

		return NumberUtils.doubleToBigDecimal(wynik, 2, RoundingMode.HALF_UP);
	}

	/**
	 * Returns null when typSwiadczenia equals neither SWIADCZENIE_DM nor SWIADCZENIE_DE. Because
	 * equals is called on the argument, a null typSwiadczenia throws NullPointerException.
	 */
	@Override
	public Double getZapanowanaKwotaWOkresieSposobWyplaty(Date dataOd, Date dataDo, Integer wyplataDla, Integer sposobWyplaty, Integer typSwiadczenia) {
		if(typSwiadczenia.equals(Constants.SWIADCZENIE_DM)){
			return getZapanowanaKwotaWOkresieSposobWyplatyDM(dataOd, dataDo, wyplataDla, sposobWyplaty);
		}
		if(typSwiadczenia.equals(Constants.SWIADCZENIE_DE)){
			return getZapanowanaKwotaWOkresieSposobWyplatyDE(dataOd, dataDo, wyplataDla, sposobWyplaty);
		}
		return null;
	}

	/**
	 * Sums amounts for the newest versions in the month range whose applicant's zarzadca has the
	 * given id. A component counts while it is still unassigned for a non-pending decision, or
	 * once its list entry has a status in STATUSY_PLANOWANE. COALESCE turns an empty sum into 0.0.
	 */
	@Override
	public Double getZapanowanaKwotaWOkresieDlaZarzadcy(Date dataOd, Date dataDo, Integer zarzadcaId, Integer wyplataZa) {
		// The explicit LEFT JOIN keeps components without a list entry, which the first branch of
		// the OR needs; an implicit path through sk.pozycjaListy would be an inner join and drop
		// them.
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk " +
				"LEFT JOIN sk.pozycjaListy pozList " +
				"WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = " +
				"(SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.id = :zarzadcaId" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(:statusy))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		// wyplataDla is fixed at 0 here, as in the manager list and both counts bound with 0
		// below, while the applicant list binds 1.
		return getEntityManager().createQuery(sql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 0)
				.setParameter("zarzadcaId", zarzadcaId)
				.setParameter("statusy", Constants.STATUSY_PLANOWANE)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
	}

	/**
	 * Returns each manager once through DISTINCT, under the same planned-or-listed filter, ordered
	 * by manager name. The ORDER BY is appended to the text before the query is created.
	 */
	@Override
	public List<Zarzadca> getZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT DISTINCT sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(:statusy))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		sql += " ORDER BY sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.nazwa ASC";

		return getEntityManager().createQuery(sql, Zarzadca.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 0)
				.setParameter("statusy", Constants.STATUSY_PLANOWANE)
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * Same filters as the manager list but with wyplataDla bound to 1. Each person appears once,
	 * sorted by surname and then first name.
	 */
	@Override
	public List<Osoba> getWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT DISTINCT sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(:statusy))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		sql += " ORDER BY sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.nazwisko ASC," +
				" sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.imie ASC";

		return getEntityManager().createQuery(sql, Osoba.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 1)
				.setParameter("statusy", Constants.STATUSY_PLANOWANE)
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * Counts distinct manager ids under the same filters and parameters as
	 * getZarzadcyZwiazaniZWyplatamiWOkresie. Components whose person has no zarzadca fall out
	 * through the implicit path join in both.
	 */
	@Override
	public Long getCountZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.id) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status in(:statusy))" +
				" AND sk.rodzaj IN (:rodzaje) ";
		
		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 0)
				.setParameter("statusy", Constants.STATUSY_PLANOWANE)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
	}

	/**
	 * Counts distinct applicant ids, not managers. It binds wyplataDla 0, the recipient code the
	 * manager queries use.
	 */
	@Override
	public Long getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.id) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) " +
				"FROM WersjaPozycjiHarmonogramu k " +
				"WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac " +
				"AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(:statusy))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 0)
				.setParameter("statusy", Constants.STATUSY_PLANOWANE)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
	}

	/**
	 * Dispatches on the DODATEK_ENERGETYCZNY code. Both private counts bind wyplataDla 1 and use
	 * the literal status list instead of STATUSY_PLANOWANE.
	 */
	@Override
	public Long getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) {
		if(wyplataZa.equals(WyplataZa.DODATEK_ENERGETYCZNY.getKod())){
			return getCountWnioskodawcyZwiazaniZWyplatamiWOkresieDE(dataOd, dataDo, wyplataZa);
		}
		return getCountWnioskodawcyZwiazaniZWyplatamiWOkresieDM(dataOd, dataDo, wyplataZa);
	}

	/**
	 * For each overdue component, builds a copy with the copy constructor; if the component has no
	 * renewal yet, the copy is linked as its renewal. The copy is never persisted or merged on its
	 * own, only reached through the merged component's reference, so whether it is inserted
	 * follows from how that association is mapped.
	 */
	@Override
	public void utworzNoweSkladnikiDlaZaleglych(List<SkladnikPozycji> zalegleSkladniki) {

		Session session = (Session)getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		// Manual flush keeps the merges in the loop from being written piecemeal by automatic
		// flushes. The single flush after the loop writes them together, and then the earlier mode
		// is restored.
		session.setFlushMode(FlushMode.MANUAL);

		for (SkladnikPozycji sk : zalegleSkladniki) {
			SkladnikPozycji nowySkladnik = new SkladnikPozycji(sk);

			if (sk.getPonowienieSkladnika() == null) {
				sk.setPonowienieSkladnika(nowySkladnik);
			}

			// merge copies sk's state into a managed instance and returns that instance; the
			// return value is not kept, so a detached sk stays detached.
			getEntityManager().merge(sk);
		}

		// Wypchnięcie zmian do bazy
		getEntityManager().flush();
		session.setFlushMode(flushMode);
	}

	/**
	 * Energy-decision version of the check above, comparing the version's decyzjaEnergetyczna
	 * entity. An aggregate COUNT yields one row, so setMaxResults(1) does not change the result.
	 */
	@Override
	public Boolean czyDecyzjaZwiazanaZListamiWyplat(DecyzjaEnergetyczna decyzja) {
		String sql = "SELECT COUNT(skladnikPozycji) " +
				"FROM SkladnikPozycji skladnikPozycji " +
				"WHERE skladnikPozycji.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna = :decyzja " +
				"AND skladnikPozycji.pozycjaListy.id IS NOT NULL";

		return (getEntityManager().createQuery(sql, Long.class)
				.setParameter("decyzja", decyzja)
				.setMaxResults(1)
				.getSingleResult()) != 0;
	}

	/**
	 * Sums amounts over the month range for the newest version per application and month. A
	 * component counts if it is still unassigned for a non-pending decision, or if its list entry
	 * has status 50, 51 or 52. The kinds come from the WyplataZa code.
	 */
	private double getZapanowanaKwotaWOkresieDM(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika is null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) OR pozList.status in (50,51,52))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		Double value = getEntityManager().createQuery(sql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
		// COALESCE keeps the sum from being null, so unboxing into the primitive return type does
		// not throw on an empty match.
		return value;
	}

	/**
	 * DE sum with the same shape, going through decyzjaEnergetyczna and restricted to the single
	 * ENERGETYCZNY kind.
	 */
	private double getZapanowanaKwotaWOkresieDE(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.id = k.decyzjaEnergetyczna.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika is null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = false and pozList is null) OR pozList.status in (50,51,52))" +
				" AND sk.rodzaj = :rodzaj";

		Double value = getEntityManager().createQuery(sql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("rodzaj", SkladnikPozycji.Rodzaj.ENERGETYCZNY.getValue())
				.getSingleResult();
		return value;
	}

	/**
	 * Counts distinct applicant person ids under the same filters as the DM sum, with wyplataDla
	 * fixed at 1. COUNT never yields null, so the Long unboxes into the long result.
	 */
	private long getCountWnioskodawcyZwiazaniZWyplatamiWOkresieDM(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT COALESCE(COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.id), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(50,51,52))" +
				" AND sk.rodzaj IN (:rodzaje) ";

		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 1)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
	}

	/**
	 * DE counterpart of the count, going through decyzjaEnergetyczna.wniosek.osoba; its kinds
	 * still come from the WyplataZa code passed in.
	 */
	private long getCountWnioskodawcyZwiazaniZWyplatamiWOkresieDE(Date dataOd, Date dataDo, Integer wyplataZa) {
		String sql = "SELECT COALESCE(COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.osoba.id), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.id = k.decyzjaEnergetyczna.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(50,51,52))" +
				" AND sk.rodzaj IN (:rodzaje) ";
				
		WyplataZa wyplataZaEnum = WyplataZa.getByKod(wyplataZa);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(wyplataZaEnum).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", 1)
				.setParameter("rodzaje", rodzajeSk)
				.getSingleResult();
	}

	/**
	 * Sums by recipient and payment method over the newest versions. It has no kind condition, so
	 * components of every rodzaj on decision-linked versions are included.
	 */
	private double getZapanowanaKwotaWOkresieSposobWyplatyDM(Date dataOd, Date dataDo, Integer wyplataDla, Integer sposobWyplaty) {
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)" +
				" AND sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND sk.sposobWyplaty = :sposobWyplaty" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(50,51,52)) ";

		return getEntityManager().createQuery(sql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("sposobWyplaty", sposobWyplaty)
				.getSingleResult();
	}

	/**
	 * Unlike the other sums, this one does not pick the newest version by dataDodania. It keeps
	 * versions whose energy decision has no nastepnaDecyzja, the last decision in its chain. The
	 * statuses are looked up in PozycjaListy.STATUSY and bound as a set.
	 */
	private double getZapanowanaKwotaWOkresieSposobWyplatyDE(Date dataOd, Date dataDo, Integer wyplataDla, Integer sposobWyplaty) {
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk" +
				" LEFT JOIN sk.pozycjaListy pozList" +
				" WHERE sk.wyplataDla = :wyplataDla AND sk.ponowienieSkladnika IS null" +
				" AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo" +
				" AND sk.sposobWyplaty = :sposobWyplaty" +
				" AND ((sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = false AND pozList IS null) OR pozList.status IN(:statusy))" +
				" AND sk.rodzaj = :rodzaj " +
				" AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.nastepnaDecyzja IS NULL ";

		return getEntityManager().createQuery(sql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("sposobWyplaty", sposobWyplaty)
				.setParameter("rodzaj", SkladnikPozycji.Rodzaj.ENERGETYCZNY.getValue())
				.setParameter("statusy", Sets.newHashSet(
						PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO),
						PozycjaListy.STATUSY.get(PozycjaListy.Status.ANULOWANO),
						PozycjaListy.STATUSY.get(PozycjaListy.Status.ANULOWANO_Z_PRZENIESIENIEM),
						PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO)
				))
				.getSingleResult();
	}

	/**
	 * Finds components already on a list whose entry status is in
	 * STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA and that have no renewal yet. sk.pozycjaListy.status is
	 * an implicit inner join, so components without a list entry never appear here.
	 */
	private List<SkladnikPozycji> getSkladnikiZalegleDoListyDE(Date miesiac, Lista lista) {
		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzjaEnergetyczna as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = ( SELECT MAX(k.dataDodania) " +
				"FROM WersjaPozycjiHarmonogramu k " +
				"WHERE wersja.miesiac = k.miesiac AND wniosek.id = k.decyzjaEnergetyczna.wniosek.id) " +
				"AND (sk.pozycjaListy.status IN (:statusy)) " +
				"AND sk.wyplataDla = :wyplataDla " +
				"AND sk.ponowienieSkladnika IS null " +
				"AND sk.sposobWyplaty = :sposobWyplaty " +
				"AND decyzja.czyOczekujaca = false " +
				"AND sk.rodzaj IN (:rodzaje) ";

		// The month clause must be appended before createQuery because it supplies the :miesiac
		// placeholder bound below. A list rodzaj outside 1 to 3 throws IllegalStateException
		// before any query runs.
		sql += wybierzRodzajListy(lista.getRodzaj().intValue());

		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		return getEntityManager()
				.createQuery(sql, SkladnikPozycji.class)
				.setParameter("miesiac", miesiac)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("statusy", Constants.STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA)
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * DM counterpart of the overdue query, joining through decyzja instead of decyzjaEnergetyczna,
	 * with the same status set and month clause.
	 */
	private List<SkladnikPozycji> getSkladnikiZalegleDoListyDM(Date miesiac, Lista lista) {
		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzja as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = (select max(k.dataDodania) " +
				"FROM WersjaPozycjiHarmonogramu k " +
				"WHERE wersja.miesiac = k.miesiac AND wniosek.id = k.decyzja.wniosek.id) " +
				"AND (sk.pozycjaListy.status in(:statusy)) " +
				"AND sk.wyplataDla = :wyplataDla " +
				"AND sk.ponowienieSkladnika IS null " +
				"AND sk.sposobWyplaty = :sposobWyplaty " +
				"AND decyzja.czyOczekujaca = false " +
				"AND sk.rodzaj IN (:rodzaje) ";

		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		sql += wybierzRodzajListy(lista.getRodzaj().intValue());

		return getEntityManager().
				createQuery(sql, SkladnikPozycji.class)
				.setParameter("miesiac", miesiac)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("statusy", Constants.STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA)
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * Turns the list's rodzaj into a month clause: 1 gives the list's own month, 2 only earlier
	 * months, 3 the own month and all earlier ones. For a list month M with rodzaj 2, a version
	 * for the month before M matches but one for M does not. The clause uses the alias wersja, so
	 * it fits only queries that define it.
	 */
	@Override
	public String wybierzRodzajListy(int rodzajListy) {
		switch (rodzajListy){
			case 1: return " AND wersja.miesiac = :miesiac ";
			case 2: return " AND wersja.miesiac < :miesiac ";
			case 3: return " AND wersja.miesiac <= :miesiac ";
			default: throw new IllegalStateException();
		}
	}

	/**
	 * Returns a new mutable list of component kinds for a WyplataZa. Constants the switch does not
	 * handle fall through to an empty list, and a null argument throws NullPointerException at the
	 * switch. TRZY_SKLADNIKI is the only case that combines ENERGETYCZNY with other kinds.
	 */
	private List<SkladnikPozycji.Rodzaj> tlumaczWyplataZaNaSkladnikPozycjiRodzaj(WyplataZa wyplataZa) {
		switch (wyplataZa) {
			case DODATEK_DO_CZYNSZU:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU);
			case DODATEK_MIESZKANIOWY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK);
			case OBA_SKLADNIKI:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case OBA_SKLADNIKI_I_DDC:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case RYCZALT_MIESZKANIOWY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.RYCZALT);
			case DODATEK_ENERGETYCZNY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.ENERGETYCZNY);
			case TRZY_SKLADNIKI:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.ENERGETYCZNY, SkladnikPozycji.Rodzaj.RYCZALT);
		}
		return Lists.newArrayList();
	}

	/**
	 * Resolves a raw WyplataZa code through WyplataZa.getByKod and returns the kinds as integer
	 * values, ready for an IN parameter.
	 */
	@Override
	public List<Integer> wybierzRodzajSkladnika(Integer rodzaj) {
		return tlumaczWyplataZaNaSkladnikPozycjiRodzaj(WyplataZa.getByKod(rodzaj)).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());
	}

	/**
	 * Finds components whose renewal is not on any list and has no renewal of its own. For each,
	 * it unlinks the renewal from its source component and deletes it, so the source again has
	 * ponowienieSkladnika null and matches the IS NULL filters of the queries above.
	 */
	@Override
	public void usunZdublowaneSkladniki(){
		String sql = "SELECT sk FROM SkladnikPozycji sk " +
				"JOIN sk.ponowienieSkladnika AS skp " +
				"WHERE skp.pozycjaListy IS NULL " +
				"AND skp.ponowienieSkladnika IS NULL ";

		Session session = (Session)getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		// With manual flush, the query below would not trigger an automatic flush, so pending
		// changes are flushed first and the query sees the current state.
		session.flush();

		List<SkladnikPozycji> zdublowaneSkladniki = getEntityManager().createQuery(sql, SkladnikPozycji.class).getResultList();

		try {
			for(SkladnikPozycji doEdycji : zdublowaneSkladniki) {
				SkladnikPozycji doUsuniecia = doEdycji.getPonowienieSkladnika();
				// Usunięcie wszelkich powiązań pomiędzy składnikami
				doEdycji.setPonowienieSkladnika(null);
				// Hibernate runs queued updates before deletes in one flush, so the source row
				// stops referring to the renewal before the renewal's row is deleted.
				getEntityManager().merge(doEdycji);
				// Dalej można usunąć bez problemu.
				getEntityManager().remove(doUsuniecia);
			}
			// Wypchnięcie zmian do bazy
			getEntityManager().flush();
			session.setFlushMode(flushMode);
		} catch (Exception e){
			session.setFlushMode(flushMode);
			throw e;
		}
		session.setFlushMode(flushMode);

	}

	/**
	 * Unassigned, not-renewed components of the newest version for non-pending decisions, matching
	 * recipient, payment method and kinds, with the month range from the list's rodzaj. Unlike
	 * getSkladnikiDlaMiesiacaListyDM, it has no negative-amount or manager condition.
	 */
	private List<SkladnikPozycji> getSkladnikiDoListyDM(Date miesiac, Lista lista){
		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzja as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = (select max(k.dataDodania) " +
				"FROM WersjaPozycjiHarmonogramu k WHERE wersja.miesiac = k.miesiac AND wniosek.id = k.decyzja.wniosek.id) " +
				"AND sk.pozycjaListy IS null " +
				"AND sk.wyplataDla = :wyplataDla " +
				"AND sk.ponowienieSkladnika IS null " +
				"AND sk.sposobWyplaty = :sposobWyplaty " +
				"AND decyzja.czyOczekujaca = false " +
				"AND sk.rodzaj IN (:rodzaje) ";

		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		sql += wybierzRodzajListy(lista.getRodzaj().intValue());

		return getEntityManager().createQuery(sql, SkladnikPozycji.class)
				.setParameter("miesiac", miesiac)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * DE counterpart through decyzjaEnergetyczna, with kinds bound from the list's WyplataZa
	 * instead of a literal code.
	 */
	private List<SkladnikPozycji> getSkladnikiDoListyDE(Date miesiac, Lista lista){
		String sql = "SELECT sk " +
				"FROM SkladnikPozycji sk " +
				"LEFT JOIN FETCH sk.wersjaPozycjiHarmonogramu as wersja " +
				"LEFT JOIN FETCH wersja.decyzjaEnergetyczna as decyzja " +
				"LEFT JOIN FETCH decyzja.wniosek as wniosek " +
				"LEFT JOIN FETCH wniosek.osoba as os " +
				"LEFT JOIN FETCH os.zarzadca as zarz " +
				"LEFT JOIN FETCH os.zarzadcaAdministrator as zarzaAdmin " +
				"WHERE wersja.dataDodania = (select max(k.dataDodania) FROM WersjaPozycjiHarmonogramu k " +
				"WHERE wersja.miesiac = k.miesiac AND wniosek.id = k.decyzjaEnergetyczna.wniosek.id) " +
				"AND sk.pozycjaListy IS null " +
				"AND sk.wyplataDla = :wyplataDla " +
				"AND sk.ponowienieSkladnika IS null " +
				"AND sk.sposobWyplaty = :sposobWyplaty " +
				"AND decyzja.czyOczekujaca = false " +
				"AND sk.rodzaj IN (:rodzaje) ";

		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());

		sql += wybierzRodzajListy(lista.getRodzaj().intValue());

		return getEntityManager().createQuery(sql, SkladnikPozycji.class)
				.setParameter("miesiac", miesiac)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobWyplaty", lista.getSposobRealizacji())
				.setParameter("rodzaje", rodzajeSk)
				.getResultList();
	}

	/**
	 * Sums every component whose application has the given legal title, whatever its version, list
	 * or renewal state. The result is rounded to two decimals with RoundingMode.UP, which moves
	 * any further fraction away from zero: 10.001 becomes 10.01.
	 */
	@Override
	public BigDecimal findSumByTytulPrawny(TytulPrawny tytul) {
		String sql = "SELECT COALESCE(SUM(sk.kwota), 0.0) FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny = :tytulPrawny";
		// The path to wniosek.tytulPrawny goes through decyzja as an inner join, so versions
		// without a decyzja are not summed. COALESCE makes the unboxing into double safe on an
		// empty match.
		double value = getEntityManager().createQuery(sql, Double.class).setParameter("tytulPrawny", tytul).getSingleResult();
		return NumberUtils.doubleToBigDecimal(value, 2, RoundingMode.UP);
	}

	/**
	 * Uses the Hibernate Criteria API on the native session instead of JPQL. It returns every
	 * component of the given version, including listed or renewed ones, in no defined order, and
	 * the raw list from criteria.list() is assigned to a typed list.
	 */
	@Override
	public List<SkladnikPozycji> getSkladnikiDlaWersjiPozycji(WersjaPozycjiHarmonogramu wersja) {
		Session session = (Session)getEntityManager().getDelegate();
		Criteria criteria = session.createCriteria(SkladnikPozycji.class);
		criteria.add(Restrictions.eq("wersjaPozycjiHarmonogramu", wersja));
		List<SkladnikPozycji> ret = criteria.list();
		return ret;
	}

}
