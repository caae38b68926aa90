/*
 * Implements PocztaDAO as the Spring repository bean pocztaDAO over GenericDAOImpl with
 * Poczta.class. All listings sort by UPPER(nazwa), and findByName matches names ignoring letter
 * case. saveOrUpdate uses findByName as its guard: a new Poczta is inserted only when no name
 * matches, and an entity that already has an id is passed straight to uaktualnij.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import com.google.common.primitives.Ints;

import java.util.List;

import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;

@Repository("pocztaDAO")
public class PocztaDAOImpl extends GenericDAOImpl<Poczta, Integer> 
                        implements PocztaDAO {

    /**
     * Written to only in findByName, at debug level, when a name lookup finds no row.
     */
    private static final Logger log = LoggerFactory.getLogger(PocztaDAOImpl.class);
    
    public PocztaDAOImpl() {
        super(Poczta.class);
    }
    
    
    @Override
    public long countPoczty() {
        return getEntityManager().createQuery("SELECT COUNT(id) FROM Poczta", Long.class)
                .getSingleResult();
    }
    
    @Override
    public List<Poczta> findByQuery(String nazwa) {
        // The nazwa is bound as a prefix pattern, so "ab" becomes "ab%", and a % or _ inside nazwa
        // also acts as a wildcard. A null nazwa falls back to the full sorted list.
        if(nazwa!=null)
            return getEntityManager().createQuery("FROM Poczta WHERE UPPER(nazwa) LIKE UPPER(:nazwa) ORDER BY UPPER(nazwa)",Poczta.class)
                    .setParameter("nazwa", nazwa + "%")
                    .getResultList();
        else return znajdzWszystko();
    }

    @Override
    public List<Poczta> findZakres(long resultsNumber, long skip) {
        // With resultsNumber 10 and skip 20, the query returns the 21st to 30th Poczta in name
        // order. Either value beyond int range makes Ints.checkedCast throw.
        return getEntityManager().createQuery("FROM Poczta ORDER BY UPPER(nazwa)", Poczta.class)
                .setMaxResults(Ints.checkedCast(resultsNumber))
                .setFirstResult(Ints.checkedCast(skip))
                .getResultList();
    }

    @Override
    public boolean saveOrUpdate(Poczta poczta) {
        if(poczta!=null) {
            if(poczta.getId() == null) {
                // Returns true for every Poczta without an id, whether or not the name check let
                // zapisz run.
                if(findByName(poczta.getNazwa())==null)    zapisz(poczta);
                return true;
            }
            else {
                uaktualnij(poczta); return false;
            }
        }
        else return false;
    }

    @Override
    public Poczta findByName(String nazwa) {
        try {
            // getSingleResult throws NoResultException when no row matches, which is mapped to
            // null below. If two names are equal apart from letter case, NonUniqueResultException
            // is not caught here.
            return getEntityManager().createQuery("FROM Poczta WHERE UPPER(nazwa) = UPPER(:nazwa)",Poczta.class)
                    .setParameter("nazwa", nazwa)
                    .getSingleResult();                    
        } catch(NoResultException e) {
            log.debug("Brak wyników");
            return null;
        }
    }

    @Override
    public List<Poczta> znajdzWszystko() {
        return getEntityManager().createQuery("FROM Poczta ORDER BY UPPER(nazwa)", Poczta.class)
                .getResultList();
    }  
}
