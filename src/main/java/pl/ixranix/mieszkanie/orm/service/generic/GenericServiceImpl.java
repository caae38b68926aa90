/*
 * Holds a JPA EntityManager set by the container and hands it out, with Spring's transaction
 * handling applied to its public methods.
 */
package pl.ixranix.mieszkanie.orm.service.generic;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public class GenericServiceImpl implements GenericService {

    private EntityManager em;

    /**
     * The container calls this setter with the context for the unit named "default"; before that
     * call getEntityManager returns null.
     */
    @PersistenceContext(name = "default", unitName = "default")
    public void setEntityManager(EntityManager em) {
        this.em = em;
    }

    public EntityManager getEntityManager() {
        return em;
    }
}
