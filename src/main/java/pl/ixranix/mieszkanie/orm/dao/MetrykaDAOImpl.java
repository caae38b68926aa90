package pl.ixranix.mieszkanie.orm.dao;

import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;

/**
 * Klasa DAO dla metryki
 * 
 */
@Service("metrykaDAO")
@Repository
public class MetrykaDAOImpl extends GenericDAOImpl<Metryka, Integer> implements
		MetrykaDAO {


}
