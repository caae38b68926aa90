/*
 * Implements the decision-template lookups against one SzablonDecyzji entity, using JPQL strings,
 * named queries and the Criteria API. The rodzajSzablonu code separates four kinds: 0 and 1 for
 * ordinary decisions, and 2 and 3 for energy decisions. In each pair the higher code is the
 * calculation (wyliczenie) variant. Each matching criterion on a template pairs a value with an
 * …Ignoruj flag, and a template fits a decision when, for every criterion, the flag is 1 or the
 * value equals the decision's. The inner SzablonoDecyzja puts a decision and a template into one
 * shape, with null standing for an ignored criterion.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import com.google.common.base.MoreObjects;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@Repository("szablonDecyzjiDAO")
public class SzablonDecyzjiDAOImpl extends GenericDAOImpl<SzablonDecyzji, Integer> implements SzablonDecyzjiDAO {

    public SzablonDecyzjiDAOImpl() {
        super(SzablonDecyzji.class);
    }

    @Override
    public SzablonDecyzji findWyliczenieSzablon() {
        try {
            // setMaxResults(1) keeps getSingleResult from failing when several code-1 templates
            // exist; with no ORDER BY, which of them comes back depends on the database. No row at
            // all raises NoResultException, turned into null below.
            return getEntityManager().createQuery("SELECT s FROM SzablonDecyzji s WHERE s.rodzajSzablonu = 1", SzablonDecyzji.class).setMaxResults(1).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Depends on a row named exactly 'Decyzja importowana'; returns null when it is absent.
     */
    @Override
    public SzablonDecyzji findWyliczenieSzablonImportowane() {
        List<SzablonDecyzji> l = getEntityManager().createQuery("SELECT s FROM SzablonDecyzji s WHERE s.nazwa = 'Decyzja importowana'", SzablonDecyzji.class).getResultList();
        // If several rows carry this name, the first one the database returns is used, since the
        // query has no ORDER BY.
        return l.isEmpty() ? null : l.get(0);
    }

    @Override
    public List<SzablonDecyzji> findWszystkie() {
        // Runs the named query getSzablony declared for the entity, so its filter and order come
        // from that declaration.
        return getEntityManager().createNamedQuery("getSzablony", SzablonDecyzji.class).getResultList();
    }

    String jpql = "SELECT s FROM SzablonDecyzji s WHERE "
            + "(s.rodzajDecyzjiIgnoruj = true OR s.rodzajDecyzji = :rodzaj) AND "
            + "(s.sposobWyplaty = :sposobWn OR s.sposobWyplatyIgnoruj = true) AND "
            + "(s.sposobWyplatyZarz = :sposobZarz OR s.sposobWyplatyZarzIgnoruj = true) AND "
            + "(s.dodatekDla = :dlaDod OR s.DODATEK_DLA_IGNORUJ = true) AND "
            + "(s.ryczaltDla = :dlaRycz OR s.RYCZALT_DLA_IGNORUJ = true) AND "
            + "(s.dodatekZeroZl = :dodZero OR s.DODATEK_ZERO_ZL_IGNORUJ = true) AND "
            + "(s.ryczaltZeroZl = :ryczZero OR s.RYCZALT_ZERO_ZL_IGNORUJ = true) AND "
            + "s.rodzajSzablonu = :rodzajSzablonu ";

    /**
     * where() with several predicates joins them with AND, and each OR lets a template pass either
     * by its ignore flag equal to 1 or by its value equal to the decision's. Only templates of
     * code 1 come back when czyWyliczenie is true, otherwise only code 0.
     */
    @Override
    public List<SzablonDecyzji> znajdzDlaDecyzji(Decyzja d, boolean czyWyliczenie) {
        EntityManager em = getEntityManager();
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<SzablonDecyzji> cq = cb.createQuery(SzablonDecyzji.class);
        Root<SzablonDecyzji> r = cq.from(SzablonDecyzji.class);
        cq.select(r);
        // The two zero-amount criteria compare a derived 0/1: a null dodatek becomes 0d, and 0 <=
        // 0 gives 1, so only templates with dodatekZeroZl 1 or the flag set pass; a dodatek of
        // 150.0 gives 0, and negative amounts count as zero.
        cq.where(
                cb.or(cb.equal(r.get("rodzajDecyzjiIgnoruj"), 1), cb.equal(r.get("rodzajDecyzji"), d.getRodzajDecyzji())),
                cb.or(cb.equal(r.get("sposobWyplatyIgnoruj"), 1), cb.equal(r.get("sposobWyplaty"), d.getSposobWyplaty())),
                cb.or(cb.equal(r.get("sposobWyplatyZarzIgnoruj"), 1), cb.equal(r.get("sposobWyplatyZarz"), d.getSposobWyplatyZarz())),
                cb.or(cb.equal(r.get("dodatekDlaIgnoruj"), 1), cb.equal(r.get("dodatekDla"), d.getDodatekDla())),
                cb.or(cb.equal(r.get("ryczaltDlaIgnoruj"), 1), cb.equal(r.get("ryczaltDla"), d.getRyczaltDla())),
                cb.or(cb.equal(r.get("dodatekZeroZlIgnoruj"), 1), cb.equal(r.get("dodatekZeroZl"), (MoreObjects.firstNonNull(d.getDodatek(), 0d) <= 0 ? 1 : 0))),
                cb.or(cb.equal(r.get("ryczaltZeroZlIgnoruj"), 1), cb.equal(r.get("ryczaltZeroZl"), (MoreObjects.firstNonNull(d.getRyczalt(), 0d) <= 0 ? 1 : 0))),
                cb.equal(r.get("rodzajSzablonu"), czyWyliczenie ? 1 : 0)
        );
        // Ascending on rodzajDecyzjiIgnoruj puts templates with flag 0, those tied to a decision
        // type, ahead of those with flag 1, then sorts by name.
        cq.orderBy(cb.asc(r.get("rodzajDecyzjiIgnoruj")), cb.asc(r.get("nazwa")));
        TypedQuery<SzablonDecyzji> q = em.createQuery(cq);
        return q.getResultList();
    }

    /**
     * Same matching for an energy decision, but only on decision type, payment method and
     * dodatekDla; a template's conditions on manager payment, ryczalt and zero amounts are not
     * checked here. Template code 3 when czyWyliczenie is true, otherwise 2.
     */
    @Override
    public List<SzablonDecyzji> znajdzDlaDecyzji(DecyzjaEnergetyczna d, boolean czyWyliczenie) {
        EntityManager em = getEntityManager();
        CriteriaBuilder cb = em.getCriteriaBuilder();
        CriteriaQuery<SzablonDecyzji> cq = cb.createQuery(SzablonDecyzji.class);
        Root<SzablonDecyzji> r = cq.from(SzablonDecyzji.class);
        cq.select(r);
        cq.where(
                cb.or(cb.equal(r.get("rodzajDecyzjiIgnoruj"), 1), cb.equal(r.get("rodzajDecyzji"), d.getRodzajDecyzji())),
                cb.or(cb.equal(r.get("sposobWyplatyIgnoruj"), 1), cb.equal(r.get("sposobWyplaty"), d.getSposobWyplaty())),
                cb.or(cb.equal(r.get("dodatekDlaIgnoruj"), 1), cb.equal(r.get("dodatekDla"), d.getDodatekDla())),
                cb.equal(r.get("rodzajSzablonu"), czyWyliczenie ? 3 : 2)
        );
        // Same ordering as the ordinary-decision variant.
        cq.orderBy(cb.asc(r.get("rodzajDecyzjiIgnoruj")), cb.asc(r.get("nazwa")));
        TypedQuery<SzablonDecyzji> q = em.createQuery(cq);
        return q.getResultList();
    }

    @Override
    public List<SzablonDecyzji> findWszystkieWyliczen() {
        // Runs the named query getSzablonyWyliczen declared for the entity.
        return getEntityManager().createNamedQuery("getSzablonyWyliczen", SzablonDecyzji.class).getResultList();
    }

    @Override
    public List<SzablonDecyzji> findWszystkieSzablonyLubWyliczenia(int rodzajSzablonu) {
        // Any int is accepted; a code other than 0 to 3 just yields an empty list.
        String sql = "SELECT szablon FROM SzablonDecyzji szablon WHERE szablon.rodzajSzablonu = :rodzajSzablonu ORDER BY szablon.nazwa ASC";
        return getEntityManager()
                .createQuery(sql, SzablonDecyzji.class)
                .setParameter("rodzajSzablonu", rodzajSzablonu)
                .getResultList();
    }

    @Override
    public Long ileDecyzjiWydanoZTymSzablonem(SzablonDecyzji szablonDecyzji) {
        // COUNT always yields exactly one row, so getSingleResult does not throw for an unused
        // template and returns 0 instead; only ordinary decisions are counted here.
        String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.szablonDecyzji = :szablonDecyzji ";
        return getEntityManager()
                .createQuery(sql, Long.class)
                .setParameter("szablonDecyzji", szablonDecyzji)
                .getSingleResult();
    }

    @Override
    public Long ileDecyzjiEnergetycznychWydanoZTymSzablonem(SzablonDecyzji szablonDecyzji) {
        // Same count over DecyzjaEnergetyczna; a template's use across both sorts is the sum of
        // the two counts.
        String sql = "SELECT COUNT(decyzja) FROM DecyzjaEnergetyczna decyzja WHERE decyzja.szablonDecyzji = :szablonDecyzji ";
        return getEntityManager()
                .createQuery(sql, Long.class)
                .setParameter("szablonDecyzji", szablonDecyzji)
                .getSingleResult();
    }

    /**
     * Non-static inner class, so an instance needs an enclosing DAO (dao.new
     * SzablonoDecyzja(...)). Stored codes become enums via getByKod. Null marks a criterion that
     * does not apply: one the template ignores, or ryczalt and manager payment for an energy
     * decision.
     */
    public class SzablonoDecyzja {

        /**
         * Boolean wrapper so that null can stand for a criterion that is not set.
         */
        private Boolean czyDodatekZero;
        private Boolean czyRyczaltZero;
        private SkladnikPozycji.Dla ryczaltDla;
        private SkladnikPozycji.Dla dodatekDla;
        private SkladnikPozycji.SposobWyplaty sposobZarz;
        private SkladnikPozycji.SposobWyplaty sposobWn;
        /**
         * Set by every constructor: fixed for decisions, copied from the stored code for
         * templates.
         */
        private SzablonDecyzji.RodzajSzablonu rodzajSzablonu;
        private Decyzja.RodzajDecyzji rodzajDecyzji;

        /**
         * Fills every field from the decision; the template kind is fixed to SZABLON_DM, against
         * SZABLON_DE in the energy constructor.
         */
        public SzablonoDecyzja(Decyzja decyzja) {
            // Null, zero or negative amounts count as zero.
            this.czyDodatekZero = MoreObjects.firstNonNull(decyzja.getDodatek(), 0d) <= 0;
            this.czyRyczaltZero = MoreObjects.firstNonNull(decyzja.getRyczalt(), 0d) <= 0;
            this.ryczaltDla = SkladnikPozycji.Dla.getByKod(decyzja.getRyczaltDla());
            this.dodatekDla = SkladnikPozycji.Dla.getByKod(decyzja.getDodatekDla());
            this.sposobWn = SkladnikPozycji.SposobWyplaty.getByKod(decyzja.getSposobWyplaty());
            this.sposobZarz = SkladnikPozycji.SposobWyplaty.getByKod(decyzja.getSposobWyplatyZarz());
            this.rodzajSzablonu = SzablonDecyzji.RodzajSzablonu.SZABLON_DM;
            this.rodzajDecyzji = Decyzja.RodzajDecyzji.getByKod(decyzja.getRodzajDecyzji());
        }

        /**
         * Each criterion whose …Ignoruj flag is set becomes null, otherwise its code is converted;
         * rodzajSzablonu has no flag and is always converted. A template with dodatekZeroZlIgnoruj
         * true and dodatekZeroZl false gives czyDodatekZero null, not false.
         */
        public SzablonoDecyzja(SzablonDecyzji szablon) {
            this.czyDodatekZero = szablon.getDodatekZeroZlIgnoruj() ? null : szablon.getDodatekZeroZl();
            this.czyRyczaltZero = szablon.getRyczaltZeroZlIgnoruj() ? null : szablon.getRyczaltZeroZl();
            this.ryczaltDla = szablon.getRyczaltDlaIgnoruj() ? null : SkladnikPozycji.Dla.getByKod(szablon.getRyczaltDla());
            this.dodatekDla = szablon.getDodatekDlaIgnoruj() ? null : SkladnikPozycji.Dla.getByKod(szablon.getDodatekDla());
            this.sposobWn = szablon.getSposobWyplatyIgnoruj() ? null : SkladnikPozycji.SposobWyplaty.getByKod(szablon.getSposobWyplaty());
            this.sposobZarz = szablon.getSposobWyplatyZarzIgnoruj() ? null : SkladnikPozycji.SposobWyplaty.getByKod(szablon.getSposobWyplatyZarz());
            this.rodzajSzablonu = SzablonDecyzji.RodzajSzablonu.getByKod(szablon.getRodzajSzablonu());
            this.rodzajDecyzji = szablon.getRodzajDecyzjiIgnoruj() ? null : Decyzja.RodzajDecyzji.getByKod(szablon.getRodzajDecyzji());
        }

        /**
         * getPrzyznanaKwota() must be non-null because compareTo is called on it, unlike the
         * null-tolerant Decyzja constructor; an amount of 0 or below sets czyDodatekZero true. The
         * ryczalt and manager-payment fields stay null, the same criteria the energy query skips.
         */
        public SzablonoDecyzja(DecyzjaEnergetyczna decyzja) {
            this.czyDodatekZero = decyzja.getPrzyznanaKwota().compareTo(BigDecimal.ZERO) <= 0;
            this.czyRyczaltZero = null;
            this.ryczaltDla = null;
            this.dodatekDla = SkladnikPozycji.Dla.getByKod(decyzja.getDodatekDla());
            this.sposobWn = SkladnikPozycji.SposobWyplaty.getByKod(decyzja.getSposobWyplaty());
            this.sposobZarz = null;
            this.rodzajSzablonu = SzablonDecyzji.RodzajSzablonu.SZABLON_DE;
            this.rodzajDecyzji = Decyzja.RodzajDecyzji.getByKod(decyzja.getRodzajDecyzji());
        }

        /**
         * Returns the wrapper, so callers must allow for null.
         */
        public Boolean isCzyDodatekZero() {
            return czyDodatekZero;
        }

        public void setCzyDodatekZero(Boolean czyDodatekZero) {
            this.czyDodatekZero = czyDodatekZero;
        }

        public Boolean isCzyRyczaltZero() {
            return czyRyczaltZero;
        }

        public void setCzyRyczaltZero(Boolean czyRyczaltZero) {
            this.czyRyczaltZero = czyRyczaltZero;
        }

        public SkladnikPozycji.Dla getRyczaltDla() {
            return ryczaltDla;
        }

        public void setRyczaltDla(SkladnikPozycji.Dla ryczaltDla) {
            this.ryczaltDla = ryczaltDla;
        }

        public SkladnikPozycji.Dla getDodatekDla() {
            return dodatekDla;
        }

        public void setDodatekDla(SkladnikPozycji.Dla dodatekDla) {
            this.dodatekDla = dodatekDla;
        }

        public SkladnikPozycji.SposobWyplaty getSposobZarz() {
            return sposobZarz;
        }

        public void setSposobZarz(SkladnikPozycji.SposobWyplaty sposobZarz) {
            this.sposobZarz = sposobZarz;
        }

        public SkladnikPozycji.SposobWyplaty getSposobWn() {
            return sposobWn;
        }

        public void setSposobWn(SkladnikPozycji.SposobWyplaty sposobWn) {
            this.sposobWn = sposobWn;
        }

        public SzablonDecyzji.RodzajSzablonu getRodzajSzablonu() {
            return rodzajSzablonu;
        }

        public void setRodzajSzablonu(SzablonDecyzji.RodzajSzablonu rodzajSzablonu) {
            this.rodzajSzablonu = rodzajSzablonu;
        }

        public Decyzja.RodzajDecyzji getRodzajDecyzji() {
            return rodzajDecyzji;
        }

        public void setRodzajDecyzji(Decyzja.RodzajDecyzji rodzajDecyzji) {
            this.rodzajDecyzji = rodzajDecyzji;
        }

    }
}
