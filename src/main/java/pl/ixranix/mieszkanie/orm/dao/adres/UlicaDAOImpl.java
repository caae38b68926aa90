/*
 * Implements UlicaDAO as the Spring repository bean ulicaDAO over GenericDAOImpl with Ulica.class.
 * Paging, prefix search and znajdzWszystko all sort by UPPER(nazwa), so pages line up with the
 * full list. findByName compares upper-cased names, and saveOrUpdate relies on it to skip
 * inserting an Ulica whose name already exists in any letter case.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import com.google.common.primitives.Ints;

import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;

@Repository("ulicaDAO")
public class UlicaDAOImpl extends GenericDAOImpl<Ulica, Integer> 
                                implements UlicaDAO {
    
    public UlicaDAOImpl() {
        super(Ulica.class);
    }
    
    
    @Override
    public long countUlice() {
            return getEntityManager().createQuery("SELECT COUNT(id) FROM Ulica", Long.class).getSingleResult();
    }
    
    @Override
    public List<Ulica> findByQuery(String nazwa) {
        if(nazwa!=null)
        {
            // Appends % to nazwa for a case-insensitive prefix match; "ab" finds "Abc" but not
            // "xab".
            return getEntityManager().createQuery("FROM Ulica WHERE UPPER(nazwa) LIKE UPPER(:nazwa) ORDER BY UPPER(nazwa)", Ulica.class)
                    .setParameter("nazwa", nazwa+"%")
                    .getResultList(); 
        }
        else return znajdzWszystko();
    }

    @Override
    public List<Ulica> findZakres(long resultsNumber, long skip) {
        // Ints.checkedCast throws IllegalArgumentException when either long does not fit in an
        // int, before the query runs.
        return getEntityManager().createQuery("FROM Ulica ORDER BY UPPER(nazwa)", Ulica.class)
                .setMaxResults(Ints.checkedCast(resultsNumber))
                .setFirstResult(Ints.checkedCast(skip))
                .getResultList();
    }

    @Override
    public boolean saveOrUpdate(Ulica ul) {
        if(ul!=null) {
            if(ul.getId()==null)    {
                // An existing name suppresses zapisz, but true is still returned. The result only
                // tells the caller that the Ulica arrived without an id.
                if(findByName(ul.getNazwa())==null)    zapisz(ul);
                return true;
            }
            else {
                uaktualnij(ul);
                return false;
            }
        } else return false;
    }

    @Override
    public Ulica findByName(String nazwa) {
        try {
            // A missing row surfaces as NoResultException and becomes null. Several rows equal
            // ignoring case would still make getSingleResult throw.
            return getEntityManager().createQuery("FROM Ulica WHERE UPPER(nazwa) = UPPER(:nazwa)", Ulica.class)
                    .setParameter("nazwa", nazwa)
                    .getSingleResult();                    
        } catch(NoResultException e) {
            return null;
        }
    }

    @Override
    public List<Ulica> znajdzWszystko() {
        return getEntityManager().createQuery("FROM Ulica ORDER BY UPPER(nazwa)", Ulica.class)
                .getResultList();
    }  
    
}
