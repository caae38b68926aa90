/*
 * Runs read-only reporting aggregates (counts, sums and averages) over decisions, applications and
 * payment-list components through JPQL on an injected EntityManager. Each query method builds a
 * fixed query string and binds the date range and its filters as named parameters. It then reads
 * one scalar with getSingleResult, so every call is a single database round trip with no shared
 * state beyond the EntityManager. Money results that arrive as Double are turned into BigDecimal
 * with scale 2 and HALF_UP rounding through NumberUtils. The component-based queries reach the
 * household size and the list date through entity path navigation or explicit joins.
 */
package pl.ixranix.mieszkanie.orm.dao.raporty;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Repository("raportyDAO")
public class RaportyDAOImpl implements RaportyDAO {

    /**
     * Set by the container through the annotated setter; every query method reads it through
     * getEntityManager, so it must be injected before any report method is called.
     */
    private EntityManager entityManager;

    public EntityManager getEntityManager() {
        return entityManager;
    }

    /**
     * The persistence unit named "default" is injected here, so every report reads through that
     * unit's context.
     */
    @PersistenceContext(name = "default", unitName = "default")
    public void setEntityManager(EntityManager entityManager) {
        this.entityManager = entityManager;
    }

    @Override
    public long getLiczbaDM(Date dataOd, Date dataDo, int rodzajDecyzji){
        // Both date bounds are inclusive. COUNT on the numer path skips decisions whose numer is
        // null, and it returns 0 rather than null when no decision matches.
        final String sql = "SELECT COUNT(d.numer) FROM Decyzja d WHERE d.dataUtworzenia >= :dataOd AND d.dataUtworzenia <= :dataDo AND d.rodzajDecyzji = :rodzajDecyzji ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajDecyzji", rodzajDecyzji)
                .getSingleResult();
    }

    @Override
    public long getLiczbaDE(Date dataOd, Date dataDo, int rodzajDecyzji){
        // Same filter as getLiczbaDM, but it counts rows of the DecyzjaEnergetyczna entity instead
        // of Decyzja.
        final String sql = "SELECT COUNT(d.numer) FROM DecyzjaEnergetyczna d WHERE d.dataUtworzenia >= :dataOd AND d.dataUtworzenia <= :dataDo AND d.rodzajDecyzji = :rodzajDecyzji ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajDecyzji", rodzajDecyzji)
                .getSingleResult();

    }

    @Override
    public BigDecimal getKwotaWyplaconaNaDEWOkresie(Date dataOd, Date dataDo){
        return null;
    }

    @Override
    public BigDecimal getKwotaZaplanowanaDEWOkresie(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo){
        // Path navigation through wersjaPozycjiHarmonogramu and decyzjaEnergetyczna acts as inner
        // joins, so components without a schedule version or an energy decision never enter the
        // sum. The household-size bounds are inclusive on both ends.
        final String sql = "SELECT SUM(sk.kwota) FROM SkladnikPozycji sk WHERE sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.dataUtworzenia >= :dataOd AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.dataUtworzenia <= :dataDo AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob BETWEEN :liczbaOsobOd AND :liczbaOsobDo ";
        TypedQuery<Double> query = getEntityManager().createQuery(sql,Double.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("liczbaOsobOd", liczbaOsobOd)
                .setParameter("liczbaOsobDo", liczbaOsobDo);
        // SUM yields null when no component matches, so value can be null here.
        Double value = query.getSingleResult();
        try {
            return NumberUtils.doubleToBigDecimal(value,
                    2,
                    RoundingMode.HALF_UP);
        } catch (NullPointerException e){
            return BigDecimal.ZERO;
        }
    }

    @Override
    public long getLiczbaOsobDoZaplanowanejKwotyDEWOkresie(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo){
        // Counts energy decisions rather than people: a decision for a 4-person household adds 1,
        // not 4.
        final String sql = "SELECT COUNT(decyzjaE) FROM DecyzjaEnergetyczna decyzjaE WHERE decyzjaE.dataUtworzenia >= :dataOd AND decyzjaE.dataUtworzenia <= :dataDo AND decyzjaE.wniosek.liczbaOsob BETWEEN :liczbaOsobOd AND :liczbaOsobDo ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("liczbaOsobOd", liczbaOsobOd)
                .setParameter("liczbaOsobDo", liczbaOsobDo)
                .getSingleResult();
    }

    @Override
    public long liczbaWnioskowDMWgWielkosciGospodarstwa(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo){
        // Only decisions with a positive granted amount are counted. The household size is read
        // from iloscOsob on the application, and the creation-date bounds are inclusive.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.wniosek.iloscOsob BETWEEN :liczbaOsobOd AND :liczbaOsobDo AND decyzja.przyznanaKwota > 0 AND decyzja.dataUtworzenia BETWEEN :dataOd AND :dataDo ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("liczbaOsobOd", liczbaOsobOd)
                .setParameter("liczbaOsobDo", liczbaOsobDo)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .getSingleResult();
    }

    @Override
    public BigDecimal kwotaWnioskowDMWgWielkosciGospodarstwa(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo){
        // This sum filters by a fixed decision type instead of the positive-amount filter used in
        // the count above, so the two results can cover different sets of decisions. Without
        // COALESCE, the sum comes back as null when nothing matches, and it is returned unrounded.
        final String sql = "SELECT SUM(decyzja.przyznanaKwota) FROM Decyzja decyzja WHERE decyzja.wniosek.iloscOsob BETWEEN :liczbaOsobOd AND :liczbaOsobDo AND decyzja.rodzajDecyzji = :rodzajDecyzji AND decyzja.dataUtworzenia BETWEEN :dataOd AND :dataDo ";
        return getEntityManager().createQuery(sql,BigDecimal.class)
                .setParameter("liczbaOsobOd", liczbaOsobOd)
                .setParameter("liczbaOsobDo", liczbaOsobDo)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajDecyzji", 31)
                .getSingleResult();
    }

    @Override
    public long liczbaWnioskowWgPrzyznanychKwot(Date dataOd, Date dataDo, double kwotaOd, double kwotaDo){
        // Both amount bounds are inclusive, so brackets sharing an edge overlap. With brackets
        // 0–100 and 100–200, a decision granting exactly 100 is counted in both.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.dataUtworzenia BETWEEN :dataOd AND :dataDo AND decyzja.przyznanaKwota BETWEEN :kwotaOd AND :kwotaDo ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("kwotaOd", kwotaOd)
                .setParameter("kwotaDo", kwotaDo)
                .getSingleResult();
    }

    @Override
    public BigDecimal sredniaKwotaDochoduZWnioskuPoWielkosciGospodarstwa(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo){
        // COALESCE turns the empty-set average into 0.0, which lets the result be unboxed into a
        // primitive double without a null check.
        final String sql = "SELECT COALESCE(AVG(wniosek.dochod),0.0) FROM Wniosek wniosek WHERE wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND wniosek.iloscOsob BETWEEN :liczbaOsobOd AND :liczbaOsobDo ";
        double srednia = getEntityManager().createQuery(sql,Double.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("liczbaOsobOd", liczbaOsobOd)
                .setParameter("liczbaOsobDo", liczbaOsobDo)
                .getSingleResult();
        // Rounds the average to grosze. For example, incomes of 1000 and 1501 average 1250.5 and
        // are returned as 1250.50.
        return NumberUtils.doubleToBigDecimal(srednia,
                2,
                RoundingMode.HALF_UP);
    }

    @Override
    public long liczbaWnioskowPoWyniku(Date dataOd, Date dataDo, int rodzajDecyzji, int powodOdmowy){
        // Unlike getLiczbaDM, the range applies to the application's dataDnia, not to the
        // decision's creation date. Refusals are narrowed further by the kategoriaOdmowy code.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND decyzja.rodzajDecyzji = :rodzajDecyzji AND decyzja.kategoriaOdmowy = :powodOdmowy ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajDecyzji", rodzajDecyzji)
                .setParameter("powodOdmowy", powodOdmowy)
                .getSingleResult();
    }

    @Override
    public long liczbaWnioskowPoWyniku(Date dataOd, Date dataDo, int rodzajDecyzji){
        // Same as the overload above without the refusal-category filter, so for a given type its
        // result is at least the sum of the per-category counts taken over the same range.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND decyzja.rodzajDecyzji = :rodzajDecyzji ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajDecyzji", rodzajDecyzji)
                .getSingleResult();
    }

    @Override
    public long liczbaWnioskow(Date dataOd, Date dataDo){
        // Counts decisions, not distinct applications, so an application with two decisions is
        // counted twice.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .getSingleResult();
    }

    @Override
    public long liczbaDodatkowPoTytulePrawnymIZasobie(Date dataOd, Date dataDo, TytulPrawny tytul, Zasob zasob){
        // The zasob is compared on the tytulPrawny's own zasob. A tytul whose zasob differs from
        // the zasob argument therefore yields 0.
        final String sql = "SELECT COUNT(decyzja) FROM Decyzja decyzja WHERE decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND decyzja.wniosek.tytulPrawny = :tytul AND decyzja.wniosek.tytulPrawny.zasob = :zasob ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("tytul", tytul)
                .setParameter("zasob", zasob)
                .getSingleResult();
    }

    @Override
    public BigDecimal kwotaDodatkowPoTytulePrawnymIZasobie(Date dataOd, Date dataDo, TytulPrawny tytul, Zasob zasob){
        // COALESCE makes the empty case 0.0, so unboxing into the primitive double cannot hit a
        // null.
        final String sql = "SELECT COALESCE(SUM(decyzja.przyznanaKwota), 0.0) FROM Decyzja decyzja WHERE decyzja.wniosek.dataDnia BETWEEN :dataOd AND :dataDo AND decyzja.wniosek.tytulPrawny = :tytul AND decyzja.wniosek.tytulPrawny.zasob = :zasob ";
        double kwota = getEntityManager().createQuery(sql,Double.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("tytul", tytul)
                .setParameter("zasob", zasob)
                .getSingleResult();
        return NumberUtils.doubleToBigDecimal(kwota, 2, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal kwotaWyplaconychDMWOkresie(Date dataOd, Date dataDo, Set<Integer> wyplataDla) {
        // The IN list is bound from the whole wyplataDla set, so a position is included when its
        // wyplataDla equals any member of the set. The dates filter on the position's own
        // dataDnia.
        final String sql = "SELECT COALESCE(SUM(pozycjaListy.kwota),0.0) FROM PozycjaListy pozycjaListy WHERE pozycjaListy.dataDnia BETWEEN :dataOd AND :dataDo AND pozycjaListy.wyplataDla IN (:wyplataDla)";
        Double value = getEntityManager().createQuery(sql,Double.class)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("wyplataDla", wyplataDla)
                .getSingleResult();
        return NumberUtils.doubleToBigDecimal(value,
                2,
                RoundingMode.HALF_UP);
    }

    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach
     * sumuje wartosc skladnikow z pozycji, ktorych rodzaj znajduje sie
     * w przekazanym zbiorze
     *
     * @param rodzajeSkladnikow wartosci odpowiednich skladnikow pozycji listy, ktorych suma zostanie zwrocona
     * @return suma wszystkich skladnikow PozycjaListy o podanym rodzaju i dniu listy z zadanego zakresu dat
     */
    @Override
    public BigDecimal sumaWyplaconychSkladnikowPozycjiWOkresie(Date dataOd, Date dataDo, Set<Integer> rodzajeSkladnikow){
        // The date filter uses the list's dataRealizacji, not the position's date. Only positions
        // whose status is in Constants.STATUSY_WYPLACONE contribute.
        final String sql = "SELECT COALESCE(SUM(sk.kwota),0.0) FROM SkladnikPozycji sk WHERE sk.pozycjaListy.status IN (:statusy) AND sk.rodzaj IN (:rodzaje) AND sk.pozycjaListy.lista.dataRealizacji BETWEEN :dataOd AND :dataDo ";
        final double val = getEntityManager().createQuery(sql,Double.class)
                .setParameter("statusy", Constants.STATUSY_WYPLACONE)
                .setParameter("rodzaje", rodzajeSkladnikow)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .getSingleResult();
        return NumberUtils.doubleToBigDecimal(val,
                2, RoundingMode.HALF_UP);
    }


    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach zestawiajacych decyzje energetyczne
     * dla rodzin o liczbie osob zbierajacych sie w zbiorze rodzajGosp sumuje wysokosc dodatkow energetycznych
     *
     * @param rodzajGosp Interesujace nas ilosci osob w gospodarstwie domowym
     * @return suma dodatkow energetycznych include both bounds
     */
    @Override
    public BigDecimal getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(final Date dataOd, final Date dataDo, final Set<Integer> rodzajGosp){
        // Each joined path narrows the sum: the position status, the component kind, the list
        // realization date (inclusive) and the household size of the energy application behind the
        // component's schedule version.
        final String sql = "SELECT COALESCE(SUM(sk.kwota),0.0) " +
                "FROM SkladnikPozycji sk " +
                "WHERE sk.pozycjaListy.status IN (:statusy) " +
                "AND sk.rodzaj IN (:rodzaje) " +
                "AND sk.pozycjaListy.lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob IN (:rodzajGosp) ";
        // The status and component kind are bound as the single fixed values 50 and 2, although
        // the query accepts IN lists. Widening either filter means passing a collection here.
        double value = getEntityManager().createQuery(sql,Double.class)
                .setParameter("statusy", 50)
                .setParameter("rodzaje", 2)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajGosp", rodzajGosp)
                .getSingleResult();
        return NumberUtils.doubleToBigDecimal(value,
                2,
                RoundingMode.HALF_UP);
    }


    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach zestawiajacych decyzje energetyczne
     * dla rodzin o liczbie osob zbierajacych sie w zbiorze rodzajGosp zlicza ilosc otrzymanych dodatkow energetycznych
     *
     * @param rodzajGosp Interesujace nas ilosci osob w gospodarstwie domowym
     * @return ilosc dodatkow energetycznych
     */
    @Override
    public long getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(final Date dataOd, final Date dataDo, final Set<Integer> rodzajGosp){
        // COUNT of sk.kwota skips components whose kwota is null and already returns 0 on an empty
        // set. The explicit joins to pozycjaListy and lista are inner joins, so components without
        // a list are excluded.
        final String sql = "SELECT COALESCE(COUNT(sk.kwota),0.0) " +
                "FROM SkladnikPozycji sk " +
                "JOIN sk.pozycjaListy AS pozycjaListy " +
                "JOIN pozycjaListy.lista AS lista " +
                "WHERE pozycjaListy.status IN (:statusy) " +
                "AND sk.rodzaj IN (:rodzaje) " +
                "AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob IN (:rodzajGosp) ";
        // Uses the same fixed status and component kind as the sum above, so the count and the sum
        // describe the same set of components.
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("statusy", 50)
                .setParameter("rodzaje", 2)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajGosp", rodzajGosp)
                .getSingleResult();
    }


    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach zestawiajacych decyzje energetyczne
     * dla rodzin o liczbie osob zbierajacych sie w zbiorze rodzajGosp zlicza ilosc wnioskow energetycznych,
     * do ktorych przydzielono dodatek
     *
     * @param rodzajGosp Interesujace nas ilosci osob w gospodarstwie domowym
     * @return ilosc wnioskow energetycznych
     */
    @Override
    public long getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(final Date dataOd, final Date dataDo, final Set<Integer> rodzajGosp){
        // DISTINCT on the application means one that was paid through several components in the
        // range still counts once.
        final String sql = "SELECT COALESCE(COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek),0.0) " +
                "FROM SkladnikPozycji sk " +
                "JOIN sk.pozycjaListy AS pozycjaListy " +
                "JOIN pozycjaListy.lista AS lista " +
                "WHERE pozycjaListy.status IN (:statusy) " +
                "AND sk.rodzaj IN (:rodzaje) " +
                "AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob IN (:rodzajGosp) ";
        return getEntityManager().createQuery(sql,Long.class)
                        .setParameter("statusy", 50)
                        .setParameter("rodzaje", 2)
                        .setParameter("dataOd", dataOd)
                        .setParameter("dataDo", dataDo)
                        .setParameter("rodzajGosp", rodzajGosp)
                        .getSingleResult();
    }


    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach zestawiajacych decyzje energetyczne
     * dla rodzin o liczbie osob zbierajacych sie w zbiorze rodzajGosp zlicza ilosc rodzin
     * z wnioskow, do ktorych przydzielono dodatek
     *
     * @param rodzajGosp Interesujace nas ilosci osob w gospodarstwie domowym
     * @return ilosc rodzin
     */
    @Override
    public long getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(final Date dataOd, final Date dataDo, final Set<Integer> rodzajGosp){
        // DISTINCT on the applicant means a person with two qualifying applications in the range
        // is counted once. The result can therefore be lower than the application count from the
        // previous method.
        final String sql = "SELECT COALESCE(COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.osoba),0.0) " +
                "FROM SkladnikPozycji sk " +
                "JOIN sk.pozycjaListy AS pozycjaListy " +
                "JOIN pozycjaListy.lista AS lista " +
                "WHERE pozycjaListy.status IN (:statusy) " +
                "AND sk.rodzaj IN (:rodzaje) " +
                "AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob IN (:rodzajGosp) ";
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("statusy", 50)
                .setParameter("rodzaje", 2)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajGosp", rodzajGosp)
                .getSingleResult();
    }


    /**
     * W okresie czasu (dataOd, dataDo) we wszystkich wyplaconych listach zestawiajacych decyzje energetyczne
     * dla rodzin o liczbie osob zbierajacych sie w zbiorze rodzajGosp zlicza ilosc osob z wnioskow, do ktorych
     * przydzielono dodatek. Dla kazdej osoby brany jest jej najnowszy wniosek wprowadzony do dataDo.
     *
     * @param rodzajGosp Interesujace nas ilosci osob w gospodarstwie domowym
     * @return ilosc osob
     */
    @Override
    public long getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(final Date dataOd, final Date dataDo, final Set<Integer> rodzajGosp){
        // Sums the household size once per matching component, not once per application, so an
        // application paid through two components in the range adds its liczbaOsob twice.
        final String sql = "SELECT COALESCE(SUM(sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob),0.0) " +
                "FROM SkladnikPozycji sk " +
                "JOIN sk.pozycjaListy AS pozycjaListy " +
                "JOIN pozycjaListy.lista AS lista " +
                "WHERE pozycjaListy.status IN (:statusy) " +
                "AND sk.rodzaj IN (:rodzaje) " +
                "AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.liczbaOsob IN (:rodzajGosp) " +
                "AND sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.dataWprowadzenia = " +
                "(" +
                "SELECT MAX(wniosekPodSelect.dataWprowadzenia) " +
                "FROM WniosekEnergetyczny wniosekPodSelect " +
                "WHERE wniosekPodSelect.osoba = sk.wersjaPozycjiHarmonogramu.decyzjaEnergetyczna.wniosek.osoba " +
                "AND wniosekPodSelect.dataWprowadzenia <= :dataDo " +
                ")";
        // The SUM of liczbaOsob is read as a Long. COALESCE gives 0 when no component matches.
        return getEntityManager().createQuery(sql,Long.class)
                .setParameter("statusy", 50)
                .setParameter("rodzaje", 2)
                .setParameter("dataOd", dataOd)
                .setParameter("dataDo", dataDo)
                .setParameter("rodzajGosp", rodzajGosp)
                .getSingleResult();
    }

    @Override
    public List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres) {
        return null;
    }

    @Override
    public List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres) {
        return null;
    }

    @Override
    public List<SkladnikPozycji> skladnikiDoRaportuDzialD(Range<Date> zakres) {
        return null;
    }

}
