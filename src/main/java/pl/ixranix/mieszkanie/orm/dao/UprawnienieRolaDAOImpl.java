/*
 * Removes all UprawnienieRola rows of a role with a single JPQL bulk delete on the inherited
 * entity manager. Failures are logged, and runtime errors are rethrown to the caller.
 */
package pl.ixranix.mieszkanie.orm.dao;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;

@Service("uprawnienieRolaDAO")
@Repository
public class UprawnienieRolaDAOImpl extends GenericDAOImpl<UprawnienieRola, Integer> implements UprawnienieRolaDAO {

    private static final Logger log = LoggerFactory.getLogger(UprawnienieRolaDAOImpl.class);    

    @Override
    public void usunWszystkieDlaRoli(Rola rola){
        try{
            // A bulk delete bypasses the persistence context, so UprawnienieRola instances already
            // loaded there are neither removed nor refreshed.
            String sql = "DELETE FROM UprawnienieRola u WHERE u.rola.id = :id ";
            Query query = getEntityManager().createQuery(sql);
            // A null rola throws NullPointerException here, which the RuntimeException branch logs
            // and rethrows.
            query.setParameter("id", rola.getId());
            query.executeUpdate();
        } catch(NoResultException e){
            log.debug("Brak wyników");
        } catch(RuntimeException e){
            log.error("Błąd zapytania sql.", e);
            throw e;
        }
    }
}
