/*
 * Implements the Pismo queries with JPQL that compares association paths directly with the entity
 * passed in.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

@Repository
public class PismoDAOImpl extends GenericDAOImpl<Pismo, Integer> implements PismoDAO {

    public PismoDAOImpl() {
        super(Pismo.class);
    }

    @Override
    public long countPismaBySzablonId(final SzablonPisma szablon) {
        // Comparing pismo.szablonPisma with an entity parameter matches on that entity's primary
        // key; a template used by no Pismo gives 0.
        String sql = "SELECT COUNT(pismo) FROM Pismo pismo WHERE pismo.szablonPisma = :szablon";
        return getEntityManager().createQuery(sql, Long.class).setParameter("szablon", szablon).getSingleResult();
    }

    @Override
    public List<Pismo> findDlaWnioskodawcy(final Osoba osoba) {
        // getResultList returns an empty list rather than null when the person has no Pismo, and
        // the Zarzadca lookup below behaves the same way.
        String sql = "SELECT pismo FROM Pismo pismo WHERE pismo.osoba = :osoba ";
        return getEntityManager().createQuery(sql, Pismo.class).setParameter("osoba", osoba).getResultList();
    }

    @Override
    public List<Pismo> findDlaZarządcy(Zarzadca zarzadca) {
        String jpql = "SELECT pismo FROM Pismo pismo WHERE pismo.zarzadca = :zarzadca ";
        return getEntityManager().createQuery(jpql, Pismo.class).setParameter("zarzadca", zarzadca).getResultList();
    }
}
