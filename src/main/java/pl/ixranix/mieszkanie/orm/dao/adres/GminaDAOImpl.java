/*
 * Implements GminaDAO as the Spring repository bean gminaDAO over GenericDAOImpl with Gmina.class.
 * Paging, prefix search and the full list all order by UPPER(nazwa), so they share one
 * case-insensitive order. saveOrUpdate calls findByName before inserting, so a second Gmina whose
 * name differs only in letter case is not added.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import com.google.common.primitives.Ints;

import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;

@Repository("gminaDAO")
public class GminaDAOImpl extends GenericDAOImpl<Gmina, Integer> implements GminaDAO {

    public GminaDAOImpl() {
        super(Gmina.class);
    }
    
    
    @Override
    public long countGminy() {
        return (Long) getEntityManager().createQuery("SELECT COUNT(id) FROM Gmina").getSingleResult();
    }

    @Override
    public List<Gmina> findByQuery(String nazwa) {
        // A non-null nazwa becomes a prefix pattern: "ab" is bound as "ab%" and matches "Abc" but
        // not "xab". A null nazwa returns the full sorted list from znajdzWszystko.
        if(nazwa!=null)
            return getEntityManager().createQuery("FROM Gmina WHERE UPPER(nazwa) LIKE UPPER(:nazwa) ORDER BY UPPER(nazwa)", Gmina.class)
                    .setParameter("nazwa", nazwa+"%")
                    .getResultList();
        else return znajdzWszystko();
    }

    @Override
    public List<Gmina> findZakres(long maxResults, long firstResult) {
        // Ints.checkedCast throws IllegalArgumentException for a value outside int range. For
        // example, findZakres(10, 20) returns the 21st to 30th Gmina in name order.
        return getEntityManager().createQuery("FROM Gmina ORDER BY UPPER(nazwa)", Gmina.class)
                .setMaxResults(Ints.checkedCast(maxResults))
                .setFirstResult(Ints.checkedCast(firstResult))
                .getResultList();
    }

    @Override
    public boolean saveOrUpdate(Gmina gm) {
        if(gm!=null) {
            if(gm.getId()==null) {
                // True is returned for any Gmina without an id, even when a matching name blocked
                // the insert, so true means the input was new, not that a row was written.
                if(findByName(gm.getNazwa())==null)    zapisz(gm);
                return true;
            }
            else {
                uaktualnij(gm); return false;
            }
        }
        else return false;
    }

    @Override
    public Gmina findByName(String nazwa) {
        try {
            return getEntityManager().createQuery("FROM Gmina WHERE UPPER(nazwa) = UPPER(:nazwa)",Gmina.class)
                    .setParameter("nazwa",nazwa)
                    .getSingleResult();
        } catch(NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Gmina> znajdzWszystko() {
        return getEntityManager().createQuery("FROM Gmina ORDER BY UPPER(nazwa)", Gmina.class)
                .getResultList();
    }
}
