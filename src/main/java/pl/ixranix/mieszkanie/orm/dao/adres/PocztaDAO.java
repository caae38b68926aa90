/*
 * Declares Integer-keyed data access for Poczta: a total count, paged listing, prefix search,
 * lookup by name, and saveOrUpdate returning a boolean.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;

public interface PocztaDAO extends GenericDAO<Poczta, Integer> {
    
    long countPoczty();
    
    List<Poczta> findZakres(long resultsNumber, long skip);

    List<Poczta> findByQuery(String nazwa);

    boolean saveOrUpdate(Poczta poczta);

    Poczta findByName(String nazwa);

}
