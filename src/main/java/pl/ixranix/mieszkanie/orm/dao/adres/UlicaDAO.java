/*
 * Declares Integer-keyed data access for Ulica: a count, paged and prefix listing, lookup by name,
 * and a boolean saveOrUpdate.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;

public interface UlicaDAO extends GenericDAO<Ulica, Integer> {
    
    long countUlice();

    List<Ulica> findZakres(long resultsNumber, long skip);

    List<Ulica> findByQuery(String nazwa);

    boolean saveOrUpdate(Ulica ulica);

    Ulica findByName(String nazwa);
}
