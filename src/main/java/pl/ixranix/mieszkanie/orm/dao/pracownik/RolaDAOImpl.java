/*
 * Counts roles whose name matches the given one ignoring case; when the query fails it logs the
 * failure and returns null instead of throwing.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;

@Repository
public class RolaDAOImpl extends GenericDAOImpl<Rola, Integer> implements RolaDAO
{
    private static final Logger log = LoggerFactory.getLogger(RolaDAOImpl.class);

    public RolaDAOImpl()
    {
        super(Rola.class);
    }
    
    @Override
    public Long countByName(String nazwa){
        Long iloscRol = null;
        try 
        {
            // Applying UPPER to both sides makes "Admin" and "ADMIN" count as the same name; a
            // count query returns one row, so NoResultException is not expected, and a null nazwa
            // matches nothing and gives 0.
            String sql = "SELECT count(r) FROM Rola r WHERE UPPER(r.nazwa) = UPPER(:nazwa)";
            
            Query query = getEntityManager().createQuery(sql);
            query.setParameter("nazwa", nazwa);
            iloscRol = (Long) query.getSingleResult();
        }
        catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return iloscRol;
    }
}
