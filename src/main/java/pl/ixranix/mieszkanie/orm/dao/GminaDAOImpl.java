/*
 * Data access for Gmina entities that reads through the JPA entity manager inherited from
 * GenericDAOImpl, using a named count query, native SQL for name search and paging, and JPQL for
 * the full list. The native queries map rows through the "getGminyZakres" result set mapping and
 * order by upper-cased name. saveOrUpdate calls findByName before persisting a new entity, so a
 * new name is stored only when no existing row matches it. Finders log or print query errors and
 * return null instead of throwing.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;

@Repository
@Service( "gminaDAO" )
public class GminaDAOImpl extends GenericDAOImpl<Gmina, Integer> implements GminaDAO {

	private static final Logger log = LoggerFactory.getLogger(GminaDAOImpl.class);
	
	@Override
	public long countGminy() {
		// Stays null when the named query throws, and the check below then turns that into 0.
		Long i = null;
		try {
			
			Query query = this.getEntityManager().createNamedQuery("countGminy");
			i = (Long) query.getSingleResult();
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if(i==null){
			return 0;
		}
		// The count is narrowed to int before being widened back to long, so a count above
		// Integer.MAX_VALUE would not come back intact.
		return i.intValue();
	}
	
	@Override
	public List<Gmina> findByQuery(String nazwa) {
		List<Gmina> osoby = null;
		try {
			String s = "";
			if (nazwa != null){
				// A null name gives no WHERE clause and lists every gmina. A name is used as a
				// case-insensitive prefix: "Kra" is bound as "Kra%".
				s += " WHERE UPPER(gmina.nazwa) LIKE UPPER(:nazwa)";
			}
			
			String sql = "SELECT * FROM gmina " + s + " ORDER BY UPPER(nazwa)";
			Query query = this.getEntityManager().createNativeQuery(sql, "getGminyZakres");
			if (nazwa != null){
				query.setParameter("nazwa", nazwa + "%");
			}
			osoby = query.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return osoby;
	}

	@Override
	public List<Gmina> findZakres(long resultsNumber, long skip) {
		List<Gmina> gminy = null;
		try {
			// The row count and offset are joined into the SQL text as FIRST/SKIP, a
			// database-specific paging form. For example, 20 and 40 give rows 41 to 60 in name
			// order.
			String sql = "SELECT FIRST "+ resultsNumber+" SKIP " + skip +" * FROM gmina ORDER BY UPPER(nazwa)";
			Query query = this.getEntityManager().createNativeQuery(sql, "getGminyZakres");
			gminy = query.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gminy;
	}

	@Override
	public boolean saveOrUpdate(Gmina gm) {
		if (gm != null)
		{
			if (gm.getId() == null) {
				// When the name already exists, nothing is stored but the method still returns
				// true. An update returns false, and so does a null argument.
				if (findByName(gm.getNazwa())==null) {
					zapisz(gm);
				}
				return true;
			} else {
				uaktualnij(gm);
			}
		}
		return false;
	}

	@Override
	public Gmina findByName(String nazwa) {
		Gmina gmina = null;
		try {
			String s = " WHERE UPPER(gmina.nazwa) LIKE UPPER(:nazwa)";
			
			String sql = "SELECT * FROM gmina " + s + " ORDER BY UPPER(nazwa)";
			Query query = this.getEntityManager().createNativeQuery(sql, "getGminyZakres");
			// The name is bound with no wildcard, so LIKE only matches the whole name, ignoring
			// case, unless the caller includes % or _.
			query.setParameter("nazwa", nazwa);
			// Throws when there is no row or more than one; both cases are caught and the method
			// returns null.
			gmina = (Gmina) query.getSingleResult();
		} catch (Exception e) {
			log.error("Nie znalezniono gminy.");
		}
		return gmina;
	}


	
	@Override
	public List<Gmina> znajdzWszystko() {
		List<Gmina> gminy = null;
		try {
			Query query = this.getEntityManager().createQuery("select g from Gmina g order by g.nazwa asc");
			gminy = query.getResultList();
		} catch (Exception e) {
			log.error("Nie znalezniono żadnej gminy."); 
		}
		return gminy;
	}
	
}
