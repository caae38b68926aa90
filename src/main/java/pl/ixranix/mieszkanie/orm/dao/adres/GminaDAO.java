/*
 * Declares Integer-keyed data access for Gmina: a total count, paged and name-prefix listing,
 * lookup by name, and a saveOrUpdate that reports its branch as a boolean.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;

public interface GminaDAO extends GenericDAO<Gmina, Integer> {
    
    long countGminy();
    
    List<Gmina> findZakres(long maxResults, long firstResult);

    List<Gmina> findByQuery(String nazwa);

    boolean saveOrUpdate(Gmina gm);

    Gmina findByName(String nazwa);
}
