package pl.ixranix.mieszkanie.orm.dao.adres;

import com.google.common.primitives.Ints;

import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;

@Repository("miejscowoscDAO")
public class MiejscowoscDAOImpl extends GenericDAOImpl<Miejscowosc, Integer> 
                                implements MiejscowoscDAO {

    public MiejscowoscDAOImpl() {
        super(Miejscowosc.class);
    }

    
    @Override
    public long countMiejscowosci() {
        return getEntityManager().createQuery("SELECT COUNT(id) FROM Miejscowosc",Long.class).getSingleResult();
    }

    @Override
    public List<Miejscowosc> findByQuery(String nazwa) {
        // Appends % for a prefix match, and any % or _ inside nazwa also acts as a wildcard. Null
        // nazwa returns every row.
        if(nazwa!=null)
            return getEntityManager().createQuery("FROM Miejscowosc where UPPER(nazwa) LIKE UPPER(:nazwa) ORDER BY UPPER(nazwa)",Miejscowosc.class)
                .setParameter("nazwa", nazwa+"%")
                .getResultList();
        else return znajdzWszystko();
    }
        
    /**
     * Metoda przeszukuje tabelę Miejscowości w poszukiwaniu nazwy miejscowości (bez rozróżniania wielkości liter)
     * @param nazwa Szukana nazwa miejscowości
     * @return znaleziona miejscowość lub null
     */
    @Override
    public Miejscowosc findByName(String nazwa) {
        try {
            // More than one name equal ignoring case makes getSingleResult throw
            // NonUniqueResultException, which is not caught here.
            return getEntityManager().createQuery("FROM Miejscowosc WHERE UPPER(nazwa) = UPPER(:nazwa)", Miejscowosc.class)
                    .setParameter("nazwa", nazwa)
                    .getSingleResult();   
        } catch(NoResultException e) {
            return null;
        }
    
    }

    @Override
    public List<Miejscowosc> findZakres(long resultsNumber, long skip) {
        // Paging runs over rows ordered by upper-cased name. Both arguments must fit in int, or
        // checkedCast throws.
        return getEntityManager().createQuery("FROM Miejscowosc ORDER BY UPPER(nazwa)", Miejscowosc.class)
                .setMaxResults(Ints.checkedCast(resultsNumber))
                .setFirstResult(Ints.checkedCast(skip))
                .getResultList();
    }
    
    /**
     * Miejscowość bez identyfikatora zostaje dodana, o ile w bazie nie ma miejscowości o tej nazwie;
     * miejscowość z identyfikatorem zostaje uaktualniona
     * @param msc Modyfikowana, dodawana miejscowość
     * @return true dla miejscowości bez identyfikatora, false w pozostałych przypadkach
     */    
    @Override
    public boolean saveOrUpdate(Miejscowosc msc) {
        if(msc!=null) {
            if(msc.getId()==null) {
                // The name check runs before saving, so an existing name, ignoring case, means no
                // insert. The return value stays true either way.
                if(findByName(msc.getNazwa())==null)    zapisz(msc);
                return true;
            }
            else {
                uaktualnij(msc); return false;
            }       
        } else return false;
    }

    @Override
    public List<Miejscowosc> znajdzWszystko() {
        // Overrides the inherited listing to sort by name ignoring case.
        return getEntityManager().createQuery("FROM Miejscowosc ORDER BY UPPER(nazwa)", Miejscowosc.class)
                .getResultList();     
    }  
}
