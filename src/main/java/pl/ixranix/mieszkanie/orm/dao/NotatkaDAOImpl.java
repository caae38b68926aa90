/*
 * Binds the generic DAO implementation to Notatka with Long keys, adding no queries of its own.
 */
package pl.ixranix.mieszkanie.orm.dao;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Notatka;

@Repository
public class NotatkaDAOImpl extends GenericDAOImpl<Notatka, Long> implements NotatkaDAO {

    public NotatkaDAOImpl() {
        super(Notatka.class);
    }

}
