/*
 * Runs JPQL queries through the entity manager inherited from GenericDAOImpl, passing
 * Czynnosc.class to its constructor so the generic methods work on that entity; each listing binds
 * one named parameter and returns every matching row.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import java.util.List;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;

@Repository(value = "czynnoscDAO")
public class CzynnoscDAOImpl extends GenericDAOImpl<Czynnosc, Integer> implements CzynnoscDAO
{
    public CzynnoscDAOImpl()
    {
        super(Czynnosc.class);
    }

    @Deprecated
    @Override
    public List<Czynnosc> getListaCzynnosciDecyzji(Integer decyzjaId) {
        // Compares the id of the linked decyzja, so a caller holding only the key needs no loaded
        // Decyzja; an id that matches nothing gives an empty list.
        return 
                getEntityManager().createQuery("SELECT c FROM Czynnosc c where c.decyzja.id = :decyzjaId", Czynnosc.class)
                        .setParameter("decyzjaId", decyzjaId)
                        .getResultList();
    }

    @Override
    public List<Czynnosc> listaCzynnosci(Decyzja decyzja)
    {
        return 
                getEntityManager().createQuery("SELECT c FROM Czynnosc c where c.decyzja = :decyzja", Czynnosc.class)
                        .setParameter("decyzja", decyzja)
                        .getResultList();        
    }
    
    @Override
    public List<Czynnosc> listaCzynnosci(DecyzjaEnergetyczna decyzjaEnergetyczna)
    {
        // The parameter is named decyzja but is bound to the decyzjaEnergetyczna path; renaming it
        // means changing both the query string and setParameter.
        return 
                getEntityManager().createQuery("SELECT c FROM Czynnosc c where c.decyzjaEnergetyczna = :decyzja", Czynnosc.class)
                        .setParameter("decyzja", decyzjaEnergetyczna)
                        .getResultList();        
    }
}
