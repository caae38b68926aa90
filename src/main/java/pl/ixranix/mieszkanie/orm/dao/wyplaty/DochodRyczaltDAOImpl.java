/*
 * Binds the generic DAO to DochodRyczalt and adds no queries. The unnamed @Repository gives it
 * Spring's default bean name, dochodRyczaltDAOImpl.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;

@Repository
public class DochodRyczaltDAOImpl extends GenericDAOImpl<DochodRyczalt, Integer>
				implements DochodRyczaltDAO {
	public DochodRyczaltDAOImpl( ) {
		super( DochodRyczalt.class );
	}
}
