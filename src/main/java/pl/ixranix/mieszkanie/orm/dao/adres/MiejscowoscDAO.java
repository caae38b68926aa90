/*
 * Declares Integer-keyed data access for Miejscowosc. findZakres takes the page size first and the
 * number of rows to skip second, and saveOrUpdate reports its outcome as a boolean.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;

public interface MiejscowoscDAO extends GenericDAO<Miejscowosc,Integer> {
    
    long countMiejscowosci();

    List<Miejscowosc> findZakres(long resultsNumber, long skip);

    List<Miejscowosc> findByQuery(String nazwa);

    boolean saveOrUpdate(Miejscowosc miejscowosc);

    Miejscowosc findByName(String nazwa);

}
