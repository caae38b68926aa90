/*
 * Reads and writes Zarzadca entities (managers with addresses) through the generic DAO base and
 * its EntityManager. Searches come in three styles: Hibernate Criteria built from a filled-in
 * example object with substring or prefix matching, HQL with exact equality built from the same
 * kind of example, and paged native SQL sorted by name, city or street. Most methods catch
 * exceptions, log them and return null, so callers must treat null as a failed query;
 * znajdzPoAtrybutach instead lets exceptions reach the caller.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;

/**
 * Klasa używana przy komunikacji z bazą danych obsługująca zarządców
 * wspólnot lub spółdzielni mieszkaniowych
 *
 */
@Repository(value = "zarzadcaDAO")
public class ZarzadcaDAOImpl extends GenericDAOImpl<Zarzadca, Integer> implements ZarzadcaDAO {

	private static final Logger log = LoggerFactory.getLogger(ZarzadcaDAOImpl.class);
	
	public ZarzadcaDAOImpl() {
		super(Zarzadca.class);
	}
	
	/**
	 * Metoda zwraca liczbę zarządców
	 */
	@Override
	public long countZarzadcy() {
		// Starts as null so that a failing named query, whose exception is only printed, ends in a
		// count of 0 rather than an exception.
		Long i=null;
		try {
			Query query=getEntityManager().createNamedQuery("countZarzadcy");
			i=(Long) query.getSingleResult();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
			
		if (i == null) {
			return 0;
		}
		
		return i.intValue();
	}

	@Override
	public List<Zarzadca> findWszystkichZListy(Integer idListy) {
		List<Zarzadca> osoby = null;
		try {
			// DISTINCT collapses a manager that appears in several positions of the same list into
			// one entry, and results are sorted by manager name. Returns null, not an empty list,
			// when the query throws.
			String sql = "SELECT DISTINCT p.zarzadca FROM PozycjaListy p WHERE p.lista.id = :idListy ORDER BY p.zarzadca.nazwa asc";
			Query query = getEntityManager().createQuery(sql);
			query.setParameter("idListy", idListy);
			osoby = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return osoby;
	}
	
	@Override
	public List<Zarzadca> findByQuery(Zarzadca o) {
		// Builds Criteria on the Hibernate Session behind the JPA manager. adres and miejscowosc
		// are inner joins, so managers lacking an address or a city never appear; street, commune
		// and voivodeship are left outer joins and may be absent.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria crit = session.createCriteria(Zarzadca.class);
		Criteria adresCrit = crit.createCriteria("adres");
		Criteria miejscowoscCrit = adresCrit.createCriteria("miejscowosc");
		Criteria ulicaCrit = adresCrit.createCriteria("ulica", JoinType.LEFT_OUTER_JOIN);
		Criteria gminaCrit = adresCrit.createCriteria("gmina", JoinType.LEFT_OUTER_JOIN);
		Criteria wojCrit = adresCrit.createCriteria("wojewodztwo", JoinType.LEFT_OUTER_JOIN);
		// Sort keys apply in the order they are added here: voivodeship name, commune name, city
		// name, street name, house number, flat number.
		wojCrit.addOrder(Order.asc("nazwa"));
		gminaCrit.addOrder(Order.asc("nazwa"));
		miejscowoscCrit.addOrder(Order.asc("nazwa"));
		ulicaCrit.addOrder(Order.asc("nazwa"));
		adresCrit.addOrder(Order.asc("nrDomu"));
		adresCrit.addOrder(Order.asc("nrMieszkania"));

		try {
			// A null example adds no filters and lists every manager that has an address and a
			// city.
			if (o != null) {

				if (o.getNazwa() != null) {
					// ANYWHERE wraps the value as %value% and ignores case, so "bud" matches
					// "Spółdzielnia Budowlana".
					crit.add(Restrictions.ilike("nazwa", o.getNazwa(), MatchMode.ANYWHERE));
				}
				
				if(o.getAdres()!=null && o.getAdres().getWojewodztwo()!=null){
					
					// For each address part, an id takes precedence over the name: with an id,
					// only exact key equality is used and the name is ignored; with neither id nor
					// name, that part adds no filter.
					if(o.getAdres().getWojewodztwo().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						wojCrit.add(Restrictions.eq("id", o.getAdres().getWojewodztwo().getId()));
					} else if (o.getAdres().getWojewodztwo().getNazwa()!=null){
						
						wojCrit.add(Restrictions.ilike("nazwa", o.getAdres().getWojewodztwo().getNazwa(), MatchMode.ANYWHERE));	
					}
				}
				if(o.getAdres()!=null && o.getAdres().getGmina()!=null){
					
					if(o.getAdres().getGmina().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						gminaCrit.add(Restrictions.eq("id", o.getAdres().getGmina().getId()));
					} else if (o.getAdres().getGmina().getNazwa()!=null){
						gminaCrit.add(Restrictions.ilike("nazwa", o.getAdres().getGmina().getNazwa(), MatchMode.ANYWHERE));	
					}
				}
				if(o.getAdres()!=null && o.getAdres().getMiejscowosc()!=null){
					
					if(o.getAdres().getMiejscowosc().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						miejscowoscCrit.add(Restrictions.eq("id", o.getAdres().getMiejscowosc().getId()));
					} else if (o.getAdres().getMiejscowosc().getNazwa()!=null){
						miejscowoscCrit.add(Restrictions.ilike("nazwa", o.getAdres().getMiejscowosc().getNazwa(), MatchMode.ANYWHERE));
					}
				}
				if(o.getAdres()!=null && o.getAdres().getUlica()!=null){
					
					if(o.getAdres().getUlica().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						ulicaCrit.add(Restrictions.eq("id", o.getAdres().getUlica().getId()));
					} else if (o.getAdres().getUlica().getNazwa()!=null){
						ulicaCrit.add(Restrictions.ilike("nazwa", o.getAdres().getUlica().getNazwa(), MatchMode.ANYWHERE));	
					}
				}
				// House and flat numbers are text matched by substring, so "1" also matches "12"
				// or "21".
				if(o.getAdres()!=null && o.getAdres().getNrDomu()!=null){
					adresCrit.add(Restrictions.ilike("nrDomu",o.getAdres().getNrDomu(),MatchMode.ANYWHERE));
				}		
				if(o.getAdres()!=null && o.getAdres().getNrMieszkania()!=null){
					adresCrit.add(Restrictions.ilike("nrMieszkania",o.getAdres().getNrMieszkania(),MatchMode.ANYWHERE));
				}
			}

			// list() gives an empty list when nothing matches; null is returned only when building
			// or running the query throws.
			return crit.list();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<Zarzadca> znajdzPoAtrybutach(Zarzadca zarzadca) {

		// Filters here are exact equalities, unlike the Criteria searches. nazwa is always part of
		// the query, and each address part is added only when it is non-null; the argument itself
		// must not be null.
		StringBuffer hql = new StringBuffer("");

		hql.append("SELECT zarzadca FROM Zarzadca zarzadca WHERE zarzadca.nazwa = :nazwa ");

		if (zarzadca.getAdres() != null) {
			if (zarzadca.getAdres().getMiejscowosc() != null) {
				hql.append("AND zarzadca.adres.miejscowosc = :miejscowosc ");
			}

			if (zarzadca.getAdres().getUlica() != null) {
				hql.append("AND zarzadca.adres.ulica = :ulica ");
			}

			if (zarzadca.getAdres().getNrDomu() != null) {
				hql.append("AND zarzadca.adres.nrDomu = :nrDomu ");
			}

			if (zarzadca.getAdres().getNrMieszkania() != null) {
				hql.append("AND zarzadca.adres.nrMieszkania = :nrMieszkania ");
			}
		}

		TypedQuery<Zarzadca> q = getEntityManager().createQuery(hql.toString(), Zarzadca.class);
		q.setParameter("nazwa", zarzadca.getNazwa());
		// These checks must mirror the clauses appended above one for one, because binding a name
		// that is absent from the query, or leaving a named parameter unbound, makes JPA throw.
		// Example: an address with only miejscowosc set gives one extra clause and one extra
		// binding.
		if (zarzadca.getAdres() != null) {

			if (zarzadca.getAdres().getMiejscowosc() != null) {
				// City and street are compared as entities, so the given objects are matched by
				// their identity key rather than by name.
				q.setParameter("miejscowosc", zarzadca.getAdres().getMiejscowosc());
			}

			if (zarzadca.getAdres().getUlica() != null) {
				q.setParameter("ulica", zarzadca.getAdres().getUlica());
			}

			if (zarzadca.getAdres().getNrDomu() != null) {
				q.setParameter("nrDomu", zarzadca.getAdres().getNrDomu());
			}

			if (zarzadca.getAdres().getNrMieszkania() != null) {
				q.setParameter("nrMieszkania", zarzadca.getAdres().getNrMieszkania());
			}
		}

		// Exceptions are not caught here and reach the caller.
		return q.getResultList();
	}

	@Override
	public List<Zarzadca> findPodobneByQuery(Zarzadca o) {
		// Uses the same joins, ordering and id-over-name rule as findByQuery; the only difference
		// is prefix matching.
		Session session = (Session) getEntityManager().getDelegate();
		Criteria crit = session.createCriteria(Zarzadca.class);
		Criteria adresCrit = crit.createCriteria("adres");
		Criteria miejscowoscCrit = adresCrit.createCriteria("miejscowosc");
		Criteria ulicaCrit = adresCrit.createCriteria("ulica", JoinType.LEFT_OUTER_JOIN);
		Criteria gminaCrit = adresCrit.createCriteria("gmina", JoinType.LEFT_OUTER_JOIN);
		Criteria wojCrit = adresCrit.createCriteria("wojewodztwo", JoinType.LEFT_OUTER_JOIN);
		wojCrit.addOrder(Order.asc("nazwa"));
		gminaCrit.addOrder(Order.asc("nazwa"));
		miejscowoscCrit.addOrder(Order.asc("nazwa"));
		ulicaCrit.addOrder(Order.asc("nazwa"));
		adresCrit.addOrder(Order.asc("nrDomu"));
		adresCrit.addOrder(Order.asc("nrMieszkania"));
		
		try {
			if (o != null) {

				if (o.getNazwa() != null) {
					// START appends only a trailing wildcard, so "Kra" matches "Krakowska" but not
					// "Nowa Krakowska", ignoring case.
					crit.add(Restrictions.ilike("nazwa", o.getNazwa(), MatchMode.START));
				}
				
				if(o.getAdres()!=null && o.getAdres().getWojewodztwo()!=null){
					
					if(o.getAdres().getWojewodztwo().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						wojCrit.add(Restrictions.eq("id", o.getAdres().getWojewodztwo().getId()));
					} else if (o.getAdres().getWojewodztwo().getNazwa()!=null){
						
						wojCrit.add(Restrictions.ilike("nazwa", o.getAdres().getWojewodztwo().getNazwa(), MatchMode.START));	
					}
				}
				if(o.getAdres()!=null && o.getAdres().getGmina()!=null){
					
					if(o.getAdres().getGmina().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						gminaCrit.add(Restrictions.eq("id", o.getAdres().getGmina().getId()));
					} else if (o.getAdres().getGmina().getNazwa()!=null){
						gminaCrit.add(Restrictions.ilike("nazwa", o.getAdres().getGmina().getNazwa(), MatchMode.START));	
					}
				}
				if(o.getAdres()!=null && o.getAdres().getMiejscowosc()!=null){
					
					if(o.getAdres().getMiejscowosc().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						miejscowoscCrit.add(Restrictions.eq("id", o.getAdres().getMiejscowosc().getId()));
					} else if (o.getAdres().getMiejscowosc().getNazwa()!=null){
						miejscowoscCrit.add(Restrictions.ilike("nazwa", o.getAdres().getMiejscowosc().getNazwa(), MatchMode.START));
					}
				}
				if(o.getAdres()!=null && o.getAdres().getUlica()!=null){
					
					if(o.getAdres().getUlica().getId()!=null){
						// wyszukaj po id, zamiast po nazwie
						ulicaCrit.add(Restrictions.eq("id", o.getAdres().getUlica().getId()));
					} else if (o.getAdres().getUlica().getNazwa()!=null){
						ulicaCrit.add(Restrictions.ilike("nazwa", o.getAdres().getUlica().getNazwa(), MatchMode.START));	
					}
				}
				if(o.getAdres()!=null && o.getAdres().getNrDomu()!=null){
					// Prefix match on house number: "1" matches "1", "12" and "1a" but not "21".
					adresCrit.add(Restrictions.ilike("nrDomu",o.getAdres().getNrDomu(),MatchMode.START));
				}		
				if(o.getAdres()!=null && o.getAdres().getNrMieszkania()!=null){
					adresCrit.add(Restrictions.ilike("nrMieszkania",o.getAdres().getNrMieszkania(),MatchMode.START));
				}

				
				
			}

			return crit.list();

		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<Zarzadca> findZakres(long resultsNumber, long skip, Integer sort) {
		List<Zarzadca> zarzadcy = null;
		try {
			String sql = null;
			// A null sort, or any value other than the city and street constants, pages by the
			// upper-cased manager name.
			if(sort==null){
				// FIRST n SKIP m limits the rows, with both numbers concatenated into the text;
				// resultsNumber 10 and skip 20 return rows 21 to 30 of the ordering.
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM zarzadca ORDER BY UPPER(nazwa) ";
			}
			else if (sort!=Constants.SORT_BY_MIASTO && sort!=Constants.SORT_BY_ULICA){
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM zarzadca ORDER BY UPPER(nazwa) ";
			} else if (sort==Constants.SORT_BY_MIASTO){
				// Joining adres and miejscowosc lets the page be ordered by city name; managers
				// whose address has no matching city row drop out of this result.
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM zarzadca, adres, miejscowosc"
						+ " WHERE adres.id = zarzadca.adres_id AND miejscowosc.id = adres.miejscowosc_id"
						+ " ORDER BY UPPER(miejscowosc.nazwa) ";
			} else if (sort==Constants.SORT_BY_ULICA){
				sql = "SELECT FIRST "+resultsNumber+" SKIP "+skip+" * FROM zarzadca, adres, ulica"
						+ " WHERE adres.id = zarzadca.adres_id AND ulica.id = adres.ulica_id"
						+ " ORDER BY UPPER(ulica.nazwa) ";
			}
			
			// Rows are turned into results through the result set mapping named getZarzadcyZakres.
			Query query = getEntityManager().createNativeQuery(sql,"getZarzadcyZakres");
			zarzadcy = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zarzadcy;
	}
	
	@Override
	public boolean saveOrUpdate(Zarzadca zarz) {
		// Null returns false with no database call; a null id is treated as a new entity saved
		// with zapisz (true), and any id as an existing one passed to uaktualnij (false).
		if (zarz != null) {
			if (zarz.getId() == null) {
				zapisz(zarz);
				return true;
			} else {
				uaktualnij(zarz);
				return false;
			}

		}
		return false;
	}
	
	@Override
	public List<Zarzadca> znajdzWszystko(){
		// Overrides the inherited listing to sort by nazwa ascending; it returns null on failure
		// and an empty list when there are no managers.
		List<Zarzadca> zarzadcy = null;
		try {
			Query query = getEntityManager().createQuery("select z from Zarzadca z order by z.nazwa asc");
			zarzadcy = query.getResultList();
		} catch (NoResultException e) {
			log.debug("Brak wyników");
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return zarzadcy;
	}
	
}
