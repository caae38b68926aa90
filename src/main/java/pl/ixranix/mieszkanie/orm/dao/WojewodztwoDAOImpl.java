/*
 * Spring bean for Wojewodztwo entities that adds an id-based insert-or-update and a listing sorted
 * by nazwa ascending. Unlike most Wniosek queries, listing failures here are rethrown to the
 * caller.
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
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

@Service("wojewodztwoDAO")
@Repository
public class WojewodztwoDAOImpl extends GenericDAOImpl<Wojewodztwo, Integer> implements WojewodztwoDAO{
    
    private static final Logger log = LoggerFactory.getLogger(WojewodztwoDAOImpl.class);
    
    /**
     * A null woj is ignored. An entity without an id goes to zapisz, and one with an id goes to
     * uaktualnij.
     */
    @Override
    public void saveOrUpdate(Wojewodztwo woj) {
        if(woj != null){
            if(woj.getId() == null){
                zapisz(woj);
            } else{
                uaktualnij(woj);
            }
        }
    }

    @Override
    public List<Wojewodztwo> znajdzWszystko() {
        List<Wojewodztwo> wojewodztwa = null;
        try {
            Query query = getEntityManager().createQuery("select w from Wojewodztwo w order by w.nazwa asc");
            // getResultList gives an empty list when no rows exist, so null is returned only
            // through the NoResultException branch.
            wojewodztwa = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Nie znalezniono żadnego województwa.");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.", e);
            e.printStackTrace();
            // Wrapping in RuntimeException after logging makes the failure reach callers instead
            // of returning null.
            throw new RuntimeException("Błąd zapytania sql.", e);
        }
        return wojewodztwa;
    }
}
