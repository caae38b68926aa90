/*
 * Data-access contract for Wojewodztwo that adds saveOrUpdate to the generic operations.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

public interface WojewodztwoDAO extends GenericDAO<Wojewodztwo, Integer>{
    
    public void saveOrUpdate(Wojewodztwo wojewodztwo);
    
}
