/*
 * Data access for Wniosek entities on top of GenericDAOImpl, mixing JPQL, native SQL and Hibernate
 * Criteria built on the EntityManager's delegate Session. Applications that are active and have no
 * decision yet are listed, paged or counted by date range or by employee. Other queries look
 * applications up by number, applicant, period, floor area, manager or matching address. The
 * period searches re-sort their results in memory with komparator, which sets the final order. The
 * index methods share one rule: a row is pending while uuid is null or omnibusDirty is true.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ComparisonChain;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.common.util.AlphanumComparator;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository
public class WniosekDAOImpl extends GenericDAOImpl<Wniosek, Integer> implements WniosekDAO {

    private static final Logger log = LoggerFactory.getLogger(WniosekDAOImpl.class);

    public WniosekDAOImpl() {
        super(Wniosek.class);
    }

    /**
     * Porównuje wnioski najpierw po dacie wpłynięcia (dataDnia), a następnie po numerze.
     */
    private Comparator<Wniosek> komparator = new Comparator<Wniosek>() {
        // Used only to break ties between equal dates; numbers are compared through
        // AlphanumComparator rather than String.compareTo.
        private Comparator<String> zlokalizowanyKomparatorNumerow = new AlphanumComparator();

        @Override
        public int compare(Wniosek w1, Wniosek w2) {
            // ComparisonChain stops at the first non-zero step, so applications from different
            // days never reach the number comparison.
            return ComparisonChain.start()
                    .compare(w1.getDataDnia(), w2.getDataDnia())
                    .compare(w1.getNumer(), w2.getNumer(), zlokalizowanyKomparatorNumerow)
                    .result();
        }
    };

    @Override
    public void saveOrUpdate(Wniosek wn) {
        // A null argument is silently ignored. An entity without an id goes to zapisz; one that
        // already has an id goes to uaktualnij.
        if (wn != null) {
            if (wn.getId() == null) {
                zapisz(wn);
            } else {
                uaktualnij(wn);
            }
        }
    }

    @Override
    public List<Wniosek> znajdzDlaWnioskodawcy(Integer id) {
        // Matches on the applicant's id through the osoba association; an unknown id gives an
        // empty list.
        return getEntityManager().createQuery("SELECT w FROM Wniosek w WHERE w.osoba.id = :id", Wniosek.class)
                .setParameter("id", id).getResultList();
    }

    @Override
    public Integer liczbaWnioskowDoStatystykTT(Integer rok) {
        // Counts applications entered in the given year across both WNIOSEK and
        // WNIOSEK_ENERGETYCZNY. Each id gets a table prefix before the UNION so equal ids from the
        // two tables stay distinct: id 5 in both becomes DM5 and DE5 and counts twice. The first
        // table is dated by DATA_DNIA, the second by DATA_WPROWADZENIA.
        String query = "WITH WNIOSKI AS ( "
                + "SELECT 'DM' || wdm.ID AS ID, wdm.DATA_DNIA AS DATA_WPROWADZENIA "
                + "FROM WNIOSEK wdm "
                + "UNION "
                + "SELECT  'DE' || wde.ID AS ID, wde.DATA_WPROWADZENIA AS DATA_WPROWADZENIA "
                + "FROM WNIOSEK_ENERGETYCZNY wde"
                + " ) "
                + "SELECT COUNT(distinct w.ID) FROM WNIOSKI w WHERE EXTRACT(YEAR FROM w.DATA_WPROWADZENIA) = :ROK ";
        // COUNT is INTEGER on Firebird 2.5 and BIGINT on Firebird 3, so any Number is accepted.
        return ((Number) getEntityManager().createNativeQuery(query).setParameter("ROK", rok).getSingleResult()).intValue();
    }

    @Override
    public long countWnioskiDoAktualizacji() {
        // Uses the same pending condition as znajdzWnioskiDoAktualizacjiIndeksu, so it gives the
        // total that batch still has to work through.
        return getEntityManager()
                .createQuery("SELECT COUNT(w) FROM Wniosek w where w.uuid is null or w.omnibusDirty = true",
                        Long.class)
                .getSingleResult();
    }

    @Override
    public long countWniosekByPracownikId(Integer id) {
        // COUNT always yields one row, so an employee with no applications gives 0 rather than an
        // exception.
        return getEntityManager()
                .createQuery("SELECT COUNT(w) FROM Wniosek w WHERE w.pracownik.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }

    @Override
    public long countWniosekByZarzAdminId(Integer id) {
        // Same count, keyed on the zarzadcaAdministrator association instead of the employee.
        return getEntityManager()
                .createQuery("SELECT COUNT(w) FROM Wniosek w WHERE w.zarzadcaAdministrator.id = :id", Long.class)
                .setParameter("id", id).getSingleResult();
    }

    @Override
    public List<Wniosek> wnioskiDoRozpatrzenia(Date dataOd, Date dataDo, int resultsNumber, int skip) {
        // A null bound becomes 1900-01-01 or 2200-01-01, which leaves that side of the range
        // effectively open; between includes both ends.
        dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
        dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.of(2200, 1, 1)));
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);
        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo));
        // An empty decyzje collection plus aktywny true is the pending rule;
        // countWnioskiDoRozpatrzenia and both findWnioskiDoRozpatrzenia variants apply the same
        // rule.
        criteria.add(Restrictions.isEmpty("decyzje"));
        criteria.add(Restrictions.eq("aktywny", true));
        // Paging: with skip 20 and resultsNumber 10 the query returns the 21st to 30th matching
        // application by ascending dataDnia.
        criteria.setFirstResult(skip);
        criteria.setMaxResults(resultsNumber);
        criteria.addOrder(org.hibernate.criterion.Order.asc("dataDnia"));
        return criteria.list();
    }

    @Override
    public long countWnioskiDoRozpatrzenia(Date dataOd, Date dataDo) {
        // Same filter and default bounds as wnioskiDoRozpatrzenia, projected to a row count, so it
        // gives the total for paging that list.
        dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
        dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.parse("2200-01-01")));
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);

        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo));
        criteria.add(Restrictions.isEmpty("decyzje"));
        criteria.add(Restrictions.eq("aktywny", true));
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Wniosek> wnioskiZDataNajmu(Date dataOd, Date dataDo, Date dataKoncaOd, Date dataKoncaDo, int resultsNumber,
            int skip) {
        // Two independent ranges, one on the application date and one on the end of the lease;
        // each null bound defaults to the same far past or far future date.
        dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
        dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.parse("2200-01-01")));
        dataKoncaOd = MoreObjects.firstNonNull(dataKoncaOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
        dataKoncaDo = MoreObjects.firstNonNull(dataKoncaDo, LocalDates.toDate(LocalDate.parse("2200-01-01")));

        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);

        criteria.add(Restrictions.between("dataKoncaNajmu", dataKoncaOd, dataKoncaDo));
        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo));
        criteria.add(Restrictions.eq("aktywny", true));
        criteria.add(Restrictions.isNotNull("dataKoncaNajmu"));
        criteria.setFirstResult(skip);
        criteria.setMaxResults(resultsNumber);
        // Latest lease end comes first.
        criteria.addOrder(org.hibernate.criterion.Order.desc("dataKoncaNajmu"));
        return criteria.list();
    }

    @Override
    public long countWnioskiZDataKoncaNajmu(Date dataOd, Date dataDo) {
        dataOd = MoreObjects.firstNonNull(dataOd, LocalDates.toDate(LocalDate.parse("1900-01-01")));
        dataDo = MoreObjects.firstNonNull(dataDo, LocalDates.toDate(LocalDate.parse("2200-01-01")));

        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);

        // Here the two parameters bound dataKoncaNajmu; there is no restriction on dataDnia.
        criteria.add(Restrictions.between("dataKoncaNajmu", dataOd, dataDo));
        criteria.add(Restrictions.eq("aktywny", true));
        criteria.add(Restrictions.isNotNull("dataKoncaNajmu"));
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    @Override
    public List<Wniosek> findWnioskiDoRozpatrzenia() {
        // Native SQL form of the pending rule: the left join leaves d.wniosek_id null exactly when
        // no decyzja row points at the application.
        return getEntityManager().createNativeQuery("select w.* from wniosek w "
                + "left join decyzja d on (d.wniosek_id = w.id) " + "where w.aktywny = 1 "
                + "and d.wniosek_id is null " + "order by w.data_dnia asc", Wniosek.class).getResultList();
    }

    @Override
    public Long getLiczbaWnioskówDoRozpatrzenia(Pracownik pracownik) {
        // Per-employee count with the same pending rule; 0 when the employee has none.
        String jpql = "SELECT COUNT(wniosek) FROM Wniosek wniosek "
                + "WHERE wniosek.pracownik = :pracownik AND wniosek.decyzje IS EMPTY AND wniosek.aktywny = true ";
        return getEntityManager().createQuery(jpql, Long.class).setParameter("pracownik", pracownik).getSingleResult();
    }

    @Override
    public List<Wniosek> findWnioskiDoRozpatrzenia(Pracownik pracownik) {
        // Without an employee it falls back to all pending applications, ordered by date; the
        // per-employee query has no ORDER BY.
        if (pracownik == null) {
            return findWnioskiDoRozpatrzenia();
        }
        String jpql = "SELECT wniosek FROM Wniosek wniosek WHERE wniosek.pracownik = :pracownik AND wniosek.decyzje IS EMPTY AND wniosek.aktywny = true";
        return getEntityManager().createQuery(jpql, Wniosek.class).setParameter("pracownik", pracownik)
                .getResultList();
    }

    @Override
    public List<Wniosek> findByNumer(String numer) {
        return getEntityManager().createNamedQuery("getWniosekByNumer").setParameter("numer", numer).getResultList();
    }

    @Override
    public List<Wniosek> findByNumerLike(String numer) {
        String hql = "SELECT wniosek FROM Wniosek wniosek WHERE wniosek.numer LIKE :numer ";
        // The term is wrapped in % on both sides, so any number containing it matches: 12 finds
        // 12, 112 and A12B.
        return getEntityManager().createQuery(hql, Wniosek.class).setParameter("numer", "%" + numer + "%")
                .getResultList();
    }

    @Override
    public List<Wniosek> znajdzWnioskiZOkresu(Date dataOd, Date dataDo, String sort) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);
        // The period is inclusive at both ends, and sort names a Wniosek property for the database
        // order; komparator then re-sorts the list in memory, and that decides the returned order.
        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo)).addOrder(org.hibernate.criterion.Order.asc("dataDnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));
        List<Wniosek> wnioski = criteria.list();
        Collections.sort(wnioski, komparator);
        return wnioski;
    }

    @Override
    public List<Wniosek> znajdzWnioskiZOkresuOrazPoPowieszchni(Date dataOd, Date dataDo, String sort, Double powOd,
            Double powDo) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);
        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo)).addOrder(org.hibernate.criterion.Order.asc("dataDnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));

        // The area filter is inclusive too; the extra ORDER BY clauses are overridden by the
        // in-memory sort below.
        criteria.add(Restrictions.between("powierzchnia", powOd, powDo)).addOrder(org.hibernate.criterion.Order.asc("powierzchnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));

        List<Wniosek> wnioski = criteria.list();
        Collections.sort(wnioski, komparator);
        return wnioski;
    }

    @Override
    public List<Wniosek> znajdzWnioskiZOkresu(Date dataOd, Date dataDo, Integer idZarzadcy, String sort) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria criteria = session.createCriteria(Wniosek.class);
        criteria.add(Restrictions.between("dataDnia", dataOd, dataDo)).addOrder(org.hibernate.criterion.Order.asc("dataDnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));

        // createCriteria follows osoba and then zarzadca with inner joins, so applications whose
        // applicant has no manager drop out; the id restriction applies to the zarzadca entity.
        Criteria zarzadcaCrit = criteria.createCriteria("osoba").createCriteria("zarzadca");
        zarzadcaCrit.add(Restrictions.eq("id", idZarzadcy));

        List<Wniosek> wnioski = criteria.list();
        Collections.sort(wnioski, komparator);
        return wnioski;
    }

    @Override
    public List<Wniosek> znajdzWnioskiZOkresuPoPowierzchni(Date dataOd, Date dataDo, Integer idZarzadcy, String sort,
            Double powOd, Double powDo) {
        Session session = (Session) getEntityManager().getDelegate();
        Criteria crit = session.createCriteria(Wniosek.class);
        crit.add(Restrictions.between("dataDnia", dataOd, dataDo)).addOrder(org.hibernate.criterion.Order.asc("dataDnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));

        crit.add(Restrictions.between("powierzchnia", powOd, powDo)).addOrder(org.hibernate.criterion.Order.asc("powierzchnia"))
                .addOrder(org.hibernate.criterion.Order.asc(sort));

        Criteria zarzadcaCrit = crit.createCriteria("osoba").createCriteria("zarzadca");
        zarzadcaCrit.add(Restrictions.eq("id", idZarzadcy));

        List<Wniosek> wnioski = crit.list();
        Collections.sort(wnioski, komparator);
        return wnioski;
    }

    /**
     * Other applications (newest first) whose applicant lives at exactly this address: house and
     * flat number, postcode, street and town, a missing flat, street or town matching only a
     * missing one; an empty list when none or when the query fails.
     */
    @Override
    public List<Wniosek> findWnioskiZAdresu(Adres adres, Integer wniosekId) {
        // Created before the try, so every failure, including a null adres, returns this list
        // empty.
        List<Wniosek> wnioski = new ArrayList<>();
        try {
            javax.persistence.Query query = getEntityManager()
                    .createQuery("SELECT w FROM Wniosek w LEFT OUTER JOIN w.osoba os LEFT OUTER JOIN os.adres osAd LEFT OUTER JOIN osAd.ulica osUl LEFT OUTER JOIN osAd.miejscowosc osMsc WHERE osAd.nrDomu = :nrDomu AND COALESCE(osAd.nrMieszkania, '') = :nrMieszkania AND osAd.kodPocztowy = :kodPocztowy AND COALESCE(osUl.id, 0) = :ulica AND COALESCE(osMsc.id, 0) = :miejscowosc AND w.id != :wniosekId ORDER BY w.dataDnia desc");
            // House number and postcode get no COALESCE on the column side, so a null here becomes
            // '' and matches only rows storing an empty string, not NULL ones.
            query.setParameter("nrDomu", (adres.getNrDomu() != null)?adres.getNrDomu():"");
            query.setParameter("nrMieszkania", (adres.getNrMieszkania() != null)?adres.getNrMieszkania():"");
            query.setParameter("kodPocztowy", (adres.getKodPocztowy() != null)?adres.getKodPocztowy():"");
            // A missing street or town sends 0 to meet the COALESCE(..., 0) in the query, so an
            // address without a street matches only stored addresses without one.
            query.setParameter("ulica", (adres.getUlica() != null)?adres.getUlica().getId():0);
            query.setParameter("miejscowosc", (adres.getMiejscowosc() != null)?adres.getMiejscowosc().getId():0);
            // Excludes the application being examined; a null wniosekId makes the != comparison
            // unknown, and the query then returns nothing.
            query.setParameter("wniosekId", wniosekId);

            wnioski.addAll(query.getResultList());
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return wnioski;
    }

    @Override
    public List<Wniosek> findWnioskiZAdresu(Wniosek wniosek) {
        // Unlike the overload above, only the address parts that are present restrict the match,
        // so a blank flat number matches any flat. The application must have an osoba with an
        // adres, otherwise the getters below throw.
        Session session = (Session) getEntityManager().getDelegate();
        Criteria crit = session.createCriteria(Wniosek.class);
        // The left joins keep applicants lacking an address part, but any restriction added on
        // that part then filters such rows out.
        Criteria critOsoba = crit.createCriteria("osoba", JoinType.LEFT_OUTER_JOIN);
        Criteria critAdres = critOsoba.createCriteria("adres", JoinType.LEFT_OUTER_JOIN);
        Criteria critUlica = critAdres.createCriteria("ulica", JoinType.LEFT_OUTER_JOIN);
        Criteria critMiejscowosc = critAdres.createCriteria("miejscowosc", JoinType.LEFT_OUTER_JOIN);
        // The join to decyzje below yields one row per decision, so results are made distinct per
        // Wniosek.
        crit.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (StringUtils.isNotBlank(wniosek.getOsoba().getAdres().getNrDomu())) {
            critAdres.add(Restrictions.eq("nrDomu", wniosek.getOsoba().getAdres().getNrDomu()));
        }

        if (StringUtils.isNotBlank(wniosek.getOsoba().getAdres().getNrMieszkania())) {
            critAdres.add(Restrictions.eq("nrMieszkania", wniosek.getOsoba().getAdres().getNrMieszkania()));
        }

        if (StringUtils.isNotBlank(wniosek.getOsoba().getAdres().getKodPocztowy())) {
            critAdres.add(Restrictions.eq("kodPocztowy", wniosek.getOsoba().getAdres().getKodPocztowy()));
        }

        if ((wniosek.getOsoba().getAdres().getUlica() != null) && (wniosek.getOsoba().getAdres().getUlica().getId() != null)) {
            critUlica.add(Restrictions.eq("id", wniosek.getOsoba().getAdres().getUlica().getId()));
        }

        if ((wniosek.getOsoba().getAdres().getMiejscowosc() != null)
                && (wniosek.getOsoba().getAdres().getMiejscowosc().getId() != null)) {
            critMiejscowosc.add(Restrictions.eq("id", wniosek.getOsoba().getAdres().getMiejscowosc().getId()));
        }

        crit.add(Restrictions.ne("id", wniosek.getId()));

        // createAlias uses an inner join, so only applications with at least one decision whose
        // przyznanyDo is after this application's dataDnia are returned.
        crit.createAlias("decyzje", "dec");
        crit.add(Restrictions.gt("dec.przyznanyDo", wniosek.getDataDnia()));
        crit.addOrder(org.hibernate.criterion.Order.desc("dataDnia"));
        List<Wniosek> wnioski = crit.list();
        return wnioski;
    }

    @Override
    public void aktualizujUUID(Integer wniosekId, String uuid) {
        // Bulk update bypasses the persistence context, so a Wniosek already loaded in this
        // EntityManager keeps its old uuid until refreshed. Setting the uuid takes the row out of
        // the pending index set only if omnibusDirty is also false.
        getEntityManager().createQuery("update Wniosek w set w.uuid = :uuid where w.id = :wniosekId")
                .setParameter("wniosekId", wniosekId).setParameter("uuid", uuid).executeUpdate();
    }

    @Override
    public List<Wniosek> znajdzWnioskiDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania) {
        // Fetches osoba in the same query and returns at most rozmiarPaczkiDoPobrania pending
        // rows, unordered. A row keeps coming back until it has a uuid and omnibusDirty is false.
        return getEntityManager().createQuery(
                "SELECT w FROM Wniosek w left outer join fetch w.osoba as o  WHERE w.uuid is null or w.omnibusDirty = true", Wniosek.class)
                .setMaxResults(rozmiarPaczkiDoPobrania).getResultList();
    }

    @Override
    public void ustawWszystkieNaOmnibusDirty() {
        // Marks every application pending, so following batches walk the whole table again.
        getEntityManager().createQuery("update Wniosek w set w.omnibusDirty = true").executeUpdate();
    }

    @Override
    public void ustawDirty(String uuid, boolean isDirty) {
        // Matches by uuid, so rows without one are untouched; with isDirty false this clears the
        // flag on an indexed row.
        getEntityManager().createQuery("update Wniosek w set w.omnibusDirty = :isDirty where w.uuid = :uuid")
                .setParameter("isDirty", isDirty).setParameter("uuid", uuid).executeUpdate();
    }

    @Override
    public Wniosek znajdzWniosekPoIdFetch(Integer id) {
        try {
            // Because the fetch join is an inner join, an application without an osoba also ends
            // in NoResultException and so in null.
            return getEntityManager()
                    .createQuery("SELECT w FROM Wniosek w join fetch w.osoba as o WHERE w.id = :id", Wniosek.class)
                    .setParameter("id", id).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    @Override
    public long findCountByTytulPrawny(TytulPrawny tytul) {
        // COUNT always returns a row, so a title no application uses gives 0.
        String sql = "SELECT COUNT(wniosek) FROM Wniosek wniosek WHERE wniosek.tytulPrawny = :tytulPrawny";
        return getEntityManager().createQuery(sql, Long.class).setParameter("tytulPrawny", tytul).getSingleResult();
    }

}
