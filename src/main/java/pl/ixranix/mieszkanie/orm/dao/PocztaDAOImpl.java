/*
 * Post office (Poczta) persistence on the generic DAO: a count, name lookups, paging in name
 * order, a full listing and a save that skips new offices whose name already exists. Each query
 * method catches its own exceptions, logs them and returns a fallback (0 for the count, null
 * otherwise), so callers see failures only as missing data. findByQuery and findZakres run native
 * SQL mapped through getPocztyZakres. The others use JPQL, and saveOrUpdate relies on findByName
 * for its duplicate check.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;

@Service("PocztaDAO")
@Repository
public class PocztaDAOImpl extends GenericDAOImpl<Poczta, Integer> 
	implements PocztaDAO {
	
	private static final Logger log = LoggerFactory.getLogger(PocztaDAOImpl.class);
	
	@Override
	public long countPoczty() {
      
        // Stays null when the named query throws, so the method then returns 0.
        Long i = null;

        try {
            Query query = getEntityManager().createNamedQuery("countPoczty");
            i = (Long) query.getSingleResult();
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        if (i == null) {
            return 0;
        }
        return i.intValue();

	}
	
	@Override
	public List<Poczta> findByQuery(String nazwa) { //wyszukiwanie pocztych po nazwie

        List<Poczta> poczty = null;

        try {
        	String s = "";
        	// Without a name the WHERE clause is left out and the whole table comes back in name
        	// order. With a name the match is a case-insensitive prefix: "kra" binds "kra%".
        	if(nazwa != null) {
            	s = s + " WHERE UPPER(nazwa) LIKE UPPER(?1)";
        	}
        	String sql = "SELECT * FROM poczta " + s + " ORDER BY UPPER(nazwa)";
        	 
            Query query = getEntityManager().createNativeQuery(sql, "getPocztyZakres");
            if(nazwa != null) {
            	query.setParameter(1, nazwa + "%");
            }
            // getResultList gives an empty list when nothing matches, so null here means the query
            // failed.
            poczty = query.getResultList();
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return poczty;
    }
	
	@Override
	public List<Poczta> findZakres(long resultsNumber, long skip) {

        List<Poczta> poczty = null;

        try {
        	// The page bounds are longs joined into the SQL text. For example, resultsNumber 20
        	// and skip 40 return the 41st to 60th offices in name order.
        	String sql = "SELECT FIRST " + resultsNumber + " SKIP " + skip + " * FROM poczta ORDER BY UPPER(nazwa)";
        	 
            Query query = getEntityManager().createNativeQuery(sql, "getPocztyZakres");
            poczty = query.getResultList();
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return poczty;
    }
	
	@Override
    public boolean saveOrUpdate(Poczta poczta) {
    	if(poczta != null) {
        	// A new office is saved only when findByName finds none with that name, yet true is
        	// returned either way. An update returns false, as does null input.
        	if (poczta.getId() == null) {
        		if (findByName(poczta.getNazwa()) == null) {
        			zapisz(poczta);
        		}
        		return true;
        	} else {
        		uaktualnij(poczta);
        		return false;
        	}
    	}
		return false;
    }
	
	@Override
    public Poczta findByName(String nazwa) { //wyszukuje jedną poczte po nazwie

        Poczta poczta = null;

        try {

            // Without wildcards in the name, the LIKE acts as a case-insensitive equality.
            // setMaxResults(1) keeps getSingleResult from failing when several offices share a
            // name.
            String s = "SELECT p from Poczta p where upper(p.nazwa) like upper(:nazwa)";

            Query query = getEntityManager().createQuery(s);
            query.setParameter("nazwa", nazwa);
            query.setMaxResults(1);
            poczta = (Poczta) query.getSingleResult();
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }

        return poczta;
	}
	
	@Override
	public List<Poczta> znajdzWszystko() {
		
		List<Poczta> poczty = null;
		
		try {
        	
            Query query = getEntityManager().createQuery("select p from Poczta p order by p.nazwa asc");
            poczty = query.getResultList();
            
        } catch (NoResultException e) {
        	log.debug("Brak wyników");
        } catch (Exception e) {
        	log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
		
		return poczty;
	}
}
