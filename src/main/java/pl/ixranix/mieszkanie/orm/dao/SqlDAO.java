package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

/**
 * Runs native SQL passed as text, chosen by keywords in it.
 */
public interface SqlDAO {
	/** Metoda wykonuje zapytanie do DB
	 *
	 * @param sql the sql
	 */
	void wykonajZapytanie(String sql);

	/**
	 * Metoda wykonuje zapytanie do DB z parametrem
	 * 
	 * @param sql
	 * @return
	 */
	List<? extends Object> wykonajZapytanie(String sql, Class<? extends Object> klasa);

}
