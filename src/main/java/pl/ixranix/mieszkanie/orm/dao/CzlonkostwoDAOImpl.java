/*
 * Queries Czlonkostwo entities by person or by family with JPQL. najnowszeCzlonkostwo turns an
 * empty result into null, and the list lookups return the query's list as it comes.
 */
package pl.ixranix.mieszkanie.orm.dao;

import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

@Repository
public class CzlonkostwoDAOImpl extends GenericDAOImpl<Czlonkostwo, Integer> implements CzlonkostwoDAO {

    public CzlonkostwoDAOImpl() {
        super(Czlonkostwo.class);
    }

    @Override
    public Czlonkostwo najnowszeCzlonkostwo(final Osoba osoba){
        try {
            // The subquery finds the person's highest nr and the outer query takes the row holding
            // it, so for nr values 1, 2 and 3 the membership with 3 is returned; two rows sharing
            // the highest nr make getSingleResult throw NonUniqueResultException, which is not
            // caught.
            String jpql = "SELECT czl FROM Czlonkostwo czl WHERE czl.osoba = :osoba AND czl.nr = (" +
                    " SELECT MAX(c.nr) FROM Czlonkostwo c WHERE c.osoba = :osoba " +
                    ")";
            return getEntityManager().createQuery(jpql, Czlonkostwo.class).setParameter("osoba", osoba).getSingleResult();
        } catch (NoResultException nre){
            return null;
        }
    }

    @Override
    public List<Czlonkostwo> znajdzWszystkie(Rodzina rodzina) {
        String hql ="SELECT cz FROM Czlonkostwo cz WHERE cz.rodzina = :rodzina ";
        try {
            return getEntityManager().createQuery(hql, Czlonkostwo.class)
                    .setParameter("rodzina", rodzina)
                    .getResultList();
        } catch (NoResultException e) {
            return Lists.newArrayList();
        }
    }

    @Override
    public List<Czlonkostwo> znajdzWszystkie(Osoba osoba) {
        // Filters on the person's id rather than the entity, so osoba must be non-null because
        // getId is called before the query runs.
        String hql ="SELECT cz FROM Czlonkostwo cz WHERE cz.osoba.id = :idOsoby ";
        try {
            return getEntityManager().createQuery(hql, Czlonkostwo.class)
                    .setParameter("idOsoby", osoba.getId())
                    .getResultList();
        } catch (NoResultException e) {
            return Lists.newArrayList();
        }
    }
}
