/*
 * Implements that contract by handing the entity class to GenericDAOImpl, which supplies all
 * persistence behaviour. The @Repository annotation lets Spring component scanning register it as
 * a bean.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;

@Repository
public class DochodUzyskanyUtraconyDAOImpl extends GenericDAOImpl<DochodUzyskanyUtracony, Integer> implements DochodUzyskanyUtraconyDAO{

	public DochodUzyskanyUtraconyDAOImpl() {
		// The class literal is passed up because generic type arguments are erased at runtime.
		super(DochodUzyskanyUtracony.class);
	}

	
	
}
