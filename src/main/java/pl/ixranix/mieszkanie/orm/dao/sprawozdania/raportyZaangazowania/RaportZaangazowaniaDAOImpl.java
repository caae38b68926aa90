/*
 * Runs JPQL queries through an injected EntityManager to report payment components by schedule
 * month. Each pair of aggregate overloads differs only in the list filter. Without statuses, an
 * overload takes components that have no list entry. With statuses, it takes components whose list
 * entry has one of the given statuses. Every aggregate query keeps only components without a
 * ponowienieSkladnika whose decision has no nastepnaDecyzja and is not pending, then sums and
 * counts amounts per group.
 */
package pl.ixranix.mieszkanie.orm.dao.sprawozdania.raportyZaangazowania;

import com.google.common.base.Functions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Range;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

@Repository(value = "raportZaangazowaniaDAO")
public class RaportZaangazowaniaDAOImpl implements RaportZaangazowaniaDAO {

    private EntityManager entityManager;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    @PersistenceContext(name = "default", unitName = "default")
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    /**
     * Groups by rodzaj, sposobWyplaty, wyplataDla and month. For example, two matching components
     * in one group with kwota 100 and 50 give one row with sum 150 and count 2. The left outer
     * joins let a component qualify through either its ordinary or its energy decision, as long as
     * that decision has no nastepnaDecyzja.
     */
    @Override
    public List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres) {
        String sql = "SELECT NEW pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow(SUM(sk.kwota), COUNT(sk.kwota), "
                + "sk.rodzaj, sk.sposobWyplaty, sk.wyplataDla, wersja.miesiac) "
                + "FROM SkladnikPozycji sk JOIN sk.wersjaPozycjiHarmonogramu AS wersja "
                + "LEFT OUTER JOIN wersja.decyzja AS decyzja "
                + "LEFT OUTER JOIN decyzja.nastepnaDecyzja AS nastepna "
                + "LEFT OUTER JOIN wersja.decyzjaEnergetyczna AS decyzjaEnergetyczna "
                + "LEFT OUTER JOIN decyzjaEnergetyczna.nastepnaDecyzja AS nastepnaEnergetyczna "
                + "WHERE sk.pozycjaListy IS NULL "
                + "AND sk.ponowienieSkladnika IS NULL "
                + "AND wersja.miesiac BETWEEN :dataOd AND :dataDo "
                + "AND ("
                + "(decyzja IS NOT NULL AND nastepna IS NULL AND decyzja.czyOczekujaca = :oczekujaca) "
                + "OR (decyzjaEnergetyczna IS NOT NULL AND nastepnaEnergetyczna IS NULL AND decyzjaEnergetyczna.czyOczekujaca = :oczekujaca) "
                + ") "
                + "GROUP BY sk.rodzaj, sk.sposobWyplaty, sk.wyplataDla, wersja.miesiac ";
        // Range.lowerEndpoint and upperEndpoint throw IllegalStateException on an unbounded side.
        // BETWEEN includes both dates whether the Range bounds are open or closed. :oczekujaca is
        // fixed at false, so pending decisions are left out.
        return getEntityManager().createQuery(sql, ZaangazowanieWydatkow.class).setParameter("dataOd", zakres.lowerEndpoint()).setParameter("dataDo", zakres.upperEndpoint()).setParameter("oczekujaca", false).getResultList();
    }

