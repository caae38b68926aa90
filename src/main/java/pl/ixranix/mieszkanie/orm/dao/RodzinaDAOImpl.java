/*
 * Looks up Rodzina entities that form a chain through their nastepna field, and searches them by
 * nazwiskoRodowe. The chain queries use JPQL and expect one match. The name search builds a
 * Criteria query from the fields of an example Rodzina, after znajdzByNazwiskoRodowe reduces free
 * text to its first word.
 */
package pl.ixranix.mieszkanie.orm.dao;

import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

@Repository("rodzinaDAO")
public class RodzinaDAOImpl extends GenericDAOImpl<Rodzina, Integer> implements RodzinaDAO {

    public RodzinaDAOImpl() {
        super(Rodzina.class);
    }

    @Override
    public Rodzina znajdzOstatniąWolną(Osoba osoba) {
        // Selects the family of the person's Wniosek whose nastepna is null. getSingleResult
        // throws NoResultException when there is none and NonUniqueResultException when several
        // match, and neither is caught here; znajdzPoprzednia below, which finds the family whose
        // nastepna is the given one, behaves the same way.
        String hql ="SELECT rodzina FROM Rodzina rodzina WHERE rodzina.nastepna IS NULL AND rodzina.wniosek.osoba = :osoba";
        return getEntityManager().createQuery(hql, Rodzina.class).setParameter("osoba", osoba).getSingleResult();
    }


    @Override
    public Rodzina znajdzPoprzednia(Rodzina rodzina) {
        String hql ="SELECT rodzina FROM Rodzina rodzina WHERE rodzina.nastepna = :rodzina ";
        return getEntityManager().createQuery(hql, Rodzina.class).setParameter("rodzina", rodzina).getSingleResult();
    }


    @Override
    public Rodzina znajdzOstaniaZmiane(Osoba osoba) {
        // Goes through rodzina.osoba rather than rodzina.wniosek.osoba and picks the highest nr. A
        // person with no family gives null, but two families sharing the highest nr still throw.
        String hql ="SELECT rodzina FROM Rodzina rodzina WHERE rodzina.nr = (SELECT MAX(rodz.nr ) FROM Rodzina rodz WHERE rodz.osoba = :osoba) AND rodzina.osoba = :osoba ";

        try {
            return getEntityManager().createQuery(hql, Rodzina.class)
                    .setParameter("osoba", osoba)
                    .getSingleResult();
        } catch (NoResultException nre){
            return null;
        }
    }



    public List<Rodzina> znajdzByNazwiskoRodowe(String nazwiskoRodowe) {

        // Null, empty or whitespace-only input returns an empty list without running a query.
        if (!Strings.isNullOrEmpty(nazwiskoRodowe) && !nazwiskoRodowe.trim().isEmpty()) {
            // Splits on runs of whitespace and searches by the first word only, so "Abc Def"
            // searches the prefix "Abc". Leading and trailing whitespace is ignored.
            String[] query = nazwiskoRodowe.trim().split("\\s++");

            // Only nazwiskoRodowe is set on the example, so it is the sole criterion; the length
            // check always passes here, because trimmed non-blank text splits into at least one
            // word.
            Rodzina r = new Rodzina();
            if (query.length > 0) {
                r.setNazwiskoRodowe(query[0]);
            }
            return szukajPoKryteriach(r);
        } else {
            return Lists.newArrayList();
        }
    }

    /**
     * Wyszukuje rodziny, których nazwisko rodowe zaczyna się od {@link Rodzina#getNazwiskoRodowe()}
     *
     * @param rodzina obiekt z kryteriami wyszukiwania
     */
    public List<Rodzina> szukajPoKryteriach(Rodzina rodzina) {
        CriteriaBuilder b = getEntityManager().getCriteriaBuilder();
        CriteriaQuery<Rodzina> q = b.createQuery(Rodzina.class);
        Root<Rodzina> r = q.from(Rodzina.class);

        List<Predicate> warunkiNaPropertisy = Lists.newArrayList();
        // The LIKE has no UPPER, unlike the bank and supplier searches, so case handling is left
        // to the database; "Abc" becomes "Abc%".
        if (rodzina.getNazwiskoRodowe() != null) {
            warunkiNaPropertisy.add(
                    b.like(r.get("nazwiskoRodowe"), rodzina.getNazwiskoRodowe() + '%'));
        }

        // A single predicate is used as it is; when nazwiskoRodowe is null the list is empty, and
        // orNull makes warunek null.
        final Predicate warunek = warunkiNaPropertisy.size() > 1 ? b.and((Predicate[]) warunkiNaPropertisy.toArray())
                : FluentIterable.from(warunkiNaPropertisy).first().orNull();

        q.select(r).where(warunek);
        TypedQuery<Rodzina> query1 = getEntityManager().createQuery(q);
        return query1.getResultList();
    }
}
