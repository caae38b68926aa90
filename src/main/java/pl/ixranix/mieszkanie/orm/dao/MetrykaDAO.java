package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;

/**
 * Interfejs dla klasy DAO dla metryki
 * 
 */
public interface MetrykaDAO extends GenericDAO<Metryka, Integer> {

}
