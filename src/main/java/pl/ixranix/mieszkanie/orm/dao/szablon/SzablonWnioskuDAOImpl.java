/*
 * Binds the generic DAO implementation to SzablonWniosku and registers it as the Spring bean
 * szablonWnioskuDAO, adding no queries.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;

@Repository("szablonWnioskuDAO")
public class SzablonWnioskuDAOImpl extends GenericDAOImpl<SzablonWniosku, Integer> implements SzablonWnioskuDAO {

    public SzablonWnioskuDAOImpl() {
        super(SzablonWniosku.class);
    }
    
}
