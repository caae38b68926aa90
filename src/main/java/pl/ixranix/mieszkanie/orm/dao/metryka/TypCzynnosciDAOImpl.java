/*
 * Looks up TypCzynnosci rows with JPQL through the inherited entity manager. All three
 * single-result getters follow one pattern. Each starts from null and runs its query. On
 * NoResultException it logs at debug level. On any other exception it logs an error and prints the
 * stack trace. Callers therefore get null instead of an exception and must check for it.
 * znajdzAktywne has no such guard and lets query errors reach the caller.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;

@Repository(value = "typCzynnosciDAO")
public class TypCzynnosciDAOImpl extends GenericDAOImpl<TypCzynnosci, Integer> implements TypCzynnosciDAO
{
    private static final Logger log = LoggerFactory.getLogger(TypCzynnosciDAOImpl.class);

    public TypCzynnosciDAOImpl()
    {
        super(TypCzynnosci.class);
    }
    
    @Override
    public TypCzynnosci getUtworzenieWniosku() {
        TypCzynnosci typCzynnosci = null;
          try 
          {
            // Type id 1 is fixed in the query, so this depends on that row existing;
            // MetrykaDAOImpl uses the result as the type of a new application's first Czynnosc.
            Query q = getEntityManager().createQuery("SELECT t FROM TypCzynnosci t where t.id = 1");
            typCzynnosci = (TypCzynnosci) q.getSingleResult();
          } 
          catch (NoResultException e) {
            log.debug("Brak wyników");
          } catch (Exception e) {
              log.error("Błąd zapytania sql.");
              e.printStackTrace();
          }
          return typCzynnosci;
    }

    @Override
    public TypCzynnosci getUmorzenieWniosku() {
        TypCzynnosci typCzynnosci = null;
          try 
          {
              // Same fixed-id lookup as getUtworzenieWniosku, here with id 2.
              String sql = "SELECT t FROM TypCzynnosci t where t.id = 2";              
              Query q = getEntityManager().createQuery(sql);
              typCzynnosci = (TypCzynnosci) q.getSingleResult();
          } 
          catch (NoResultException e) {
            log.debug("Brak wyników");
          } catch (Exception e) {
              log.error("Błąd zapytania sql.");
              e.printStackTrace();
          }
          return typCzynnosci;
    }

    @Override
    public TypCzynnosci znajdzWbudowanyPoRodzajuDecyzji(Integer rodzajDecyzji) {
        TypCzynnosci typCzynnosci = null;
          try 
          {
              String sql = "SELECT t FROM TypCzynnosci t where t.typObiektu = :rodzajDecyzji and t.wbudowany = true";              
              Query q = getEntityManager().createQuery(sql);
              q.setParameter("rodzajDecyzji", rodzajDecyzji);
              // If more than one built-in type has this typObiektu, the NonUniqueResultException
              // lands in the generic catch and null is returned.
              typCzynnosci = (TypCzynnosci) q.getSingleResult();
          } 
          catch (NoResultException e) {
              log.debug("Brak wyników");
          } catch (Exception e) {
              log.error("Błąd zapytania sql.");
              e.printStackTrace();
          }
          return typCzynnosci;
    }

    @Override
    public List<TypCzynnosci> znajdzAktywne() {
        String sql = "SELECT t FROM TypCzynnosci t where t.aktywny = true order by t.tytul asc";              
        Query q = getEntityManager().createQuery(sql);      
        // Sorted by tytul ascending; the list is empty when no type is active.
        return (ArrayList<TypCzynnosci>) q.getResultList();
    }
}
