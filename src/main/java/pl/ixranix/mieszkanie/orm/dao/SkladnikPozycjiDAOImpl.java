/*
 * Reads and updates payment-list components (SkladnikPozycji) through JPA, both to pick the
 * components that go onto a payout list (Lista) and to sum or count planned payouts over a range
 * of months. Most read queries share one filter. A component's schedule version must carry the
 * newest dataDodania for its month and application, and the component must have no
 * ponowienieSkladnika. The list queries are JPQL strings built by concatenation from a Lista's
 * rodzaj, wyplataZa, payee and payment method before the parameters are bound. Query errors in the
 * read methods are logged and answered with null rather than thrown. The two write methods switch
 * the Hibernate session to manual flush, change the components, flush once and then restore the
 * previous mode.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.hibernate.FlushMode;
import org.hibernate.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

/**
 * Registered under the bean name skladnikPozycjiDAO; every query runs on the entity manager
 * returned by the inherited getEntityManager().
 */
@Service("skladnikPozycjiDAO")
@Repository
public class SkladnikPozycjiDAOImpl extends GenericDAOImpl<SkladnikPozycji, Integer> implements SkladnikPozycjiDAO
{
	private static final Logger log = LoggerFactory.getLogger(SkladnikPozycjiDAOImpl.class);

