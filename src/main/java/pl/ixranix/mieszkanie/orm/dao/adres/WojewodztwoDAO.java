/*
 * Extends the generic Integer-keyed DAO for Wojewodztwo with only a lookup by name and a boolean
 * saveOrUpdate.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

public interface WojewodztwoDAO extends GenericDAO<Wojewodztwo,Integer> {
    
    Wojewodztwo findByName(String nazwa);

    boolean saveOrUpdate(Wojewodztwo wojewodztwo);
}