@Override
    public List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres, Set<PozycjaListy.Status> statusy) {
        // Navigating sk.pozycjaListy.status joins the list entry, so components without one are
        // not matched here; those are the ones the single-argument overload reports.
        String sql = "SELECT NEW pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow(SUM(sk.kwota), COUNT(sk.kwota), "
                + "sk.rodzaj, sk.sposobWyplaty, sk.wyplataDla, wersja.miesiac) "
                + "FROM SkladnikPozycji sk JOIN sk.wersjaPozycjiHarmonogramu AS wersja "
                + "LEFT OUTER JOIN wersja.decyzja AS decyzja "
                + "LEFT OUTER JOIN decyzja.nastepnaDecyzja AS nastepna "
                + "LEFT OUTER JOIN wersja.decyzjaEnergetyczna AS decyzjaEnergetyczna "
                + "LEFT OUTER JOIN decyzjaEnergetyczna.nastepnaDecyzja AS nastepnaEnergetyczna "
                + "WHERE sk.pozycjaListy.status IN (:statusy) "
                + "AND sk.ponowienieSkladnika IS NULL "
                + "AND wersja.miesiac BETWEEN :dataOd AND :dataDo "
                + "AND ("
                + "(decyzja IS NOT NULL AND nastepna IS NULL AND decyzja.czyOczekujaca = :oczekujaca) "
                + "OR (decyzjaEnergetyczna IS NOT NULL AND nastepnaEnergetyczna IS NULL AND decyzjaEnergetyczna.czyOczekujaca = :oczekujaca) "
                + ") "
                + "GROUP BY sk.rodzaj, sk.sposobWyplaty, sk.wyplataDla, wersja.miesiac ";
        // Each Status is mapped through PozycjaListy.STATUSY before binding, and a status missing
        // from that map becomes null. Collections2.transform gives a lazy view over statusy rather
        // than a new collection.
        return getEntityManager().createQuery(sql, ZaangazowanieWydatkow.class).setParameter("dataOd", zakres.lowerEndpoint()).setParameter("dataDo", zakres.upperEndpoint()).setParameter("statusy", Collections2.transform(statusy, Functions.forMap(PozycjaListy.STATUSY, null))).setParameter("oczekujaca", false).getResultList();
    }
    /**
     * Groups amounts by the liczbaOsob of the energy decision's wniosek. The path through
     * decyzjaEnergetyczna drops components without an energy decision. The outer join tested with
     * IS NULL keeps only decisions that have no nastepnaDecyzja.
     */
    @Override
    public List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres, Set<PozycjaListy.Status> statusy) {
        String sql = "SELECT NEW pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp("
                + "sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob, SUM(sk.kwota), COUNT(sk.kwota)"
                + ") FROM SkladnikPozycji sk LEFT OUTER JOIN sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.nastepnaDecyzja AS nastepnaDecyzja "
                + "WHERE sk.pozycjaListy.status IN (:statusy) "
                + "AND sk.ponowienieSkladnika IS NULL "
                + "AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo "
                + "AND nastepnaDecyzja IS NULL "
                + "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = :oczekujaca "
                + "GROUP BY sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob";
        return getEntityManager().createQuery(sql, ZaangazowanieWydatkowPoOsobachWGosp.class).setParameter("dataOd", zakres.lowerEndpoint()).setParameter("dataDo", zakres.upperEndpoint()).setParameter("statusy", Collections2.transform(statusy, Functions.forMap(PozycjaListy.STATUSY, null))).setParameter("oczekujaca", false).getResultList();
    }
    /**
     * Same grouping as the status overload, restricted to components whose pozycjaListy is null.
     */
    @Override
    public List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres) {
        String sql = "SELECT NEW pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp("
                + "sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob, SUM(sk.kwota), COUNT(sk.kwota)"
                + ") FROM SkladnikPozycji sk LEFT OUTER JOIN sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.nastepnaDecyzja AS nastepnaDecyzja "
                + "WHERE sk.pozycjaListy IS NULL "
                + "AND sk.ponowienieSkladnika IS NULL "
                + "AND sk.wersjaPozycjiHarmonogramu.miesiac BETWEEN :dataOd AND :dataDo "
                + "AND nastepnaDecyzja IS NULL "
                + "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = :oczekujaca "
                + "GROUP BY sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob";
        // Binds the same date bounds and :oczekujaca = false as the other aggregate queries.
        return getEntityManager().createQuery(sql, ZaangazowanieWydatkowPoOsobachWGosp.class).setParameter("dataOd", zakres.lowerEndpoint()).setParameter("dataDo", zakres.upperEndpoint()).setParameter("oczekujaca", false).getResultList();
    }

    /**
     * Returns whole components ordered by month, rodzaj, sposobWyplaty and wyplataDla, with the
     * schedule version loaded by JOIN FETCH. NOT EXISTS drops components whose decision or energy
     * decision is the poprzedniaDecyzja of another Decyzja or DecyzjaEnergetyczna. Unlike the
     * aggregate queries, a component with no decision passes both subqueries, and czyOczekujaca is
     * not checked.
     */
    @Override
    public List<SkladnikPozycji> skladnikiDoRaportuDzialD(Range<Date> zakres) {
        String sql = "SELECT sk FROM SkladnikPozycji sk "
                + "JOIN FETCH sk.wersjaPozycjiHarmonogramu AS wersja "
                + "WHERE sk.ponowienieSkladnika IS NULL "
                + "AND sk.pozycjaListy IS NULL "
                + "AND wersja.miesiac BETWEEN :dataOd AND :dataDo  "
                + "AND NOT EXISTS ( "
                + "SELECT nastepna FROM Decyzja nastepna WHERE nastepna.poprzedniaDecyzja = wersja.decyzja "
                + ")"
                + "AND NOT EXISTS (SELECT nastepna FROM DecyzjaEnergetyczna nastepna WHERE nastepna.poprzedniaDecyzja = wersja.decyzjaEnergetyczna "
                + ")"
                + "ORDER BY wersja.miesiac, sk.rodzaj, sk.sposobWyplaty, sk.wyplataDla";
        // BETWEEN includes both endpoints, and the range must be bounded on both sides.
        return getEntityManager().createQuery(sql, SkladnikPozycji.class)
                .setParameter("dataOd", zakres.lowerEndpoint())
                .setParameter("dataDo", zakres.upperEndpoint())
                .getResultList();
    }

}
