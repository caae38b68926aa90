/*
 * Builds energy-payment commitment reports from JPQL aggregates over SkladnikPozycji rows.
 * nowyRaport asks nowy for a report over the whole range and again for each sub-range from
 * DateUtils. nowy dispatches on the report kind to nowyPlan or nowyRealizacja. Both builders fill
 * ten per-method amounts, two per-recipient totals, their sum and three counts. The realised
 * amounts come from kwotaWydanaWOkresie here and the planned ones from SkladnikPozycjiDAO. Each
 * method that takes a range reads both Guava endpoints, so an unbounded range fails with
 * IllegalStateException before any query runs.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania;

import static pl.ixranix.mieszkanie.dane.Constants.STATUSY_PLANOWANE;
import static pl.ixranix.mieszkanie.orm.model.valueobjects.EnergetycznyRaportZaangazowania.Rodzaj.PLAN;
import static pl.ixranix.mieszkanie.orm.model.valueobjects.EnergetycznyRaportZaangazowania.Rodzaj.REALIZACJA;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.Dla.DOSTAWCY;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.Dla.WNIOSKODAWCY;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty.GOTOWKA;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty.KARTA_PRE_PAID;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty.PRZEKAZ;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty.PRZELEW;
import static pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty.W_KASIE;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.EnergetycznyRaportZaangazowania;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.Dla;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.Rodzaj;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji.SposobWyplaty;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Service
public class EnergetycznyRaportZaangazowaniaServiceImpl implements EnergetycznyRaportZaangazowaniaService {

    /**
     * Container-injected EntityManager for the "default" persistence unit; every query built in
     * this class runs through it.
     */
    @PersistenceContext(unitName = "default", name = "default")
    private EntityManager entityManager;

    /**
     * DAO that supplies the planned amounts in nowyPlan and the applicant count in both report
     * builders.
     */
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    @Override
    public BigDecimal kwotaZaplanowanaWOkresie(Range<LocalDate> zakres) {
        // Sums energy-type components whose schedule version month falls in the range, keeping
        // only versions whose energy decision has no following decision; unlike
        // kwotaWydanaWOkresie, the endpoints are bound as LocalDate without LocalDates.toDate.
        String hql = "SELECT SUM(sk.kwota) " +
                     "FROM SkladnikPozycji sk " +
                     "WHERE wersjaPozycjiHarmonogramu.miesiac BETWEEN :od AND :do " +
                     "AND sk.rodzaj = :rodzaj " +
                     "AND wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.nastepnaDecyzja IS NULL ";
        Double suma = entityManager.createQuery(hql, Double.class)
                                   .setParameter("od", zakres.lowerEndpoint())
                                   .setParameter("do", zakres.upperEndpoint())
                                   .setParameter("rodzaj", Rodzaj.ENERGETYCZNY.getValue())
                                   .getSingleResult();
        return NumberUtils.doubleToBigDecimal(suma, 2, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal kwotaWydanaWOkresie(@Nonnull Range<LocalDate> zakres, @Nullable Dla dla, @Nullable SposobWyplaty sposob) {
        // The JPQL text is built step by step because the payment-method and recipient filters are
        // optional; a null sposob or dla drops that filter, which is how nowyRealizacja gets its
        // per-recipient totals.
        StringBuilder jpql = new StringBuilder();
        // COALESCE turns an empty match into 0.0, so a period with no realised payments yields
        // zero instead of a null Double.
        jpql.append("SELECT COALESCE(SUM(sk.kwota), 0.0) ");
        jpql.append("FROM SkladnikPozycji sk ");
        jpql.append("WHERE sk.pozycjaListy IS NOT NULL ");
        // Only list positions with the ZREALIZOWANO status count as spent, and components not
        // placed on any list are excluded by the IS NOT NULL check.
        jpql.append("AND sk.pozycjaListy.status = :status ");
        jpql.append("AND sk.rodzaj = :rodzaj ");
        if (sposob != null) {
            jpql.append("AND sk.sposobWyplaty = :sposob ");
        }
        if (dla != null) {
            jpql.append("AND sk.wyplataDla = :dla ");
        }
        // JPQL BETWEEN is inclusive at both ends, so both endpoint dates are counted whether the
        // Guava range is open or closed there.
        jpql.append("AND sk.pozycjaListy.lista.dataRealizacji BETWEEN :od AND :do ");
        TypedQuery<Double> q = entityManager.createQuery(jpql.toString(), Double.class);
        q.setParameter("status", PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO));
        q.setParameter("rodzaj", Rodzaj.ENERGETYCZNY.getValue());
        // Parameters are bound under the same null checks as the clauses above; JPA rejects
        // binding a name the query text does not contain, so the two pairs of checks must stay in
        // step.
        if (sposob != null) {
            q.setParameter("sposob", sposob.getVal());
        }
        if (dla != null) {
            q.setParameter("dla", dla.getValue());
        }
        q.setParameter("od", LocalDates.toDate(zakres.lowerEndpoint()));
        q.setParameter("do", LocalDates.toDate(zakres.upperEndpoint()));
        Double suma = q.getSingleResult();
        return NumberUtils.doubleToBigDecimal(suma, 2, RoundingMode.HALF_UP);
    }

    @Override
    public Long liczbaWnioskodawcówZwiązanychZWypłatamiDlaDostawców(Range<LocalDate> zakres, Integer wyplataZa) {
        // Counts distinct applicant persons on supplier-bound components. The correlated subquery
        // keeps a component only if its schedule version has the latest dataDodania among versions
        // for the same month and application, so older revisions of a month are not counted.
        // Components with a ponowienieSkladnika are skipped. A component qualifies either when it
        // has no list position and its decision is not pending, or when its list position status
        // is in STATUSY_PLANOWANE.
        String sql = "SELECT COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.osoba.id) " +
                     "FROM SkladnikPozycji sk " +
                     "LEFT JOIN sk.pozycjaListy pozList " +
                     "WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (SELECT MAX(k.dataDodania) " +
                     "FROM WersjaPozycjiHarmonogramu k " +
                     "WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac " +
                     "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.id = k.decyzjaEnergetyczna.wniosek.id) " +
                     "AND sk.wyplataDla = :wyplataDla " +
                     "AND sk.ponowienieSkladnika IS null " +
                     "AND sk.pozycjaListy.lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                     "AND ((sk.wersjaPozycjiHarmonogramu.decyzja.czyOczekujaca = false AND pozList IS null) " +
                     "OR pozList.status IN(:statusy)) ";

        // Appends the sk.rodzaj filter chosen by wyplataZa; the text is assembled before
        // createQuery, so an unsupported selector throws before any query is sent.
        sql += wybierzWyplateZa(wyplataZa);

        return entityManager.createQuery(sql, Long.class)
                            .setParameter("dataOd", LocalDates.toDate(zakres.lowerEndpoint()))
                            .setParameter("dataDo", LocalDates.toDate(zakres.upperEndpoint()))
                            .setParameter("wyplataDla", Dla.DOSTAWCY.getValue())
                            .setParameter("statusy", STATUSY_PLANOWANE)
                            .getSingleResult();
    }

    @Override
    public Long liczbaDostawcówZwiązanychZWypłatamiWOkresie(Range<LocalDate> zakres, Integer wyplataZa) {
        // Same filters as the applicant count, but counts distinct energy suppliers reached
        // through the application's invoice, and the pending check reads czyOczekujaca on
        // decyzjaEnergetyczna.
        String sql = "SELECT COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.faktura.dostawcaEnergii.id) " +
                     "FROM SkladnikPozycji sk " +
                     "LEFT JOIN sk.pozycjaListy pozList " +
                     "WHERE sk.wersjaPozycjiHarmonogramu.dataDodania = (select max(k.dataDodania) " +
                     "FROM WersjaPozycjiHarmonogramu k " +
                     "WHERE sk.wersjaPozycjiHarmonogramu.miesiac = k.miesiac " +
                     "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.id = k.decyzjaEnergetyczna.wniosek.id) " +
                     "AND sk.wyplataDla = :wyplataDla " +
                     "AND sk.ponowienieSkladnika IS null " +
                     "AND sk.pozycjaListy.lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                     "AND ((sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.czyOczekujaca = false AND pozList IS null) " +
                     "OR pozList.status in(:statusy)) ";

        sql += wybierzWyplateZa(wyplataZa);

        // Created through the untyped Query interface, hence the cast on the result below.
        Query query = entityManager.createQuery(sql, Long.class);
        query.setParameter("dataOd", LocalDates.toDate(zakres.lowerEndpoint()));
        query.setParameter("dataDo", LocalDates.toDate(zakres.upperEndpoint()));
        query.setParameter("wyplataDla", Dla.DOSTAWCY.getValue());
        query.setParameter("statusy", STATUSY_PLANOWANE);

        return (Long) query.getSingleResult();
    }

    /**
     * Maps a selector to a fragment on sk.rodzaj that both count queries append to their WHERE
     * clause. For example, 3 gives "BETWEEN 0 AND 1", so components with rodzaj 0 or 1 count,
     * while 5 widens the range to 0 through 2. Any value outside 1 to 5 throws
     * IllegalStateException.
     */
    public String wybierzWyplateZa(Integer wyplataZa) {
        switch (wyplataZa) {
            case 1 : return " AND sk.rodzaj = 1 ";
            case 2 : return " AND sk.rodzaj = 0 ";
            case 3 : return " AND sk.rodzaj BETWEEN 0 AND 1 ";
            case 4 : return " AND sk.rodzaj = 2 ";
            case 5 : return " AND sk.rodzaj BETWEEN 0 AND 2 ";
            default: throw new IllegalStateException();
        }
    }

    /**
     * Realised report: each amount is a separate kwotaWydanaWOkresie query, ten by recipient and
     * payment method plus two with the method left null for the recipient totals, so one report
     * costs twelve sum queries and three counts.
     */
    public EnergetycznyRaportZaangazowania nowyRealizacja(Range<LocalDate> zakres) {
        EnergetycznyRaportZaangazowania erz = new EnergetycznyRaportZaangazowania();
        erz.setRodzaj(REALIZACJA);
        erz.setDataOd(LocalDates.toDate(zakres.lowerEndpoint()));
        erz.setDataDo(LocalDates.toDate(zakres.upperEndpoint()));

        erz.setKwotaNaGotowkeW(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, GOTOWKA));

        erz.setKwotaNaPrzekazPocztowyW(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, PRZEKAZ));

        erz.setKwotaNaPrzelewyW(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, PRZELEW));

        erz.setKwotaNaOdbiorWKasieW(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, W_KASIE));

        erz.setKwotaNaPrePaidW(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, KARTA_PRE_PAID));

        erz.setKwotaNaGotowkeZ(kwotaWydanaWOkresie(zakres, DOSTAWCY, GOTOWKA));

        erz.setKwotaNaPrzekazPocztowyZ(kwotaWydanaWOkresie(zakres, DOSTAWCY, PRZEKAZ));

        erz.setKwotaNaPrzelewyZ(kwotaWydanaWOkresie(zakres, DOSTAWCY, PRZELEW));

        erz.setKwotaNaOdbiorWKasieZ(kwotaWydanaWOkresie(zakres, DOSTAWCY, W_KASIE));

        erz.setKwotaNaPrePaidZ(kwotaWydanaWOkresie(zakres, DOSTAWCY, KARTA_PRE_PAID));

        erz.setKwotaWnioskodawcow(kwotaWydanaWOkresie(zakres, WNIOSKODAWCY, null));

        erz.setKwotaDostawcow(kwotaWydanaWOkresie(zakres, DOSTAWCY, null));

        // The grand total adds the two recipient totals rather than the ten per-method amounts, so
        // a component with any other payment method would still count toward it.
        BigDecimal kwotaCalkowita = NumberUtils.dodaj(erz.getKwotaDostawcow(), erz.getKwotaWnioskodawcow());
        erz.setKwotaCalkowita(kwotaCalkowita);

        // Selector 4 makes wybierzWyplateZa restrict both local count queries to sk.rodzaj = 2,
        // and the DAO count between them is passed the same 4.
        erz.setLiczbaWnioskodawcowUDostawcow(liczbaWnioskodawcówZwiązanychZWypłatamiDlaDostawców(zakres, 4));

        erz.setLiczbaWnioskodawcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(LocalDates.toDate(zakres.lowerEndpoint()), LocalDates.toDate(zakres.upperEndpoint()), 4));
        
        erz.setLiczbaDostawcow(liczbaDostawcówZwiązanychZWypłatamiWOkresie(zakres, 4));

        return erz;
    }

    /**
     * Dispatches on the report kind; any kind other than PLAN and REALIZACJA yields null.
     */
    public EnergetycznyRaportZaangazowania nowy(Range<LocalDate> zakres, EnergetycznyRaportZaangazowania.Rodzaj rodzaj) {
        switch (rodzaj) {
            case PLAN:
                return nowyPlan(zakres);
            case REALIZACJA:
                return nowyRealizacja(zakres);
            default:
                return null;
        }
    }

    /**
     * Planned report: the amounts come from the DAO with Rodzaj.ENERGETYCZNY, first per recipient
     * and method and then per recipient, while the three counts use the same queries as the
     * realised report.
     */
    public EnergetycznyRaportZaangazowania nowyPlan(Range<LocalDate> zakres) {
        EnergetycznyRaportZaangazowania erz = new EnergetycznyRaportZaangazowania();
        erz.setRodzaj(PLAN);
        erz.setDataOd(LocalDates.toDate(zakres.lowerEndpoint()));
        erz.setDataDo(LocalDates.toDate(zakres.upperEndpoint()));

        erz.setKwotaNaGotowkeW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY, GOTOWKA));

        erz.setKwotaNaPrzekazPocztowyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY, PRZEKAZ));

        erz.setKwotaNaPrzelewyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY, PRZELEW));

        erz.setKwotaNaOdbiorWKasieW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY, W_KASIE));

        erz.setKwotaNaPrePaidW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY, KARTA_PRE_PAID));

        erz.setKwotaNaGotowkeZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, Dla.DOSTAWCY, Rodzaj.ENERGETYCZNY, GOTOWKA));

        erz.setKwotaNaPrzekazPocztowyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, Dla.DOSTAWCY, Rodzaj.ENERGETYCZNY, PRZEKAZ));

        erz.setKwotaNaPrzelewyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, DOSTAWCY, Rodzaj.ENERGETYCZNY, PRZELEW));

        erz.setKwotaNaOdbiorWKasieZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, DOSTAWCY, Rodzaj.ENERGETYCZNY, W_KASIE));

        erz.setKwotaNaPrePaidZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(zakres, DOSTAWCY, Rodzaj.ENERGETYCZNY, KARTA_PRE_PAID));

        erz.setKwotaWnioskodawcow(skladnikPozycjiDAO.getZaplanowanaKwotaWOkresie(zakres, WNIOSKODAWCY, Rodzaj.ENERGETYCZNY));

        erz.setKwotaDostawcow(skladnikPozycjiDAO.getZaplanowanaKwotaWOkresie(zakres, DOSTAWCY, Rodzaj.ENERGETYCZNY));

        // As in nowyRealizacja, the total is the sum of the two recipient totals.
        BigDecimal kwotaCalkowita = NumberUtils.dodaj(erz.getKwotaDostawcow(), erz.getKwotaWnioskodawcow());
        erz.setKwotaCalkowita(kwotaCalkowita);

        erz.setLiczbaWnioskodawcowUDostawcow(liczbaWnioskodawcówZwiązanychZWypłatamiDlaDostawców(zakres, 4));

        erz.setLiczbaWnioskodawcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(LocalDates.toDate(zakres.lowerEndpoint()), LocalDates.toDate(zakres.upperEndpoint()), 4));

        erz.setLiczbaDostawcow(liczbaDostawcówZwiązanychZWypłatamiWOkresie(zakres, 4));

        return erz;
    }

    @Override
    public EnergetycznyRaportZaangazowania nowyRaport(Range<LocalDate> zakres, EnergetycznyRaportZaangazowania.Rodzaj rodzaj) {
        // The outer report covers the whole range, then each sub-range gets its own report of the
        // same kind, so the work is one report's queries times the number of sub-ranges plus one.
        EnergetycznyRaportZaangazowania erz = nowy(zakres, rodzaj);
        List<EnergetycznyRaportZaangazowania> miesiace = new ArrayList<>();
        List<Range<LocalDate>> zakresy = DateUtils.getSortedListOkresyMiesieczne(zakres);

        // Sub-reports are added in list order and are built with nowy, not nowyRaport, so their
        // own miesiace lists are not set here.
        for (Range<LocalDate> małyZakres : zakresy) {
            miesiace.add(nowy(małyZakres, rodzaj));
        }

        erz.setMiesiace(miesiace);
        return erz;
    }
}
