/*
 * Binds the generic DAO to DochodInny. With no name given in @Repository, Spring registers it
 * under the default bean name dochodInnyDAOImpl.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;

@Repository
public class DochodInnyDAOImpl extends GenericDAOImpl<DochodInny, Integer> implements DochodInnyDAO {

	public DochodInnyDAOImpl( ) {
		super( DochodInny.class );
	}
}
