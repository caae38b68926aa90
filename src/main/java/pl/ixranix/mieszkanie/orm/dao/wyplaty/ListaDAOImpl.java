/*
 * Repository for Lista rows that answers JPQL, Hibernate Criteria and HQL queries filtered by
 * wyplataDla, approval flag, date range, year and month, and counts matching rows for paging.
 * saveOrUpdate sends an entity to the base class's zapisz or uaktualnij depending on whether it
 * already has an id. The four zapiszPozycje methods build PozycjaListy objects from maps of
 * requests to SkladnikPozycji, append them to the list and write them with one flush.
 * getMiesiaceDlaListy combines getSqlStringDlagetMiesiaceDlaListy, the WyplataZa-to-Rodzaj
 * translation and a fragment from skladnikPozycjiDAO into one query. The last two methods report
 * the Zarzadca rows on a list and the amount summed for each of them.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import static com.google.common.base.MoreObjects.firstNonNull;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;
import static java.math.BigDecimal.ZERO;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sourceforge.stripes.validation.ValidationErrors;

import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WyplataZa;
import pl.ixranix.mieszkanie.orm.service.lista.PozycjaListyService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

/**
 * Registered as the "listaDAO" bean; the Lista class passed to the base constructor is the entity
 * that the inherited zapisz, uaktualnij and getEntityManager work against.
 */
@Repository("listaDAO")
public class ListaDAOImpl extends GenericDAOImpl<Lista, Integer> implements ListaDAO {

	private static final Logger log = LoggerFactory.getLogger(ListaDAOImpl.class);
	/**
	 * Supplies the HQL fragment for the list's rodzaj, which is appended in
	 * getSqlStringDlagetMiesiaceDlaListy.
	 */
	@Autowired
	SkladnikPozycjiDAO skladnikPozycjiDAO;
	@Autowired
	WniosekDAO wniosekDAO;
	/**
	 * Read in both DE position builders for the CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY parameter,
	 * whose value becomes the last PozycjaListy constructor argument.
	 */
	@Autowired
	ParametrDAO parametrDAO;
	/**
	 * Builds each PozycjaListy for plain Wniosek maps; the DE variants call the PozycjaListy
	 * constructor directly instead.
	 */
	@Autowired
	PozycjaListyService pozycjaListyService;

	public ListaDAOImpl() {
		super(Lista.class);
	}

