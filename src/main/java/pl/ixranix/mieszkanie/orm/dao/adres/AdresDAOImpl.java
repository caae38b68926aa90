/*
 * Implements AdresDAO as the Spring repository bean adresDAO on top of GenericDAOImpl with
 * Adres.class. Each count runs one typed JPQL COUNT along an Adres association path and returns
 * its single Long, so no match gives 0 rather than an exception.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;

@Repository("adresDAO")
public class AdresDAOImpl extends GenericDAOImpl<Adres, Integer> implements AdresDAO {

    public AdresDAOImpl() {
        super(Adres.class);
    }
    
    @Override
    public long countAdresByUlicaId(Integer id) {
        return getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.ulica.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }
    
    @Override
    public long countAdresByMiejscowoscId(Integer id) {
        return getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.miejscowosc.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }

    @Override
    public long countAdresByGminaId(Integer id) {
        return getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.gmina.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }

    @Override
    public long countAdresByWojewodztwoId(Integer id) {
        return getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE a.wojewodztwo.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }

    @Override
    public long countAdresByPocztaNazwa(String nazwa) {
        // No wildcard is added to nazwa, so a plain name must match the whole Poczta name,
        // ignoring case; a caller passing "ab%" counts every Adres whose Poczta name starts with
        // ab.
        return getEntityManager().createQuery("SELECT COUNT(a) FROM Adres a WHERE upper(a.poczta.nazwa) like upper(:nazwa)", Long.class)
                .setParameter("nazwa", nazwa).getSingleResult();
    }

    @Override
    public void saveOrUpdate(Adres adr) {
        // A null argument is silently ignored. An Adres with a null id goes to zapisz and any
        // other goes to uaktualnij, with no search for an equal existing address first.
        if(adr!=null) {
            if(adr.getId()==null)   zapisz(adr);
            else uaktualnij(adr);
        }
    }       
    
}
