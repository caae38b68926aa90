/*
 * Zasob data access over the JPA entity manager from GenericDAOImpl. The full listing is sorted by
 * nazwa ascending, and deletion is allowed only when no TytulPrawny refers to the Zasob. Both
 * methods catch all exceptions and return a fallback rather than throw.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Collections;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

@Service("zasobDAO")
@Repository
public class ZasobDAOImpl extends GenericDAOImpl<Zasob, Integer> implements ZasobDAO{

    private static final Logger log = LoggerFactory.getLogger(ZasobDAOImpl.class);    
    
    
    @Override
    public List<Zasob> znajdzWszystko() {
        // Starts as an immutable empty list so a failed query still yields an empty, non-null
        // result.
        List<Zasob> zasoby = Collections.emptyList();
        try{
            Query query = getEntityManager().createQuery("select z from Zasob z order by z.nazwa asc");
            zasoby = query.getResultList();
        }catch (NoResultException e){
            log.debug("Brak wyników");
        }catch (Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return zasoby;
    }

    @Override
    public boolean czyMoznaUsunac(Integer zasobId) {
        try {
            Query q = getEntityManager().createQuery("SELECT count(t) FROM TytulPrawny t where t.zasob.id = :zasobId");
            q.setParameter("zasobId", zasobId);
            long l = (Long)q.getSingleResult();
            // Only a count of 0 allows deletion; e.g. two referencing TytulPrawny rows give 2 and
            // false.
            if (l != 0L) return false;
            else return true;
        } catch (NoResultException e){
            log.debug("No result exception");
            return false;
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            return false;
        }
        
    }

}
