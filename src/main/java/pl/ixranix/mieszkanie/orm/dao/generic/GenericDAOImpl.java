package pl.ixranix.mieszkanie.orm.dao.generic;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaQuery;

import org.hibernate.Session;
import org.springframework.transaction.annotation.Transactional;

/**
 * GenericDAOImpl - wspólna implementacja operacji GenericDAO na EntityManagerze jednostki
 * "default".
 *
 * @param <T> Obiekt przechowywany
 * @param <ID> Klucz główny
 */
@Transactional
public abstract class GenericDAOImpl<T, ID extends Serializable> implements GenericDAO<T, ID>
{
    private EntityManager entityManager;

    private final Class<T> klasa;

    public GenericDAOImpl(Class<T> klasa)
    {
        this.klasa = klasa;
    }

    /**
     * Wstrzykiwany przez setter z jednostki trwałości "default".
     */
    @PersistenceContext(name = PersistenceUnit.PersistenceUnitName, unitName = PersistenceUnit.PersistenceUnitName)
    public void setEntityManager(EntityManager entityManager)
    {
        this.entityManager = entityManager;
    }

    public EntityManager getEntityManager()
    {
        return entityManager;
    }

    @Override
    public void zapisz(T obiekt)
    {
        getEntityManager().persist(obiekt);
    }

    @Override
    public void usun(T obiekt)
    {
        // An object read in an earlier request is detached; it is merged first so that it can be removed.
        EntityManager em = getEntityManager();
        em.remove(em.contains(obiekt) ? obiekt : em.merge(obiekt));
    }

    @Override
    public void usunPoId(ID id)
    {
        T obiekt = znajdzPoId(id);
        if (obiekt != null)
        {
            getEntityManager().remove(obiekt);
        }
    }

    @Override
    public void odswiez(T obiekt)
    {
        EntityManager em = getEntityManager();
        if (em.contains(obiekt))
        {
            em.refresh(obiekt);
        }
        else
        {
            // JPA refreshes only managed objects; Hibernate reloads the state of a detached one in place.
            em.unwrap(Session.class).refresh(obiekt);
        }
    }

    @Override
    public void odlacz(T obiekt)
    {
        getEntityManager().detach(obiekt);
    }

    @Override
    public T uaktualnij(T obiekt)
    {
        return getEntityManager().merge(obiekt);
    }

    @Override
    public T znajdzPoId(ID id)
    {
        if (id == null)
        {
            return null;
        }
        return getEntityManager().find(klasa, id);
    }

    @Override
    public List<T> znajdzWszystko()
    {
        CriteriaQuery<T> cq = getEntityManager().getCriteriaBuilder().createQuery(klasa);
        cq.select(cq.from(klasa));
        return getEntityManager().createQuery(cq).getResultList();
    }

    @Override
    public void zsynchronizuj()
    {
        getEntityManager().flush();
    }
}
