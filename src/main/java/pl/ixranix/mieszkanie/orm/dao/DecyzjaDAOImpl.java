/*
 * Reads and updates Decyzja rows through the EntityManager inherited from GenericDAOImpl, using
 * JPQL strings, Hibernate Criteria and one named query. Most methods run a query inside try, log
 * any failure and return null, zero or an empty list instead of throwing; the bulk-update methods
 * and the batch fetch rethrow. The selection methods filter by creation date, grant period,
 * rodzajDecyzji codes, dodatekDla/ryczaltDla flags and payout method. Rows whose uuid is null or
 * whose omnibusDirty is true are counted and fetched in batches; aktualizujUUID then sets their
 * uuid, and ustawDirty clears or sets the flag by uuid.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * Registered with Spring both as the service bean "decyzjaDAO" and as a repository, typed to
 * Decyzja entities with Integer keys.
 */
@Service("decyzjaDAO")
@Repository
public class DecyzjaDAOImpl extends GenericDAOImpl<Decyzja, Integer> implements DecyzjaDAO {
	private static final Logger log = LoggerFactory.getLogger(DecyzjaDAOImpl.class);

	@Override
	public List<Decyzja> findDecyzjeWgParametrow(Date dataOd, Date dataDo, Integer[] rodzajeDecyzji, Integer[] sposobyWyplat, Integer[] sposobyWyplatZarz) {
		List<Decyzja> decyzje = null;

		// The Criteria API needs the Hibernate Session, so the JPA EntityManager is unwrapped
		// through getDelegate; this cast only works while Hibernate is the provider.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria criteria = session.createCriteria(Decyzja.class);
		criteria.add(Restrictions.between("dataUtworzenia", dataOd, dataDo));
		criteria.add(Restrictions.in("rodzajDecyzji", rodzajeDecyzji));
		// A row matches in one of three ways. If dodatekDla equals ryczaltDla and both are 1, only
		// sposobWyplaty must be in sposobyWyplat. If both are 0, only sposobWyplatyZarz must be in
		// sposobyWyplatZarz. If the two flags differ, both payout methods must be in their arrays.
		// For example, dodatekDla=1 and ryczaltDla=0 needs both memberships.
		criteria.add(Restrictions.or(
				Restrictions.or(
						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla") , Restrictions.and(
								Restrictions.eq("dodatekDla", 1),Restrictions.in("sposobWyplaty", sposobyWyplat))),
						Restrictions.and(
								Restrictions.eqProperty("dodatekDla", "ryczaltDla") , Restrictions.and(
								Restrictions.eq("dodatekDla", 0),Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))),
				Restrictions.and(Restrictions.neProperty("dodatekDla", "ryczaltDla"),
						Restrictions.and(
								Restrictions.in("sposobWyplaty", sposobyWyplat),Restrictions.in("sposobWyplatyZarz", sposobyWyplatZarz)))
		));

		// A failure leaves decyzje null rather than empty, so callers must check for null.
		try {
			decyzje = (List<Decyzja>) criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return decyzje;
	}

	@Override
	public Long countDecyzjeDoAktualizacjiIndeksu() {
		Long l = null;

		try {

			// Uses the same predicate as znajdzDecyzjeDoAktualizacjiIndeksu. NoResultException
			// yields 0, but any other failure yields null.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d where d.uuid is null or d.omnibusDirty = true");
			l = (Long) q.getSingleResult();
			if (l == null)
		      l = 0L;

	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	      return 0L;
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	      return null;
	    }
		return l;
	}

	@Override
	public Long countDecyzjaByPracownikId(Integer id) {
		Long l = null;

		try {

			// Any failure leaves l at null, so callers of this and the similar count methods must
			// treat null apart from zero.
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.pracownik.id = :id");
			q.setParameter("id", id);
			l = (Long) q.getSingleResult();
			if (l == null)
		      l = 0L;

	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	    }
		return l;
	}

	@Override
	public Long countDecyzjaByNumer(String numer) {
		Long l = null;

		try {

			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.numer = :numer");
			q.setParameter("numer", numer);
			l = (Long) q.getSingleResult();
			if (l == null)
		      l = 0L;

	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	    }
		return l;
	}

	@Override
	public Long countByPoprzedniaDecyzjaId(Integer poprzedniaDecyzjaId) {
		Long wn = null;

		try {

			Query query = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.poprzedniaDecyzja.id = :id");
			query.setParameter("id", poprzedniaDecyzjaId);
			wn = (Long) query.getSingleResult();
			if (wn == null)
		      wn = 0L;

	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	    }
		return wn;
	}

	@Override
	public List<Decyzja> znajdzDlaOsoby(Integer id) {
		try {

			// The path d.wniosek.osoba is an inner join, so decisions without a wniosek or osoba
			// never match. Every failure ends in an empty list.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.osoba.id = :id");
			q.setParameter("id", id);
			return (ArrayList<Decyzja>) q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<Decyzja>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return new ArrayList<Decyzja>();
		}
	}

	@Override
	public List<Decyzja> findDecyzjaWOkresie(Date dataOd, Date dataDo, Integer wyplataZa, Integer wyplataDla) {
		// A fixed set of rodzajDecyzji codes, OR-ed into the query below; find uses the same
		// three.
		int tab[] = { 31, 33, 35 };
		List<Decyzja> lista = new ArrayList<Decyzja>();
		try {
			// A decision matches when its przyznanyOd..przyznanyDo overlaps dataOd..dataDo.
			// For a 1–31 March window, both 25 Feb–5 Mar and 7–8 Mar match.
			String sql = "SELECT d " + " FROM Decyzja d "
					+ " WHERE (d.przyznanyOd <= :dataDo"
					+ " AND d.przyznanyDo >= :dataOd) AND ";
			// wyplataDla picks the side (1 tests flags = 1, 2 tests flags = 0) and wyplataZa picks
			// the flag (1 dodatek, 2 ryczalt, 3 both). For example, wyplataDla=2 and wyplataZa=3
			// append "d.ryczaltDla = 0 AND d.dodatekDla = 0". A null argument throws inside the
			// try and returns the empty list.
			if (wyplataDla.intValue() == new Integer(1).intValue()) {
				if (wyplataZa.intValue() == new Integer(1).intValue()) {
					sql += "d.dodatekDla = 1";
				} else if (wyplataZa.intValue() == new Integer(2).intValue()) {
					sql += "d.ryczaltDla = 1";
				} else if (wyplataZa.intValue() == new Integer(3).intValue()) {
					sql += "d.ryczaltDla = 1 AND d.dodatekDla = 1";
				}
			} else if (wyplataDla.intValue() == new Integer(2).intValue()) {
				if (wyplataZa.intValue() == new Integer(1).intValue()) {
					sql += "d.dodatekDla = 0";
				} else if (wyplataZa.intValue() == new Integer(2).intValue()) {
					sql += "d.ryczaltDla = 0";
				} else if (wyplataZa.intValue() == new Integer(3).intValue()) {
					sql += "d.ryczaltDla = 0 AND d.dodatekDla = 0";
				}
			}
			// Each code becomes "d.rodzajDecyzji = n", joined with OR, and the last one closes the
			// bracket: "( d.rodzajDecyzji = 31 OR d.rodzajDecyzji = 33 OR d.rodzajDecyzji = 35)".
			sql += " AND (";
			for (int i = 0; i < tab.length; i++) {
				sql += " d.rodzajDecyzji = " + tab[i];
				if (i < tab.length - 1)
					sql += " OR";
				else
					sql += ")";
			}

			Query q = getEntityManager().createQuery(sql);
			// TemporalType.DATE binds only the date part of each bound, so any time of day in
			// dataOd or dataDo is ignored.
			q.setParameter("dataOd", dataOd, TemporalType.DATE);
			q.setParameter("dataDo", dataDo, TemporalType.DATE);
			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public List<Decyzja> findWszystkieDecyzjaWOkresie(Date dataOd, Date dataDo) {
		List<Decyzja> lista = new ArrayList<Decyzja>();
		try {
			// BETWEEN includes both ends, and results come in ascending creation order.
			String sql = "SELECT d " + " FROM Decyzja d "
					+ " WHERE d.dataUtworzenia between :dataOd and :dataDo order by d.dataUtworzenia asc";

			Query q = getEntityManager().createQuery(sql);
			q.setParameter("dataOd", dataOd, TemporalType.DATE);
			q.setParameter("dataDo", dataDo, TemporalType.DATE);
			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public List<Decyzja> findAktywne(int rodzajeDecyzji[]) {
		List<Decyzja> lista = null;
		try {
			String query = "SELECT d " + " FROM Decyzja d "
					+ " WHERE d.aktywna = true AND (";
			// The int codes are concatenated straight into the JPQL, joined with OR, and the
			// bracket opened above is closed after the loop.
			for (int i = 0; i < rodzajeDecyzji.length; i++) {
				query += " d.rodzajDecyzji = " + rodzajeDecyzji[i];
				if (i < rodzajeDecyzji.length - 1)
					query += " OR";
			}
			query += ")";

			Query q = getEntityManager().createQuery(query);
			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public List<Decyzja> findWstrzymaneDecyzjeDlaWniosku(Wniosek wniosek) {
		List<Decyzja> lista = null;
		try {

			Query q = getEntityManager().createQuery(
					"SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekid and d.aktywna = 2");
			q.setParameter("wniosekid", wniosek.getId());
			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public List<Decyzja> findWszystkieDecyzjeDlaWniosku(Wniosek wniosek) {
		List<Decyzja> lista = null;
		try {
			Query q = getEntityManager().createQuery(
					"SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekid order by d.dataUtworzenia asc");
			q.setParameter("wniosekid", wniosek.getId());
			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public Long countDecyzjeBySzablonId(Integer szablonId) {
		Long l = null;

		try {
			Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.szablonDecyzji.id = :szablonId");
			q.setParameter("szablonId", szablonId);
			l = (Long) q.getSingleResult();
			if (l == null)
		      l = 0L;
	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	    }
		return l;
	}

	@Override
	public List<Decyzja> find(Lista lista, String miesiac) {
		List<Decyzja> listaDecyzji = null;
		int tab[] = null;
		tab = new int[] {31, 33, 35};
			
		// czyOczekujaca = 0 excludes the decisions that findOczekujace returns.
		String query = "SELECT d FROM Decyzja d WHERE d.czyOczekujaca = 0 AND ";
		// Filters by manager only when payout goes to the manager (wyplataDla 2) and the id is
		// positive.
		if (lista.getIdZarzadcy() != null && lista.getIdZarzadcy() > 0 && Integer.valueOf(2).equals(lista.getWyplataDla())) {
			query += " d.wniosek.zarzadca.id = "+lista.getIdZarzadcy().toString() + " AND ";
		}
		// first records whether any condition follows the opening "AND". It decides whether the
		// next fragment needs its own leading AND.
		boolean first = true;
		// sprawdzenie sposob realizacji
		if (lista.getWyplataDla() != null && lista.getWyplataDla() == 1) {
			first = false;
			query += " d.sposobWyplaty = " + lista.getSposobRealizacji();
		} else if (lista.getWyplataDla() != null && lista.getWyplataDla() == 2) {
			first = false;
			query += " d.sposobWyplatyZarz = " + lista.getSposobRealizacji();
		}
		// sprawdzenie dla kogo jest decyzja
		if (Integer.valueOf(1).equals(lista.getWyplataZa())) {
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.dodatekDla = 1 AND d.dodatek > 0.0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 1 AND d.dodatek > 0.0";
				}
				
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.dodatekDla = 0 AND d.dodatek > 0.0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 0 AND d.dodatek > 0.0";
				}
			}
		} else if (Integer.valueOf(2).equals(lista.getWyplataZa())) {
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.ryczaltDla = 1 AND d.ryczalt > 0.0";
					first = false;
				} else {
					query += " AND d.ryczaltDla = 1 AND d.ryczalt > 0.0";
				}
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.ryczaltDla = 0 AND d.ryczalt > 0.0";
					first = false;
				} else {
					query += " AND d.ryczaltDla = 0 AND d.ryczalt > 0.0";
				}
			}
		} else if (Integer.valueOf(3).equals(lista.getWyplataZa())) {
			if (Integer.valueOf(1).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.dodatekDla = 1 AND d.ryczaltDla = 1";
					first = false;
				} else {
					query += " AND d.dodatekDla = 1 AND d.ryczaltDla = 1";
				}
			} else if (Integer.valueOf(2).equals(lista.getWyplataDla())) {
				if (first) {
					query += " d.dodatekDla = 0 AND d.ryczaltDla = 0";
					first = false;
				} else {
					query += " AND d.dodatekDla = 0 AND d.ryczaltDla = 0";
				}
			}
		}
		// Example: wyplataDla=2, idZarzadcy=5, sposobRealizacji=3, wyplataZa=1 gives "...
		// d.wniosek.zarzadca.id = 5 AND d.sposobWyplatyZarz = 3 AND d.dodatekDla = 0 AND d.dodatek
		// > 0.0 AND ( d.rodzajDecyzji = 31 OR ... 35) AND d.aktywna = 1 AND (( :miesiac >=
		// d.przyznanyOd) AND ( :miesiac <= d.przyznanyDo))".
		query += first ? " (" : " AND (";
		for (int i = 0; i < tab.length; i++) {
			query += " d.rodzajDecyzji = "+ tab[i];
			if (i < tab.length - 1)
				query += " OR";
			else{ 
				query += ") AND d.aktywna = 1";
				query += " AND (( :miesiac >= d.przyznanyOd) AND ( :miesiac <= d.przyznanyDo))";
			}
		}
		
		// The query is built before this try, so a null lista throws to the caller. Only preparing
		// and running the query is caught here.
		try {
			Query q = getEntityManager().createQuery(query);
			q.setParameter("miesiac", miesiac);
			listaDecyzji = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return listaDecyzji;
	}

	@Override
	public List<Decyzja> findByNumer(String numer) {
		List<Decyzja> decyzje = null;
		try {
			
			Query q = getEntityManager().createNamedQuery("getDecyzjaByNumer");
			q.setParameter("numer", numer);
			decyzje = (List<Decyzja>) q.getResultList();
			
	    } catch (NoResultException e) {
	      log.debug("Brak wyników");
	    } catch (Exception e) {
	      log.error("Błąd zapytania sql.");
	      e.printStackTrace();
	    }
		return decyzje;
	}

	@Override
	public List<Decyzja> findOczekujace() {
		List<Decyzja> lista = null;
		try {			
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.czyOczekujaca = 1 order by d.dataUtworzenia asc");

			lista = (List<Decyzja>) q.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return lista;
	}

	@Override
	public Decyzja findNajnowszaDlaWniosku(Integer wniosekId) {
		try {			
			// Sorting by nr descending and limiting to one row returns the decision with the
			// highest nr. With no rows, NoResultException leads to null.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d WHERE d.wniosek.id = :wniosekId order by d.nr desc");
			q.setMaxResults(1);
			q.setParameter("wniosekId", wniosekId);
			return (Decyzja) q.getSingleResult();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null id marks a new entity, which zapisz stores; otherwise uaktualnij updates it. A null
	 * dec is ignored.
	 */
	public void saveOrUpdate(Decyzja dec) {
		if (dec != null) {
			if (dec.getId() == null) {
				zapisz(dec);
			} else {
				uaktualnij(dec);
			}
		}
	}

	@Override
	public List<Decyzja> znajdzPoId(List<Integer> ids) {
		Session session = (Session) getEntityManager().getDelegate();

		try {
			Criteria criteria = session.createCriteria(Decyzja.class);
			// Matches the ids in one IN clause; on failure the method returns null.
			criteria.add(Restrictions.in("id", ids));
			return (List<Decyzja>) criteria.list();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}

		return null;
	}


	@Override
	public void aktualizujUUID(Integer decyzjaId, String uuid) {
		try {
			// A JPQL bulk update skips the persistence context, so already loaded Decyzja
			// instances keep their old uuid. executeUpdate needs an active transaction, and
			// without one the error is passed on to the caller.
			Query q = getEntityManager().createQuery("update Decyzja d set d.uuid = :uuid where d.id = :decyzjaId");
			q.setParameter("decyzjaId", decyzjaId);
			q.setParameter("uuid", uuid);
			q.executeUpdate();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			// Rethrown after logging, so the caller's transaction sees the failure.
			throw e;
		}
	}

	@Override
	public List<Decyzja> znajdzDecyzjeDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania) {
		try {
			// join fetch loads wniosek and osoba in the same query, so they are usable without
			// further loading. As inner joins, they drop decisions lacking either one.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d" +
																" join fetch d.wniosek as w join fetch w.osoba as o " +
																"WHERE d.uuid is null or d.omnibusDirty = true ");
			// Caps the batch at rozmiarPaczkiDoPobrania. Without ORDER BY, which rows come first
			// is left to the database.
			q.setMaxResults(rozmiarPaczkiDoPobrania);
			return (ArrayList<Decyzja>) q.getResultList();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return new ArrayList<Decyzja>();
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void ustawWszystkieNaOmnibusDirty() {
		try {
			// Flags every row, so the whole table matches the count and batch queries until the
			// flags are reset.
			Query query = getEntityManager().createQuery("update Decyzja d set d.omnibusDirty = true");
			query.executeUpdate();
		}
		catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public void ustawDirty(String uuid, boolean isDirty) {
		try {
			// Equality on uuid never matches rows whose uuid is null, so those keep their flag.
			Query q = getEntityManager().createQuery("update Decyzja d set d.omnibusDirty = :isDirty where d.uuid = :uuid");
			q.setParameter("isDirty", isDirty);
			q.setParameter("uuid", uuid);
			q.executeUpdate();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	public Decyzja znajdzPodIdFetch(Integer id) {
		try {
			// adres is a left outer join, so a person without an address still returns the
			// decision. Any error returns null.
			Query q = getEntityManager().createQuery("SELECT d FROM Decyzja d " +
																			"join fetch d.wniosek as w " +
	           																"join fetch w.osoba as o " +
	                    														"left outer join fetch o.adres as a " +
																			"where d.id = :id");
			q.setParameter("id", id);

			return (Decyzja) q.getSingleResult();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
			return null;
		}
	}
}
