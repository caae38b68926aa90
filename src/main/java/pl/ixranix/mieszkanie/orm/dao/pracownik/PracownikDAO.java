package pl.ixranix.mieszkanie.orm.dao.pracownik;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

/**
 * Only the custom queries are declared here; the basic persistence calls come from GenericDAO.
 */
public interface PracownikDAO extends GenericDAO<Pracownik, Integer> {
	
	public Boolean ifLoginExist(String login);
	public Pracownik getPracownikByLogin(String login);
	/**
	 * Returns true when prac was saved as new, false when updated or null.
	 */
	public boolean saveOrUpdate(Pracownik prac);
	public Boolean ifRolaExist(Integer rolaId);
	/**
	 * Number of distinct employees who entered housing or energy applications in the given year.
	 */
	public Integer pracownicyDoStatystyk(Integer rok);

}
