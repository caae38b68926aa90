/*
 * Answers the letter-template lookups with parameterised JPQL on the nazwa, typ and rodzaj fields.
 * The list queries have no ORDER BY, so their order is whatever the database returns.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import java.util.List;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

@Repository
public class SzablonPismaDAOImpl extends GenericDAOImpl<SzablonPisma, Integer> implements SzablonPismaDAO {

    public SzablonPismaDAOImpl() {
        super(SzablonPisma.class);
    }

    @Override
    public List<SzablonPisma> znajdzZaTypem(SzablonPisma.TypPisma typPisma) {
        String sql = "SELECT szablon FROM SzablonPisma szablon WHERE szablon.typ = :typPisma ";
        return getEntityManager()
                .createQuery(sql, SzablonPisma.class)
                .setParameter("typPisma", typPisma)
                .getResultList();
    }

    @Override
    public SzablonPisma znajdzZaNazwa(String name) {
        // Unlike the decision-template lookups that return null, getSingleResult throws
        // NoResultException when no template has this name and NonUniqueResultException when
        // several do.
        String sql = "SELECT szablon FROM SzablonPisma szablon WHERE szablon.nazwa = :name";
        return getEntityManager()
                .createQuery(sql, SzablonPisma.class)
                .setParameter("name", name)
                .getSingleResult();
    }

    @Override
    public List<SzablonPisma> znajdzZaRodzajem(SzablonPisma.RodzajPisma rodzajPisma) {
        String sql = "SELECT szablon FROM SzablonPisma szablon WHERE szablon.rodzaj = :rodzajPisma ";
        return getEntityManager()
                .createQuery(sql, SzablonPisma.class)
                .setParameter("rodzajPisma", rodzajPisma)
                .getResultList();
    }

}
