package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;

/**
 * Returns null instead of a list when the query fails.
 */
public interface CzynnoscDAO extends GenericDAO<Czynnosc, Integer> {
	
	/**
	 * Zwraca listę czynności dla danej decyzji.
	 * 
	 * @param decyzjaId id decyzji
	 * @return lista czynnosci decyzji
	 */
	List<Czynnosc> getListaCzynnosciDecyzji(Integer decyzjaId);
}
