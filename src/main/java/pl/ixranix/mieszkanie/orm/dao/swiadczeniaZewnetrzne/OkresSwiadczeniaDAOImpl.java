/*
 * A Spring repository that gets all OkresSwiadczenia persistence from GenericDAOImpl; its
 * constructor only hands the entity class to the superclass.
 */
package pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;

@Repository
public class OkresSwiadczeniaDAOImpl extends GenericDAOImpl<OkresSwiadczenia, Integer> implements OkresSwiadczeniaDAO {

	public OkresSwiadczeniaDAOImpl() {
		super(OkresSwiadczenia.class);
	}
}
