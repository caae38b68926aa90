/*
 * Removes all UprawnienieRola rows of a role with one JPQL bulk delete through the inherited
 * entity manager, logging any failure and passing it on to the caller.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;

@Repository("uprawnienieRolaDAO")
public class UprawnienieRolaDAOImpl extends GenericDAOImpl<UprawnienieRola, Integer> implements UprawnienieRolaDAO
{
    private static final Logger log = LoggerFactory.getLogger(UprawnienieRolaDAOImpl.class);

    public UprawnienieRolaDAOImpl()
    {
        super(UprawnienieRola.class);
    }

    @Override
    public void usunWszystkieDlaRoli(Rola rola) {
          try 
          {
            // A bulk DELETE does not load the rows, so UprawnienieRola objects already held by the
            // entity manager are not updated by it.
            String sql = "DELETE FROM UprawnienieRola u WHERE u.rola.id = :id ";
            Query query = getEntityManager().createQuery(sql);
            // A null rola throws here; the catch below logs it and rethrows, so the caller sees
            // the failure.
            query.setParameter("id", rola.getId());
            // executeUpdate needs an active transaction supplied by the caller; a role with no
            // links deletes nothing and raises no error.
            query.executeUpdate();
          } 
          catch (NoResultException e) {
            log.debug("Brak wyników");
          } catch (Exception e) {
              log.error("Błąd zapytania sql.");
              e.printStackTrace();
              throw e;
          }
    }
}
