/*
 * Implements WojewodztwoDAO as the Spring repository bean wojewodztwoDAO over GenericDAOImpl with
 * Wojewodztwo.class. It offers a case-insensitive lookup by name, an id-driven choice between
 * zapisz and uaktualnij, and a full list sorted by upper-cased name.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

@Repository("wojewodztwoDAO")
public class WojewodztwoDAOImpl extends GenericDAOImpl<Wojewodztwo,Integer> 
                                implements WojewodztwoDAO {

    
    public WojewodztwoDAOImpl() {
        super(Wojewodztwo.class);
    }
    
    /**
     * wyszukanie województwa po nazwie
     * @param nazwa Szukana nazwa województwa
     * @return znalezione województwo lub null
     */
    @Override
    public Wojewodztwo findByName(String nazwa) {
       try {
           // Upper-casing both sides lets "abc" find a row stored as "ABC". A missing row becomes
           // null, while several case-insensitive matches still throw.
           return getEntityManager().createQuery("from Wojewodztwo where UPPER(nazwa) = UPPER(:nazwa)",Wojewodztwo.class)
            .setParameter("nazwa",nazwa)
            .getSingleResult();                     
        } catch(NoResultException e) {
            return null;
        }
    }
    /**
     * województwo bez identyfikatora zostaje dodane, pozostałe są uaktualniane.
     * @param woj zapisywane województwo
     * @return true, gdy województwo zostało dodane
     */    
    @Override
    public boolean saveOrUpdate(Wojewodztwo woj) {
        if(woj!=null) {
            if(woj.getId()==null) {
                // Unlike the other saveOrUpdate methods, this one does not call findByName first,
                // so a new Wojewodztwo is passed to zapisz even if its name already exists.
                zapisz(woj);
                return true;
            }
            else {
                uaktualnij(woj); return false;
            }
        }
        else return false;
    }

    @Override
    public List<Wojewodztwo> znajdzWszystko() {
        // Overrides the inherited listing so that the result comes back sorted by name, ignoring
        // letter case.
        return getEntityManager().createQuery("FROM Wojewodztwo ORDER BY UPPER(nazwa)", Wojewodztwo.class)
                .getResultList();
    }  
}
