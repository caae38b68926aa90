/*
 * Runs raw native SQL through a JPA EntityManager injected by the container, choosing an update
 * path or a typed read path by plain substring checks on the statement text.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Komponent odpowiedzialny za komunikację z bazą danych. Wykonuje w niej
 * zapytania SQL.
 *
 */
public class SqlDAIOImpl implements SqlDAO {

	/**
	 * manager encji
	 */
	private EntityManager entityManager;

	public EntityManager getEntityManager() {
		return entityManager;
	}

	@PersistenceContext(name = "TTMieszkaniePU", unitName = "TTMieszkaniePU")
	public void setEntityManager(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	@Override
	public void wykonajZapytanie(String sql) {
		Query query = getEntityManager().createNativeQuery(sql);
		int opcja = 0;
		// The checks are case-sensitive and their order matters: a statement containing both
		// SELECT and UPDATE takes the SELECT branch and is rejected. Only text with UPDATE or
		// DELETE and no SELECT reaches executeUpdate.
		if (sql.contains("SELECT")) {
			opcja = 1;
		} else if (sql.contains("UPDATE")) {
			opcja = 2;
		} else if (sql.contains("DELETE")) {
			opcja = 3;
		} else {
			opcja = 4;
		}
		switch (opcja) {
		case 0:
			throw new IllegalArgumentException();
		case 1:
			throw new IllegalArgumentException();
		case 2:
			query.executeUpdate();
			break;
		case 3:
			query.executeUpdate();
			break;
		case 4:
			throw new IllegalArgumentException();
		default:
			break;
		}
	}

	@Override
	public List<? extends Object> wykonajZapytanie(String sql, Class<? extends Object> klasa) {
		// A list comes back only for SELECT text that has no UPDATE or DELETE in it, with rows
		// mapped to klasa; anything else yields null without touching the database.
		if (sql.contains("SELECT") && !sql.contains("UPDATE") && !sql.contains("DELETE")) {
			return getEntityManager().createNativeQuery(sql, klasa).getResultList();

		}
		return null;
	}
}
