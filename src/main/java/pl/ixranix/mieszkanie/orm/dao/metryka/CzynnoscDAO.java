/*
 * Declares the queries for Czynnosc records beyond the generic operations: listing them by the
 * Decyzja or DecyzjaEnergetyczna they belong to, or by a decision id.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;

public interface CzynnoscDAO extends GenericDAO<Czynnosc, Integer>
{
    @Deprecated
    List<Czynnosc> getListaCzynnosciDecyzji(Integer decyzjaId);

    List<Czynnosc> listaCzynnosci(DecyzjaEnergetyczna decyzjaEnergetyczna);
    
    List<Czynnosc> listaCzynnosci(Decyzja decyzja);
}
