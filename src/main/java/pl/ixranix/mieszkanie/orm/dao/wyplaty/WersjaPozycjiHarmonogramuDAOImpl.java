/*
 * Runs JPQL through the EntityManager supplied by GenericDAOImpl: each method builds a query
 * string, binds named parameters and returns the result list, single count or update. Versions
 * hang off either decyzja or decyzjaEnergetyczna, and most lookups come in pairs, one per link. A
 * "current" version is the one with the latest dataDodania for its month and application. An
 * "older" version is any other version of a month whose decision already has a nastepnaDecyzja.
 * Deletes remove dependent SkladnikPozycji rows before the versions they reference.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Repository("wersjaPozycjiHarmonogramuDAO")
public class WersjaPozycjiHarmonogramuDAOImpl extends GenericDAOImpl<WersjaPozycjiHarmonogramu, Integer>
        implements WersjaPozycjiHarmonogramuDAO {
    @Autowired
    ParametrDAO parametrDAO;

    public WersjaPozycjiHarmonogramuDAOImpl() {
        super(WersjaPozycjiHarmonogramu.class);
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(Integer wniosekId) {
        // The correlated subquery keeps a row only if its dataDodania is the maximum among
        // versions of the same month and application; e.g. versions for one month added at t1 < t2
        // yield only the t2 row, while a tie at the maximum returns both.
        Query query = getEntityManager().createQuery("select w from WersjaPozycjiHarmonogramu w " +
                "where w.dataDodania = (select max(k.dataDodania) from WersjaPozycjiHarmonogramu k " +
                "where w.miesiac = k.miesiac and w.decyzja.wniosek.id = k.decyzja.wniosek.id) " +
                "and w.decyzja.wniosek.id = :wniosekId order by w.miesiac asc");
        query.setParameter("wniosekId", wniosekId);
        // The query is untyped, so the list is cast; the select clause only yields
        // WersjaPozycjiHarmonogramu.
        return (List<WersjaPozycjiHarmonogramu>) query.getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(WniosekEnergetyczny wniosek) {
        // Same latest-per-month rule through decyzjaEnergetyczna; the entity parameter is compared
        // by identity, and the path navigation leaves out versions that have no energy decision.
        String sql = "select w from WersjaPozycjiHarmonogramu w " +
                "where w.decyzjaEnergetyczna.wniosek = :wniosek  " +
                "AND w.dataDodania = " +
                "(select max(k.dataDodania) from WersjaPozycjiHarmonogramu k " +
                "where w.miesiac = k.miesiac and w.decyzjaEnergetyczna.wniosek.id = k.decyzjaEnergetyczna.wniosek.id) " +
                "order by w.miesiac asc";
        return getEntityManager()
                .createQuery(sql, WersjaPozycjiHarmonogramu.class)
                .setParameter("wniosek", wniosek).getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu(WniosekEnergetyczny wniosek) {
        // No latest-version filter and no ordering: every version of every month comes back, in
        // whatever order the database returns.
        String sql = "SELECT w FROM WersjaPozycjiHarmonogramu w " +
                "WHERE w.decyzjaEnergetyczna.wniosek = :wniosek ";

        return getEntityManager()
                .createQuery(sql, WersjaPozycjiHarmonogramu.class)
                .setParameter("wniosek", wniosek)
                .getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(Integer wniosekId, Date miesiac, Integer aktualnaWersjaHarmonogramuId) {
        // Example: a month holding versions v1, v2 and the current v3 returns v2 then v1, newest
        // first, and only those whose decision has a following decision.
        Query query = getEntityManager().createQuery(
                "select w from WersjaPozycjiHarmonogramu w " +
                        "where w.decyzja.wniosek.id = :wniosekId and w.miesiac = :miesiac " +
                        "and w.id != :wersja and w.decyzja.nastepnaDecyzja IS NOT NULL " +
                        "order by w.dataDodania desc");
        query.setParameter("wniosekId", wniosekId);
        query.setParameter("miesiac", miesiac);
        query.setParameter("wersja", aktualnaWersjaHarmonogramuId);

        return (List<WersjaPozycjiHarmonogramu>) query.getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(WniosekEnergetyczny wniosek, Date miesiac, Integer aktualnaWersjaHarmonogramuId) {
        // Energy counterpart of the query above, matching the application entity instead of its
        // id.
        String sql = "select w froM WersjaPozycjiHarmonogramu w " +
                "where w.decyzjaEnergetyczna.wniosek = :wniosek and w.miesiac = :miesiac " +
                "and w.id != :wersjaId and w.decyzjaEnergetyczna.nastepnaDecyzja IS NOT NULL " +
                "order by w.dataDodania desc";
        TypedQuery<WersjaPozycjiHarmonogramu> q = getEntityManager().createQuery(sql, WersjaPozycjiHarmonogramu.class)
                .setParameter("wniosek", wniosek)
                .setParameter("miesiac", miesiac)
                .setParameter("wersjaId", aktualnaWersjaHarmonogramuId);

        return q.getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(
            Integer decyzjaId) {
        // Returns all versions attached to one decision, across every month, earliest month first.
        Query query = getEntityManager().createQuery(
                "select w from WersjaPozycjiHarmonogramu w " +
                        "where w.decyzja.id = :decyzjaId order by w.miesiac asc");
        query.setParameter("decyzjaId", decyzjaId);
        return (List<WersjaPozycjiHarmonogramu>) query.getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(DecyzjaEnergetyczna decyzja) {
        // Runs the same query as getPozycjeHarmonogramuDlaDecyzjiEnergetycznej.
        String sql = "SELECT wersja FROM WersjaPozycjiHarmonogramu wersja " +
                "WHERE wersja.decyzjaEnergetyczna = :decyzja " +
                "ORDER BY wersja.miesiac asc";
        return getEntityManager().createQuery(sql, WersjaPozycjiHarmonogramu.class)
                .setParameter("decyzja", decyzja).getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzjiEnergetycznej(DecyzjaEnergetyczna decyzja) {
        String sql = "SELECT wersja FROM WersjaPozycjiHarmonogramu wersja " +
                "WHERE wersja.decyzjaEnergetyczna = :decyzja " +
                "ORDER BY wersja.miesiac ASC";

        TypedQuery<WersjaPozycjiHarmonogramu> query = getEntityManager()
                .createQuery(sql, WersjaPozycjiHarmonogramu.class)
                .setParameter("decyzja", decyzja);

        return query.getResultList();
    }

    @Override
    public void usunPozycjeHarmonogramuDecyzji(Integer decyzjaId) {
        // SkladnikPozycji rows reference versions through wersjaPozycjiHarmonogramu, so they are
        // deleted first. Bulk JPQL deletes skip cascades and do not update entities already loaded
        // in the EntityManager.
        Query query = getEntityManager().createQuery(
                "delete from SkladnikPozycji sk where sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId ");
        query.setParameter("decyzjaId", decyzjaId);

        query.executeUpdate();

        // Only after the components are gone are the versions of the decision removed.
        query = getEntityManager().createQuery(
                "delete from WersjaPozycjiHarmonogramu w where w.decyzja.id = :decyzjaId ");
        query.setParameter("decyzjaId", decyzjaId);

        query.executeUpdate();
    }

    public void usunPozycjeHarmonogramuDecyzji(DecyzjaEnergetyczna decyzja) {
        String sql = "DELETE FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna = :decyzja";
        getEntityManager().createQuery(sql).setParameter("decyzja", decyzja).executeUpdate();

        sql = "DELETE FROM WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu WHERE wersjaPozycjiHarmonogramu.decyzjaEnergetyczna = :decyzja";
        getEntityManager().createQuery(sql).setParameter("decyzja", decyzja).executeUpdate();
    }

    @Override
    public long findCountByTytulPrawny(TytulPrawny tytul) {
        // COUNT always produces exactly one row, so getSingleResult returns 0 rather than failing
        // when no version matches; only versions linked through decyzja are counted.
        String sql = "SELECT COUNT(wersja) FROM WersjaPozycjiHarmonogramu wersja " +
                "WHERE wersja.decyzja.wniosek.tytulPrawny = :tytulPrawny";
        return getEntityManager().createQuery(sql, Long.class).setParameter("tytulPrawny", tytul).getSingleResult();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramowEnergetycznychDlaOsoby(Osoba osoba) {
        // Reaches the person through the energy decision's application; versions linked only
        // through decyzja are not returned.
        String hql = "SELECT wersja FROM WersjaPozycjiHarmonogramu wersja " +
                "WHERE wersja.decyzjaEnergetyczna.wniosek.osoba = :osoba";
        return getEntityManager()
                .createQuery(hql, WersjaPozycjiHarmonogramu.class)
                .setParameter("osoba", osoba)
                .getResultList();
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramowMieszkaniowychDlaOsoby(Osoba osoba) {
        // Mirror of the previous query through decyzja, so versions that only have an energy
        // decision are left out.
        String hql = "SELECT wersja FROM WersjaPozycjiHarmonogramu wersja " +
                "WHERE wersja.decyzja.wniosek.osoba = :osoba";
        return getEntityManager()
                .createQuery(hql, WersjaPozycjiHarmonogramu.class)
                .setParameter("osoba", osoba)
                .getResultList();
    }
}
