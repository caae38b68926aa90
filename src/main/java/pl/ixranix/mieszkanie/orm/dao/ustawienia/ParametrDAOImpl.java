/*
 * Reads and writes dated versions of Parametr, where several rows share a kod and each row is
 * valid from its waznyOd. Single lookups pick the newest version that starts on or before a given
 * day, and znajdz builds a kod-to-version map for one day. usunNieaktualne removes a version
 * together with all later ones, and saveOrUpdate inserts only names not already used under the
 * same kod.
 */
package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository(value = "parametrDAO")
public class ParametrDAOImpl extends GenericDAOImpl<Parametr, Integer> implements ParametrDAO
{

	private static final Logger log = LoggerFactory.getLogger(ParametrDAOImpl.class);
	
	public ParametrDAOImpl()
	{
		super(Parametr.class);
	}
	@Override
	public boolean saveOrUpdate(Parametr par)
	{
		if(par != null)
		{
			if(par.getId() == null)
			{
				// A new parametr is inserted only when the case-insensitive name search for its
				// kod returns an empty list. The method still returns true when that check blocks
				// the insert, and returns false for updates and for null input.
				if(findByNazwa(par.getNazwa(), par.getKod()) != null
						&& findByNazwa(par.getNazwa(), par.getKod()).size() == 0)
					zapisz(par);
				return true;
			}
			else
				uaktualnij(par);
		}
		return false;
	}

	@Override
	public List<Parametr> findByKodList( Integer kod )
	{
		List<Parametr> pars = null;
		try
		{
			// Returns the newest version first, and null rather than an empty list when the query
			// throws.
			Query q = getEntityManager().createQuery(
					"select p from Parametr p where p.kod = :kod order by p.waznyOd desc" );
			q.setParameter( "kod", kod );
			pars = q.getResultList();

		}
		catch(NoResultException e)
		{
			log.debug("Brak wyników");
		}
		catch(Exception e)
		{
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return pars;
	}

	@Override
	public Parametr findByKodSingle(Parametr.Kod kod, LocalDate naDzien) {
		// The LocalDate becomes midnight in the JVM's default time zone, so the cut-off is the
		// start of that day.
		return findByKodSingle(kod.value(), Date.from(naDzien.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
	}

	@Override
	public Parametr findByKodSingle( Integer kod, Date naDzien ) {
		// Descending order with one result picks the latest start date not after naDzien. With
		// versions starting on days 1 and 10, asking for day 5 gives the day-1 version.
		// getSingleResult throws NoResultException when no version has started yet.
		String sql = "SELECT parametr FROM Parametr parametr WHERE parametr.kod = :kod AND parametr.waznyOd <= :naDzien ORDER BY parametr.waznyOd DESC";
		return getEntityManager().createQuery( sql, Parametr.class )
				.setParameter( "kod", kod )
				.setParameter( "naDzien", naDzien )
				.setMaxResults( 1 )
				.getSingleResult();
	}

	@Override
	public Parametr znajdzPoKodzie(Parametr.Kod kod, LocalDate naDzien) {
		// Runs the same query as findByKodSingle, but converts the date with LocalDates.toDate
		// instead of taking midnight in the system zone.
		String sql = "SELECT parametr FROM Parametr parametr WHERE parametr.kod = :kod AND parametr.waznyOd <= :naDzien ORDER BY parametr.waznyOd DESC";
		return getEntityManager()
				.createQuery( sql, Parametr.class )
				.setParameter( "kod", kod.value() )
				.setParameter( "naDzien", LocalDates.toDate( naDzien ))
				.setMaxResults( 1 )
				.getSingleResult();
	}

	@Override
	public List<Parametr> findByNazwa( String nazwa, Integer kod )
	{
		List<Parametr> pars = null;
		try
		{
			Query q = getEntityManager().createQuery(
					"SELECT p FROM Parametr p WHERE UPPER(p.nazwa) = UPPER(:nazwa) and p.kod = :kod" );
			q.setParameter( "nazwa", nazwa );
			q.setParameter( "kod", kod );
			pars = q.getResultList();
		}
		catch(NoResultException e)
		{
			log.debug("Brak wyników");
		}
		catch(Exception e)
		{
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return pars;
	}

	@Override
	public void usunNieaktualne(Parametr parametr)
	{
		try {
			// Deletes the passed version's start date and every later start date for that kod.
			// Failures are logged and rethrown.
			Query q = getEntityManager()
					.createQuery("delete Parametr p where p.kod = :kod and p.waznyOd >= :waznyOd");
			q.setParameter("kod", parametr.getKod());
			q.setParameter("waznyOd", parametr.getWaznyOd());
			q.executeUpdate();
		}
		catch(NoResultException e)
		{
			log.debug("Brak wyników");
		}
		catch(Exception e)
		{
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public Map<Integer, Parametr> znajdz( Date naDzien ) {
		// The NOT EXISTS subquery drops any version that has a later start still on or before
		// naDzien, which leaves one current version per kod. If two versions of one kod share a
		// start date, both survive and the later one in the list overwrites the map entry.
		List<Parametr> list = getEntityManager()
				.createQuery( "select p from Parametr p "
						+ "where p.waznyOd <= :naDzien "
						+ "and not exists (select t from Parametr t where p.kod = t.kod and p.waznyOd < t.waznyOd and t.waznyOd <= :naDzien)", Parametr.class )
				.setParameter( "naDzien", naDzien )
				.getResultList();
		Map<Integer, Parametr> map = Maps.newHashMap();
		for (Parametr p : list) {
			map.put( p.getKod(), p );
		}
		return map;
	}

	@Override
	public BigDecimal ostatniPowodOdmowy() {
		// MAX yields null when no row has this kod, and that case returns the same 99 default as
		// the NoResultException branch.
		String jpql = "SELECT MAX(p.wartosc) FROM Parametr p WHERE p.kod = :kod ";
		TypedQuery<BigDecimal> q = getEntityManager().createQuery( jpql, BigDecimal.class )
				.setParameter( "kod", Parametr.Kod.POWOD_ODMOWY_UZYTKOWNIKA.value() );
		try {
			BigDecimal result = q.getSingleResult();
			return result == null ? BigDecimal.valueOf( 99l ) : result;
		} catch (NoResultException e) {
			return BigDecimal.valueOf(99l);
		}
	}
}
