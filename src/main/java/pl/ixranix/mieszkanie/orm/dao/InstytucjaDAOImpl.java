/*
 * Data access for the Instytucja settings entity that treats the table as holding one record. get
 * reads it and saveOrUpdate either persists or merges it through the inherited zapisz and
 * uaktualnij.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;

@Repository
@Service("instytucjaDAO")
public class InstytucjaDAOImpl extends GenericDAOImpl<Instytucja, Integer> implements InstytucjaDAO {

	private static final Logger log = LoggerFactory.getLogger(InstytucjaDAOImpl.class);

	@Override
	public Instytucja get() {
		try {
			// The query has no ORDER BY, so when several rows exist the one returned is not fixed.
			List<Instytucja> inst = this.getEntityManager().createQuery("SELECT i FROM Instytucja i", Instytucja.class).getResultList();
			if(inst!=null && inst.size()>0){
				return inst.get(0);
			}
			return null;
		} catch (NoResultException e) {
			log.debug("Brak wyników");
			return null;
		} catch (Exception e) {
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void saveOrUpdate(Instytucja instytucja) {
		if(instytucja!=null){
			// A null id marks an entity that has never been stored, so it is persisted. Any other
			// id is updated, and a null argument does nothing.
			if(instytucja.getId()==null){
				zapisz(instytucja);
			}else{
				uaktualnij(instytucja);
			}
		}
	}


	
}
