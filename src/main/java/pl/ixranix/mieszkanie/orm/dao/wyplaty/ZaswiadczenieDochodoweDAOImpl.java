/*
 * Spring repository for income certificates that only supplies the entity class to the generic DAO
 * base, which does all the work.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;

@Repository
public class ZaswiadczenieDochodoweDAOImpl extends GenericDAOImpl<ZaswiadczenieDochodowe, Integer> implements ZaswiadczenieDochodoweDAO {

	public ZaswiadczenieDochodoweDAOImpl() {
		super(ZaswiadczenieDochodowe.class);
	}
}