	@Override
	public Boolean czyDecyzjaZwiazanaZListamiWyplat(Integer decyzjaId)
	{
		
		// Counts the components of this decision's schedule versions that already sit on a list
		// position, so a decision with only unlisted components counts 0.
		Query query = getEntityManager().createQuery("select count(sk) from SkladnikPozycji sk where "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId "
				+ "and "
				+ "sk.pozycjaListy.id is not null");
		query.setParameter("decyzjaId", decyzjaId);
		
		try
		{
			// A JPQL count yields a Long. For example, 3 linked components give true and 0 gives
			// false; null is returned only from the catch blocks.
			if((Long)query.getSingleResult()>0)
				return true;
			else
				return false;
		}
		catch (NoResultException e) 
		{
			log.debug("Brak wynik\u00f3w");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Integer decyzjaId, Date miesiac, Integer rodzajSkladnika) 
	{
		// Picks a component of the given kind for the decision and month that is already on a list
		// and has not been repeated.
		Query query = getEntityManager().createQuery("select sk from SkladnikPozycji sk where "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId "
				+ "and "
				+ "sk.pozycjaListy.id is not null "
				+ "and sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
				+ "and sk.rodzaj = :rodzaj "
				+ "and sk.ponowienieSkladnika is null");
		query.setParameter("decyzjaId", decyzjaId);
		query.setParameter("miesiac", miesiac);
		query.setParameter("rodzaj", rodzajSkladnika);
		// Caps the result at one row, so several matches do not make getSingleResult fail on
		// non-uniqueness. With no order by, the database decides which match is returned.
		query.setMaxResults(1);
		
		try
		{
			return (SkladnikPozycji)query.getSingleResult();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<SkladnikPozycji> getSkladnikiDoListy(Date miesiac, Lista lista) 
	{
		// The fetch joins load the schedule version, decision, application, person and both
		// managers in this one query, so callers can walk that chain from each component. The
		// where text ends with "and ", and the month condition from the switch completes it. Only
		// components not yet on any list (pozycjaListy null) and whose decision is not pending are
		// taken.
		String sql = "select sk from SkladnikPozycji sk "
						+ "left join fetch sk.wersjaPozycjiHarmonogramu as wersja "
						+ "left join fetch wersja.decyzja as decyzja "
						+ "left join fetch decyzja.wniosek as wniosek "
						+ "left join fetch wniosek.osoba as os "
						+ "left join fetch os.zarzadca as zarz "
						+ "left join fetch os.zarzadcaAdministrator as zarzaAdmin "
						+ "where "
						+ "wersja.dataDodania = (select max(k.dataDodania) from "
						+ "WersjaPozycjiHarmonogramu k where wersja.miesiac = k.miesiac and "
						+ "wniosek.id = k.decyzja.wniosek.id) and sk.pozycjaListy is null and "
						+ "sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
						+ "sk.sposobWyplaty = :sposobWyplaty and "
						+ "decyzja.czyOczekujaca = false and ";
		// Example: with miesiac set to March, rodzaj 1 keeps only March versions, rodzaj 2 keeps
		// January and February but not March, and rodzaj 3 keeps all three.
		switch (lista.getRodzaj()) 
		{
			//wyplata za miesiac
			case 1:
				sql+="wersja.miesiac = :miesiac ";
				break;
			//zadluzenia
			case 2:
				sql+="wersja.miesiac < :miesiac ";
				break;	
			//biezacy i zaleglosci
			case 3:
				sql+="wersja.miesiac <= :miesiac ";
				break;
			default:
				break;
		}
		
		// wyplataZa 1 keeps components of rodzaj 1, and wyplataZa 2 keeps those of rodzaj 0; any
		// other value keeps every kind. A null wyplataZa throws NullPointerException here, before
		// the try.
		if(lista.getWyplataZa().equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(lista.getWyplataZa().equals(2))
			sql+=" and sk.rodzaj = 0 ";
		
		Query query = getEntityManager().createQuery(sql);
		// miesiac is bound unconditionally because each case of the switch writes :miesiac into
		// the query.
		query.setParameter("miesiac", miesiac);
		query.setParameter("wyplataDla", lista.getWyplataDla());
		query.setParameter("sposobWyplaty", lista.getSposobRealizacji());
		
		try
		{
			return (ArrayList<SkladnikPozycji>)query.getResultList();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<SkladnikPozycji> getSkladnikiZalegleDoListy(Date miesiac, Lista lista)
	{
		// Same selection as getSkladnikiDoListy, except that it takes components already placed on
		// a list whose position status is in the configured set, instead of unlisted ones.
		String sql = "select sk from SkladnikPozycji sk "
				+ "left join fetch sk.wersjaPozycjiHarmonogramu as wersja "
				+ "left join fetch wersja.decyzja as decyzja "
				+ "left join fetch decyzja.wniosek as wniosek "
				+ "left join fetch wniosek.osoba as os "
				+ "left join fetch os.zarzadca as zarz "
				+ "left join fetch os.zarzadcaAdministrator as zarzaAdmin "
				+ "where "
				+ "wersja.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where wersja.miesiac = k.miesiac and "
				+ "wniosek.id = k.decyzja.wniosek.id) and "
				+ "(sk.pozycjaListy.status in(:statusy)) and "
				+ "sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.sposobWyplaty = :sposobWyplaty and "
				+ "decyzja.czyOczekujaca = false and ";
		switch (lista.getRodzaj()) 
		{
			//wyplata za miesiac
			case 1:
				sql+="wersja.miesiac = :miesiac ";
				break;
			//zadluzenia
			case 2:
				sql+="wersja.miesiac < :miesiac ";
				break;

			//biezacy i zaleglosci
			case 3:
				sql+="wersja.miesiac <= :miesiac ";
				break;
			default:
				break;
		}
		
		if(lista.getWyplataZa().equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(lista.getWyplataZa().equals(2))
			sql+=" and sk.rodzaj = 0 ";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("miesiac", miesiac);
		query.setParameter("wyplataDla", lista.getWyplataDla());
		query.setParameter("sposobWyplaty", lista.getSposobRealizacji());
		// The statuses collection fills the in(:statusy) clause. Only components without a
		// ponowienieSkladnika qualify, so a component is picked here until it has been given a
		// repeat.
		query.setParameter("statusy", Constants.STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA);
		try
		{
			return (ArrayList<SkladnikPozycji>)query.getResultList();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<SkladnikPozycji> getSkladnikiDlaMiesiacaListy(Date miesiac, Lista lista) 
	{
		log.debug("Start");
		// Narrower than getSkladnikiDoListy: it uses exactly the list's month with no rodzaj
		// switch, and it can be limited to the list's manager.
		String sql = "select sk from SkladnikPozycji sk "
				+ "left join sk.pozycjaListy as pozycja "
				+ "left join fetch sk.wersjaPozycjiHarmonogramu as wersja "
				+ "left join fetch wersja.decyzja as decyzja "
				+ "left join fetch decyzja.wniosek as wniosek "
				+ "left join fetch wniosek.osoba as os "
				+ "left join fetch os.zarzadca as zarz "
				+ "left join fetch os.zarzadcaAdministrator as zarzaAdmin "
				+ "where "
				+ "wersja.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where wersja.miesiac = k.miesiac and "
				+ "wniosek.id = k.decyzja.wniosek.id) and "
				+ "pozycja is null and sk.ponowienieSkladnika is null and "
				+ "sk.wyplataDla = :wyplataDla and "
				+ "sk.sposobWyplaty = :sposobWyplaty and "
				+ "wersja.miesiac = :miesiac and "
				+ "decyzja.czyOczekujaca = false ";
		
		// The manager clause is added only when the list has a manager with an id. The same test
		// at binding time keeps the parameter and the clause together, because JPA rejects a
		// parameter that the query does not contain.
		if(lista.getZarzadca()!=null && lista.getZarzadca().getId()!=null)
			sql+= " and zarz.id = :zarzadcaId ";
		
		if(lista.getWyplataZa().equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(lista.getWyplataZa().equals(2))
			sql+=" and sk.rodzaj = 0 ";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("miesiac", miesiac);
		query.setParameter("wyplataDla", lista.getWyplataDla());
		query.setParameter("sposobWyplaty", lista.getSposobRealizacji());
		
		if(lista.getZarzadca()!=null && lista.getZarzadca().getId()!=null)
			query.setParameter("zarzadcaId", lista.getZarzadca().getId());
		
		// Starts empty, but the catch blocks return null, so callers get either the query result
		// or null.
		List<SkladnikPozycji> skladniki = new ArrayList<>();
		try
		{
			skladniki = (ArrayList<SkladnikPozycji>)query.getResultList();
			
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono sk\u0142adnik\u00f3w".replace("\u0142", "l"));
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
		log.debug("Stop");
		return skladniki;
	}

	@Override
	public Double getZapanowanaKwotaWOkresie(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) 
	{
		// Sums kwota over components whose version month lies between dataOd and dataDo, both ends
		// included. The left join keeps unlisted components. Such a component counts when its
		// decision is not pending; a listed one counts only when its position status is 50, 51 or
		// 52. Example: two matching components of 100.0 and 250.5 give 350.5.
		String sql = "select sum(sk.kwota) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
					+ " where "
					+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
					+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
					+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
					+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
					+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
					+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		// Applies the same wyplataZa-to-rodzaj mapping as the list queries: 1 keeps rodzaj 1, 2
		// keeps rodzaj 0, and anything else keeps both.
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		query.setParameter("wyplataDla", wyplataDla);
		
		try
		{
			// A JPQL sum over no rows yields null rather than 0, so an empty range returns null.
			// The 0.0 below is returned only when NoResultException is thrown.
			Double wynik = (Double)query.getSingleResult();
			return wynik;
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return 0.0;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Double getZapanowanaKwotaWOkresieSposobWyplaty(Date dataOd, Date dataDo, Integer wyplataDla, Integer sposobWyplaty) 
	{
		// Same sum as getZapanowanaKwotaWOkresie, but it is narrowed by payment method
		// (sposobWyplaty) instead of by rodzaj.
		String sql = "select sum(sk.kwota) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
					+ " where "
					+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
					+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
					+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
					+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
					+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
					+ "and sk.sposobWyplaty = :sposobWyplaty "
					+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		query.setParameter("wyplataDla", wyplataDla);
		query.setParameter("sposobWyplaty", sposobWyplaty);
		
		try
		{
			Double wynik = (Double)query.getSingleResult();
			return wynik;
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return 0.0;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Double getZapanowanaKwotaWOkresieDlaZarzadcy(Date dataOd, Date dataDo, Integer zarzadcaId, Integer wyplataZa) 
	{
		// Same sum, restricted to persons whose manager has the given id. The path through
		// osoba.zarzadca drops persons without a manager.
		String sql = "select sum(sk.kwota) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
					+ " where "
					+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
					+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
					+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
					+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
					+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
					+ "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.id = :zarzadcaId "
					+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		// wyplataDla is fixed at 0 rather than taken from a parameter, the same value the other
		// manager queries bind.
		query.setParameter("wyplataDla", 0);
		query.setParameter("zarzadcaId", zarzadcaId);
		
		try
		{
			return (Double)query.getSingleResult();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return 0.0;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public List<Zarzadca> getZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) 
	{
		// Returns the distinct managers of persons with qualifying components in the range, under
		// the same filter as the sums.
		String sql = "select distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca from SkladnikPozycji sk left join sk.pozycjaListy pozList"
				+ " where "
				+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
				+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
				+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";	
		
		// The order by is appended after the optional rodzaj clause, so it always ends the query
		// string.
		sql+="order by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.nazwa asc";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		// wyplataDla is fixed at 0, matching getZapanowanaKwotaWOkresieDlaZarzadcy and
		// getCountZarzadcyZwiazaniZWyplatamiWOkresie.
		query.setParameter("wyplataDla", 0);	
		
		try
		{
			return (ArrayList<Zarzadca>)query.getResultList();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public List<Osoba> getWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) 
	{
		// Returns the distinct persons with qualifying components in the range, sorted by surname
		// and then first name.
		String sql = "select distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba from SkladnikPozycji sk left join sk.pozycjaListy pozList"
				+ " where "
				+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
				+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
				+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";	
		
		sql+="order by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.nazwisko asc, sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.imie asc";
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		// wyplataDla is fixed at 1 here, while the manager queries use 0, so the two lists come
		// from disjoint sets of components.
		query.setParameter("wyplataDla", 1);	
		
		try
		{
			return (ArrayList<Osoba>)query.getResultList();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Long getCountZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) 
	{
		// Counts distinct manager ids under the same where clause and wyplataDla 0 as
		// getZarzadcyZwiazaniZWyplatamiWOkresie, so it matches the size of that list for the same
		// arguments.
		String sql = "select count(distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.zarzadca.id) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
				+ " where "
				+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
				+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
				+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";	
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		query.setParameter("wyplataDla", 0);	
		
		try
		{
			return (Long)query.getSingleResult();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
		
	}

	@Override
	public Long getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(Date dataOd, Date dataDo,	Integer wyplataZa) 
	{
		// Counts distinct persons, but over components with wyplataDla 0, the value the manager
		// queries use, rather than the 1 used by getCountWnioskodawcyZwiazaniZWyplatamiWOkresie.
		String sql = "select count(distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.id) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
				+ " where "
				+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
				+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
				+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";	
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		query.setParameter("wyplataDla", 0);	
		
		try
		{
			return (Long)query.getSingleResult();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Long getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa) 
	{
		// Counts distinct persons under the same filter and wyplataDla 1 as
		// getWnioskodawcyZwiazaniZWyplatamiWOkresie, so it matches that list's size for the same
		// arguments.
		String sql = "select count(distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.id) from SkladnikPozycji sk left join sk.pozycjaListy pozList"
				+ " where "
				+ "sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) from "
				+ "WersjaPozycjiHarmonogramu k where sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac and "
				+ "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id = k.decyzja.wniosek.id)"
				+ " and sk.wyplataDla = :wyplataDla and sk.ponowienieSkladnika is null and "
				+ "sk.wersjaPozycjiHarmonogramu.miesiac between :dataOd and :dataDo "
				+ "and ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false and pozList is null) or pozList.status in(50,51,52)) ";
		if(wyplataZa.equals(1))
			sql+=" and sk.rodzaj = 1 ";
		
		if(wyplataZa.equals(2))
			sql+=" and sk.rodzaj = 0 ";	
		
		Query query = getEntityManager().createQuery(sql);
		query.setParameter("dataOd", dataOd);
		query.setParameter("dataDo", dataDo);
		query.setParameter("wyplataDla", 1);	
		
		try
		{
			return (Long)query.getSingleResult();
		}
		catch (NoResultException e) 
		{
			log.debug("Nie znaleziono starszego skladnika");
			return null;
		}
		catch (Exception e) 
		{
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			return null;
		}
	}
	
/**
 * Metoda tworzy nowe skladniki dla listy zaleglosci
 * @param zalegleSkladniki - lista skladnikow, ktore nie zostaly wyplacone w ogole/w czesci lub wcale
 */
	@Override
	public void utworzNoweSkladnikiDlaZaleglych(List<SkladnikPozycji> zalegleSkladniki)
	{
		log.debug("Start utworzNoweSkladnikiDlaZaleglych");
		// The JPA delegate is cast to a Hibernate Session to reach its flush mode, which the JPA
		// API does not expose in this form.
		Session session = (Session) getEntityManager().getDelegate();
		FlushMode flushMode =  session.getFlushMode();
		// In manual mode the merges in the loop are not flushed one by one, so every change is
		// written in the single flush after the loop.
		session.setFlushMode(FlushMode.MANUAL);
		
		for(SkladnikPozycji sk : zalegleSkladniki)
		{
			// The copy is linked as sk's ponowienieSkladnika. From then on sk fails the
			// "ponowienieSkladnika is null" test in every read query, and only the copy can be
			// selected. Only sk is passed to merge, so whether the copy is stored depends on how
			// that association is mapped.
			SkladnikPozycji nowySkladnik = new SkladnikPozycji(sk);
			sk.setPonowienieSkladnika(nowySkladnik);
			getEntityManager().merge(sk);
		}
		getEntityManager().flush();
		// Restores the mode that was in effect before the call, so later work in the same session
		// flushes as it did before.
		session.setFlushMode(flushMode);
		log.debug("Stop utworzNoweSkladnikiDlaZaleglych");		
	}

	@Override
	public void usunZdublowaneSkladniki() 
	{
		log.debug("Start usunZdublowaneSkladniki");
		Session session = (Session) getEntityManager().getDelegate();		
		FlushMode flushMode = session.getFlushMode();
		session.setFlushMode(FlushMode.MANUAL);
		// Native SQL that selects each component whose skladnik_pozycji_id row has no list
		// position, that is, a repeat that was never placed on a list. The loop reads that joined
		// row back as the component's ponowienieSkladnika.
		Query query = getEntityManager().createNativeQuery("select sk.* from skladnik_pozycji sk join skladnik_pozycji skp "
				+ "on skp.id = sk.skladnik_pozycji_id and skp.pozycja_listy_id is null",SkladnikPozycji.class);
		List<SkladnikPozycji> skladniki = new ArrayList<>();
		try
		{
			skladniki = (ArrayList<SkladnikPozycji>)query.getResultList();
			for(SkladnikPozycji sk : skladniki)
			{
				SkladnikPozycji skp = sk.getPonowienieSkladnika();
				// The link is cleared and merged before the copy is removed, so at flush time the
				// original no longer refers to the row being deleted. The original then passes the
				// "ponowienieSkladnika is null" filters again.
				sk.setPonowienieSkladnika(null);
				getEntityManager().merge(sk);
				getEntityManager().remove(skp);
			}
			// All unlinks and removals are written together in this single flush while manual mode
			// is on.
			getEntityManager().flush();
			session.setFlushMode(flushMode);
		}
		catch (NoResultException e) 
		{
			session.setFlushMode(flushMode);
			log.debug("Nie znaleziono skladnik\u00f3w");
		}
		catch (Exception e) 
		{
			// The mode is restored before the exception is rethrown, so a failed query or flush
			// does not leave the session in manual mode.
			session.setFlushMode(flushMode);
			log.error("B\u0142\u0105d zapytania sql");
			e.printStackTrace();
			throw e;
		}
		session.setFlushMode(flushMode);
		log.debug("Stop usunZdublowaneSkladniki");
	}

}