	/**
	 * Exact match on both values, with the latest dataRealizacji first; there is no date filter
	 * and no paging.
	 */
	public List<Lista> findList(Integer wyplataDla, Boolean zatwierdzono) {
		String sql = "SELECT l FROM Lista l WHERE l.wyplataDla = :wyplataDla AND l.zatwierdzono = :zatwierdzono ORDER BY l.dataRealizacji DESC";
		return getEntityManager().createQuery(sql, Lista.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("zatwierdzono", zatwierdzono)
				.getResultList();
	}

	@Override
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, Lista.StatusZatwierdzeniaListy status, int skip) {
		// Only ZATWIERDZONA maps to true; every other status, null included, selects unapproved
		// lists.
		boolean zatwierdzono = false;
		if (Lista.StatusZatwierdzeniaListy.ZATWIERDZONA.equals(status)) {
			zatwierdzono = true;
		}
		// BETWEEN includes both bounds, so a list realised exactly on dataOd or dataDo is
		// returned.
		String sql = "SELECT l FROM Lista l WHERE l.wyplataDla = :wyplataDla AND l.zatwierdzono = :zatwierdzono AND l.dataRealizacji BETWEEN :dataOd AND :dataDo ORDER BY l.dataRealizacji DESC";
		// Pages of eight rows: skip 16 returns rows 17 to 24 of the descending order. A null
		// dataDo falls back to today, but dataOd has no fallback.
		return getEntityManager().createQuery(sql, Lista.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("zatwierdzono", zatwierdzono)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", firstNonNull(dataDo, LocalDates.toDate(LocalDate.now())))
				.setFirstResult(skip).setMaxResults(8)
				.getResultList();
	}

	/**
	 * Same filter and order as the paged overload, but unpaged. A null dataOd becomes today minus
	 * 100 years and a null dataDo becomes today plus 100 years, so a missing bound in practice
	 * leaves that side open.
	 */
	@Override
	public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, Lista.StatusZatwierdzeniaListy status) {
		boolean zatwierdzono = false;
		if (Lista.StatusZatwierdzeniaListy.ZATWIERDZONA.equals(status)) {
			zatwierdzono = true;
		}
		String sql = "SELECT l FROM Lista l WHERE l.wyplataDla = :wyplataDla AND l.zatwierdzono = :zatwierdzono AND l.dataRealizacji BETWEEN :dataOd AND :dataDo ORDER BY l.dataRealizacji DESC";
		return getEntityManager().createQuery(sql, Lista.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("zatwierdzono", zatwierdzono)
				.setParameter("dataOd", firstNonNull(dataOd, LocalDates.toDate(LocalDate.now().minusYears(100L))))
				.setParameter("dataDo", firstNonNull(dataDo, LocalDates.toDate(LocalDate.now().plusYears(100L))))
				.getResultList();
	}

	/**
	 * DISTINCT without ORDER BY, so the years come back in whatever order the database produces.
	 */
	@Override
	public List<Integer> findLata(Integer wyplataDla) {
		String sql = "SELECT DISTINCT l.rok FROM Lista l WHERE l.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(sql, Integer.class)
				.setParameter("wyplataDla", wyplataDla)
				.getResultList();
	}

	/**
	 * Distinct months for one year and wyplataDla, with no ordering.
	 */
	@Override
	public List<Integer> findMiesiaceByRok(Integer rok, Integer wyplataDla) {
		String sql = "SELECT DISTINCT l.miesiac FROM Lista l WHERE l.rok = :rok AND l.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(sql, Integer.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("rok", rok)
				.getResultList();
	}

	@Override
	public List<Lista> findListaByMiesiacRok(Integer rok, Integer miesiac, Integer wyplataDla) {
		String sql = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(sql, Lista.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("rok", rok)
				.setParameter("miesiac", miesiac)
				.getResultList();
	}

	@Override
	public List<Lista> findListaByMiesiacRokStatus(Integer rok, Integer miesiac, Boolean zatwierdzono, Integer wyplataDla) {
		String sql = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.zatwierdzono = :zatwierdzono AND l.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(sql, Lista.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("rok", rok)
				.setParameter("miesiac", miesiac)
				.setParameter("zatwierdzono", zatwierdzono).getResultList();
	}

	/**
	 * Counts lists sharing all six key fields with the given one. The id is not excluded, so a
	 * list that is already stored counts itself.
	 */
	@Override
	public Long findCount(Lista lista) {
		String sql = "SELECT COUNT(l) FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.numer = :numer AND l.sposobRealizacji = :sposobRealizacji AND l.wyplataDla = :wyplataDla AND l.wyplataZa = :wyplataZa";
		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("rok", lista.getRok())
				.setParameter("miesiac", lista.getMiesiac())
				.setParameter("numer", lista.getNumer())
				.setParameter("sposobRealizacji", lista.getSposobRealizacji())
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("wyplataZa", lista.getWyplataZa())
				.getSingleResult();
	}

	@Override
    public void saveOrUpdate(Lista lista) {
		// A null list fails here with NullPointerException before anything is persisted.
		checkNotNull(lista);
		// A null id means the entity was never stored, so it is inserted; otherwise it is updated.
		if (lista.getId() == null) {
            zapisz(lista);
        } else {
            uaktualnij(lista);
        }
	}

	/**
	 * Same dispatch as saveOrUpdate, except that a null argument is silently ignored.
	 */
	public void saveOrUpdateOLD(Lista msc) {
		if (msc != null) {
			if (msc.getId() == null) {
				zapisz(msc);
			} else {
				uaktualnij(msc);
			}
		}
	}

	/**
	 * Walks every month key and, within it, every Wniosek of that month's multimap, so a Wniosek
	 * listed under two months yields two positions. Each position gets the request's full
	 * component collection for that month. A CreatePozycjaListyException from the service leaves
	 * the loop, and the finally block still restores the flush mode.
	 */
	@Override
	public Lista zapiszPozycjeListy(Lista lista, Map<Date, Multimap<Wniosek, SkladnikPozycji>> mapaSkladnikow, ValidationErrors errors) throws CreatePozycjaListyException {
		log.debug("Start tworzenia pozycji listy");
		// Positions are built with automatic flushing turned off, so queries run while building
		// them do not push half-built rows to the database. The previous mode is saved here and
		// restored after the explicit flush below, also when building a position throws.
		Session session = (Session) getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		try {
		for (Date mies : mapaSkladnikow.keySet()) {
			for (Wniosek wniosek : mapaSkladnikow.get(mies).keySet()) {
				// The service receives the shared errors object, so problems found for different
				// requests collect in one place.
				PozycjaListy nowa = pozycjaListyService.nowa(wniosek, lista, mapaSkladnikow.get(mies).get(wniosek), errors);
				lista.getPozycjeListy().add(nowa);
			}
		}
		// The single explicit flush runs only after every position has been built, so a failure
		// part way through never reaches this line.
		getEntityManager().flush();
		} finally {
		session.setFlushMode(flushMode);
		}
		log.debug("Stop tworzenia pozycji listy");
		return lista;
	}


    /**
     * Energy-request variant of the month-keyed builder: positions are created by the PozycjaListy
     * constructor rather than the service, and the whole call fails when that constructor has
     * reported any error.
     */
    @Override
    public Lista zapiszPozycjeListyDE(Lista lista, Map<Date, Multimap<WniosekEnergetyczny, SkladnikPozycji>> mapaSkladnikow, ValidationErrors errors) throws Exception {
        log.debug("Start tworzenia pozycji listy");
        Session session = (Session) getEntityManager().getDelegate();
        FlushMode flushMode = session.getFlushMode();
        session.setFlushMode(FlushMode.MANUAL);
        try {
        // Read once per call, for today's date, before the loops; every position on this list gets
        // the same flag.
        Parametr czyRealizowacPozycjeWszystkichTypowList = parametrDAO.findByKodSingle(Constants.CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY, LocalDates.toDate(LocalDate.now()));
        for (Date mies : mapaSkladnikow.keySet()) {
            for (WniosekEnergetyczny wniosek : mapaSkladnikow.get(mies).keySet()) {
                // The flag passed in is true when the parameter value is not equal to
                // BigDecimal.ZERO.
                lista.getPozycjeListy().add(new PozycjaListy(wniosek, lista, mapaSkladnikow.get(mies).get(wniosek), errors, !ZERO.equals(czyRealizowacPozycjeWszystkichTypowList.getWartosc())));
            }
        }
        // Errors recorded by the constructors abort the call before the flush, with a bare
        // Exception that carries no message; the finally block still restores the flush mode.
        if(!errors.isEmpty()) {
            throw new Exception();
        }
        getEntityManager().flush();
        } finally {
        session.setFlushMode(flushMode);
        }
        log.debug("Stop tworzenia pozycji listy");
        return lista;
    }

    /**
     * Same flow as zapiszPozycjeListy with no month level: one position per Wniosek key, built
     * from all components mapped to it.
     */
    @Override
	public Lista zapiszPozycjeListyLaczona(Lista lista, Multimap<Wniosek, SkladnikPozycji> mapaSkladnikow, ValidationErrors errors) throws CreatePozycjaListyException {
		log.debug("Start tworzenia pozycji listy");
		Session session = (Session) getEntityManager().getDelegate();
		FlushMode flushMode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		try {
		for (Wniosek wniosek : mapaSkladnikow.keySet()) {
			PozycjaListy nowa = pozycjaListyService.nowa(wniosek, lista, mapaSkladnikow.get(wniosek), errors);
			lista.getPozycjeListy().add(nowa);
		}
		getEntityManager().flush();
		} finally {
		session.setFlushMode(flushMode);
		}
		log.debug("Stop tworzenia pozycji listy");
		return lista;
	}

    /**
     * Combined-list counterpart for energy requests: one position per key, built directly by the
     * PozycjaListy constructor.
     */
    @Override
    public Lista zapiszPozycjeListyLaczonaDE(Lista lista, Multimap<WniosekEnergetyczny, SkladnikPozycji> mapaSkladnikow, ValidationErrors errors) throws CreatePozycjaListyException {
        log.debug("Start tworzenia pozycji listy");
        Session session = (Session) getEntityManager().getDelegate();
        FlushMode flushMode = session.getFlushMode();
        session.setFlushMode(FlushMode.MANUAL);
        try {
        Parametr czyRealizowacPozycjeWszystkichTypowList = parametrDAO.findByKodSingle(Constants.CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY, new Date());
        for (WniosekEnergetyczny wniosek : mapaSkladnikow.keySet()) {
            // Here the flag is true for any parameter value whose signum is nonzero, whatever its
            // scale.
            lista.getPozycjeListy().add(new PozycjaListy(wniosek, lista, mapaSkladnikow.get(wniosek), errors, czyRealizowacPozycjeWszystkichTypowList.getWartosc().signum() != 0));
        }
        getEntityManager().flush();
        } finally {
        session.setFlushMode(flushMode);
        }
        log.debug("Stop tworzenia pozycji listy");
        return lista;
    }

    @Override
	public long countListy(Integer wyplataDla, Lista.StatusZatwierdzeniaListy status) {
		boolean zatwierdzono = false;
		if (Lista.StatusZatwierdzeniaListy.ZATWIERDZONA.equals(status)) {
			zatwierdzono = true;
		}
		String sql = "SELECT COUNT(l) FROM Lista l WHERE l.wyplataDla = :wyplataDla AND l.zatwierdzono = :zatwierdzono";
		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("zatwierdzono", zatwierdzono)
				.getSingleResult();
	}

	@Override
	public long countListy(Integer wyplataDla, Boolean zatwierdzono, Date dataOd, Date dataDo) {
		String sql = "SELECT COUNT(l) FROM Lista l WHERE l.wyplataDla = :wyplataDla AND l.zatwierdzono = :zatwierdzono AND l.dataRealizacji BETWEEN :dataOd AND :dataDo";
		return getEntityManager().createQuery(sql, Long.class)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("zatwierdzono", zatwierdzono)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", firstNonNull(dataDo, LocalDates.toDate(LocalDate.now())))
				.getSingleResult();
	}

	@Override
	public List<Lista> findListyPaging(Integer wyplataDla, Lista.StatusZatwierdzeniaListy status, int skip) {
		boolean zatwierdzono = false;
		if (Lista.StatusZatwierdzeniaListy.ZATWIERDZONA.equals(status)) {
			zatwierdzono = true;
		}
		Session session = (Session) getEntityManager().getDelegate();
		return session.createCriteria(Lista.class)
				.add(Restrictions.eq("wyplataDla", wyplataDla))
				.add(Restrictions.eq("zatwierdzono", zatwierdzono))
				.setFirstResult(skip)
				.addOrder(Order.desc("dataRealizacji"))
				.setMaxResults(8)
				.list();
	}

	/**
	 * Maps a WyplataZa to the SkladnikPozycji kinds a list of that type pays. For example,
	 * OBA_SKLADNIKI gives DODATEK and RYCZALT. Constants not listed give an empty list, and a null
	 * argument throws NullPointerException at the switch.
	 */
	private List<SkladnikPozycji.Rodzaj> tlumaczWyplataZaNaSkladnikPozycjiRodzaj(WyplataZa wyplataZa) {
		switch (wyplataZa) {
			case DODATEK_DO_CZYNSZU:
				return newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU);
			case DODATEK_ENERGETYCZNY:
				return newArrayList(SkladnikPozycji.Rodzaj.ENERGETYCZNY);
			case DODATEK_MIESZKANIOWY:
				return newArrayList(SkladnikPozycji.Rodzaj.DODATEK);
			case OBA_SKLADNIKI:
				return newArrayList(SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case OBA_SKLADNIKI_I_DDC:
				return newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case RYCZALT_MIESZKANIOWY:
				return newArrayList(SkladnikPozycji.Rodzaj.RYCZALT);
			case TRZY_SKLADNIKI:
				return newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK,
						SkladnikPozycji.Rodzaj.ENERGETYCZNY, SkladnikPozycji.Rodzaj.RYCZALT);
			default:
				return newArrayList();
		}
	}

	@Override
	public List<Date> getMiesiaceDlaListy(Date miesiac, Lista lista) {
		String sql = this.getSqlStringDlagetMiesiaceDlaListy(miesiac, lista);
		log.debug(sql);
		List<Integer> rodzajeSk = tlumaczWyplataZaNaSkladnikPozycjiRodzaj(lista.getWyplataZaEnum()).stream().map(SkladnikPozycji.Rodzaj::getValue).collect(Collectors.toList());
		return getEntityManager().createQuery(sql, Date.class)
				.setParameter("miesiac", miesiac)
				.setParameter("statusy", Constants.STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA)
				.setParameter("wyplataDla", lista.getWyplataDla())
				.setParameter("sposobRealizacji", lista.getSposobRealizacji()).setParameter("czyOczekujaca", false)
				.setParameter("rodzaje", rodzajeSk).getResultList();
	}

	/**
	 * A component qualifies when its harmonogram version is the newest by dataDodania for that
	 * month and request, and either it has no position or that position's status is in the bound
	 * statuses. It must also have no ponowienieSkladnika and match the list's wyplataDla,
	 * sposobWyplaty and kinds, and its decision must not be oczekujaca.
	 */
	public String getSqlStringDlagetMiesiaceDlaListy(Date miesiac, Lista lista) {
		String sql = "SELECT DISTINCT(wersja.miesiac) FROM SkladnikPozycji sk " +
				"JOIN sk.wersjaPozycjiHarmonogramu AS wersja " +
				"LEFT OUTER JOIN sk.pozycjaListy AS pozycjaListy " +
				"WHERE " +
				"wersja.dataDodania = ( SELECT MAX(k.dataDodania) FROM WersjaPozycjiHarmonogramu k WHERE wersja.miesiac = k.miesiac AND k.decyzja.wniosek = wersja.decyzja.wniosek) " +
				"AND (pozycjaListy IS null OR pozycjaListy.status in (:statusy)) " +
				"AND sk.ponowienieSkladnika IS null " +
				"AND sk.wyplataDla = :wyplataDla AND sk.sposobWyplaty = :sposobRealizacji " +
                "AND wersja.decyzja.czyOczekujaca = :czyOczekujaca " +
                "AND sk.rodzaj IN (:rodzaje) ";
        // The fragment is concatenated directly after the trailing space of the base string, so it
        // must itself begin with a valid HQL clause.
        sql += skladnikPozycjiDAO.wybierzRodzajListy(lista.getRodzaj().intValue());
        // replace changes every ".decyzja." path, the one inside the MAX subquery included, so
        // k.decyzja.wniosek becomes k.decyzjaEnergetyczna.wniosek as well.
        if (czyWyplataZaDE(lista.getWyplataZa())) {
			// energy allowance lists are bound to the energy decision instead
			return sql.replace(".decyzja.", ".decyzjaEnergetyczna.");
		} else if (czyWyplataZaDM(lista.getWyplataZa())) {
			return sql;
		} else {
			// Codes in neither set, for example TRZY_SKLADNIKI, end here with
			// IllegalStateException.
			throw new IllegalStateException();
		}
	}

	/**
	 * Builds the set of five kody on each call and tests membership; DODATEK_ENERGETYCZNY and
	 * TRZY_SKLADNIKI are not in it.
	 */
	public boolean czyWyplataZaDM(int wyplataZa) {
		Set<Integer> wyplatyDM = newArrayList(WyplataZa.DODATEK_DO_CZYNSZU, WyplataZa.DODATEK_MIESZKANIOWY, WyplataZa.OBA_SKLADNIKI, WyplataZa.OBA_SKLADNIKI_I_DDC, WyplataZa.RYCZALT_MIESZKANIOWY).stream().map(WyplataZa::getKod).collect(Collectors.toSet());
		return wyplatyDM.contains(wyplataZa);
	}

	/**
	 * True only for the code of DODATEK_ENERGETYCZNY.
	 */
	public boolean czyWyplataZaDE(int wyplataZa) {
		return ImmutableSet.of(WyplataZa.DODATEK_ENERGETYCZNY.getKod()).contains(wyplataZa);
	}

    @Override
    public List<Lista> findList(Integer wyplataDla, Date dataOd, Date dataDo, Boolean zatwierdzono, int skip) {
        final String hql = "SELECT lista FROM Lista lista WHERE lista.wyplataDla = :wyplataDla " +
                "AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo AND lista.zatwierdzono = :zatwierdzono ";
        return getEntityManager().createQuery(hql, Lista.class)
                                             .setParameter("wyplataDla", wyplataDla)
                                             .setParameter("dataOd", dataOd)
                                             .setParameter("dataDo", dataDo)
                                             .setParameter("zatwierdzono", zatwierdzono)
                                             .setFirstResult(skip)
                                             .getResultList();
    }

    @Override
	public long countListy(Integer wyplataDla, Boolean zatwierdzono) {
        final String hql = "SELECT COUNT(lista) FROM Lista lista WHERE lista.wyplataDla = :wyplataDla " +
                "AND lista.zatwierdzono = :zatwierdzono ";
        return getEntityManager().createQuery(hql, Long.class)
                .setParameter("wyplataDla", wyplataDla)
                .setParameter("zatwierdzono", zatwierdzono)
                .getSingleResult();
    }

    @Override
    public List<Lista> znajdz(Date dataRealizacji) {
        final String hql = "SELECT lista FROM Lista lista WHERE lista.dataRealizacji = :dataRealizacji ";
        return getEntityManager().createQuery(hql, Lista.class)
                .setParameter("dataRealizacji", dataRealizacji)
                .getResultList();
    }

	@Override
	public List<Zarzadca> zarządcyZwiązaniZListą(Lista lista) {
		final String jpql = "SELECT distinct(pozycja.zarzadca) FROM PozycjaListy pozycja " +
							"WHERE pozycja.lista = :lista ";
		return getEntityManager().createQuery(jpql, Zarzadca.class)
								.setParameter("lista", lista)
								.getResultList();
	}

	@Override
	public BigDecimal kwotaZListyDlaZarządcy(Lista lista, Zarzadca zarzadca) {
		// COALESCE turns the empty sum into 0.0, so a manager with no positions on the list yields
		// zero instead of a null that would fail to unbox.
		final String jpql = "SELECT COALESCE(SUM(poz.kwota), 0.0) FROM PozycjaListy poz " +
							"WHERE poz.lista = :lista " +
							"AND poz.zarzadca = :zarzadca ";
		double w = getEntityManager().createQuery(jpql, Double.class)
									.setParameter("lista", lista)
									.setParameter("zarzadca", zarzadca)
									.getSingleResult();
		// The double sum is converted with two decimal places and HALF_UP rounding passed as
		// arguments, so a sum of 0.0 is returned as a BigDecimal.
		return NumberUtils.doubleToBigDecimal(w, 2, RoundingMode.HALF_UP);
	}
}
