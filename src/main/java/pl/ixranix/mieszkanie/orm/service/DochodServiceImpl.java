/*
 * Computes household income figures for an application (Wniosek) from income certificates
 * (ZaswiadczenieDochodowe) and gained or lost income entries, and produces yearly and monthly
 * family totals and monthly income per person. The public wyliczBilansDochodow merges the lost and
 * gained lists and takes the person count as the sum of getSumaOsob over the certificates. It then
 * calls a private overload that builds maps keyed by getIdOsoby, nets each person's monthly income
 * and sums those into the family figures. Lump-sum tax entries are turned into income through
 * range tables read from CSV classpath resources, loaded on first use and cached in two maps for
 * the bean's lifetime. Tax can also be split across flagged certificates in proportion to their
 * general-rules income, which overwrites each certificate's podatek.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.google.common.collect.TreeRangeMap;
import com.google.common.io.LineProcessor;
import com.google.common.io.Resources;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.model.valueobjects.BilansDochodow;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe.StawkaPodatku;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe.TypDochodu;

import static com.google.common.base.Charsets.UTF_8;
import static java.math.BigDecimal.ZERO;
import static java.math.BigDecimal.valueOf;
import static java.time.temporal.TemporalAdjusters.lastDayOfYear;
import static java.util.stream.Collectors.groupingBy;
import static java.util.stream.Collectors.reducing;
import static java.util.stream.Collectors.toMap;
import static java.util.stream.Collectors.toSet;

/**
 * A single Spring bean, so the two lookup caches declared further down are shared by all callers
 * and never emptied.
 */
@Service
public class DochodServiceImpl implements DochodService {

    /**
     * Builds a lost-income entry from a certificate, covering 1 January to 31 December of the
     * current year as read from the system clock.
     */
    @Override
    public DochodUzyskanyUtracony dochodUtracony(ZaswiadczenieDochodowe zaswiadczenieDochodowe) {
        DochodUzyskanyUtracony dochodUtracony = new DochodUzyskanyUtracony();

        dochodUtracony.setOsoba(zaswiadczenieDochodowe.getOsoba());
        dochodUtracony.setDataPoczatku(LocalDate.now().withDayOfYear(1));
        dochodUtracony.setDataKonca(LocalDate.now().with(lastDayOfYear()));
        dochodUtracony.setTypDochodu(TypDochodu.DOCHOD_UTRACONY);
        // The amount combines general-rules income and lump-sum income, while tax and both
        // contributions are copied as they are, so wyliczDochodBezPodzialuNaLiczbeMiesiecy later
        // takes all three from this sum.
        BigDecimal lacznie = zaswiadczenieDochodowe.getDochodZasOgolnych().add(zaswiadczenieDochodowe.getDochodZrycz());
        dochodUtracony.setKwota(lacznie);
        dochodUtracony.setPodatek(zaswiadczenieDochodowe.getPodatek());
        dochodUtracony.setSkladkaSpoleczna(zaswiadczenieDochodowe.getUbSpol());
        dochodUtracony.setSkladkaZdrowotna(zaswiadczenieDochodowe.getUbZdrow());
        // Twelve months routes this entry into the base-year lost bucket of the balance, where all
        // such entries of a person are summed and then divided by 12 once.
        dochodUtracony.setIleMiesiecyDochod(12);
        dochodUtracony.setWniosek(zaswiadczenieDochodowe.getWniosek());

        return dochodUtracony;
    }

    /**
     * Runs the full balance and keeps only three monthly results: per person without gained or
     * lost income, per person with them, and the family net.
     */
    @Override
    public ObliczonyDochod obliczonyDochod(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone) {
        final BilansDochodow bilans = wyliczBilansDochodow(wniosek, zaswiadczeniaDochodowe, dochodyUzyskane, dochodyUtracone);
        final ObliczonyDochod dochod = new ObliczonyDochod();
        dochod.setDochodNaOsobeBezUzyskuUtraty(bilans.getDochodNaOsobeBezUtratyIUzyskuMiesieczny());
        dochod.setDochodNaOsobe(bilans.getDochodNaOsobeZUtrataIUzyskiemMiesieczny());
        dochod.setDochodGospodarstwa(bilans.getDochodRodzinyNettoMiesieczny());
        return dochod;
    }

    /**
     * Checks only general-rules income against tax and ignores contributions; for example, income
     * 1000 and tax 1200 give -200 and one message. A passing certificate returns an empty mutable
     * list.
     */
    public List<String> walidujDochodWobecPodatku(ZaswiadczenieDochodowe dochod) {
        if (dochod.getDochodZasOgolnych().subtract(dochod.getPodatek()).signum() < 0) {
            return Lists.newArrayList("Dochód w kwocie: "
                    + dochod.getDochodZasOgolnych()
                    + " po odjęciu podatku mniejszy od zera");
        }
        return Lists.newArrayList();
    }

    /**
     * The same check as for certificates, but applied to the entry's kwota; contributions are
     * again ignored.
     */
    public List<String> waliduj(DochodUzyskanyUtracony dochod) {
        if (dochod.getKwota().subtract(dochod.getPodatek()).signum() < 0) {
            return Lists.newArrayList("Dochód w kwocie: "
                    + dochod.getKwota()
                    + " po odjęciu podatku mniejszy od zera");
        }
        return Lists.newArrayList();
    }

    /**
     * Validation is always switched on from this entry point. The merged list holds lost entries
     * before gained ones, which has no effect on the result because entries are later filtered by
     * type. With an empty certificate list the person count is 0, and the per-person figures come
     * out as zero through safeDivide.
     */
    @Override
    public BilansDochodow wyliczBilansDochodow(Wniosek wniosek,
                                               List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe,
                                               List<DochodUzyskanyUtracony> dochodyUzyskane,
                                               List<DochodUzyskanyUtracony> dochodyUtracone) {
        List<DochodUzyskanyUtracony> dochodyUzyskaneUtracone = Lists.newArrayList();
        dochodyUzyskaneUtracone.addAll(dochodyUtracone);
        dochodyUzyskaneUtracone.addAll(dochodyUzyskane);
        return wyliczBilansDochodow(zaswiadczeniaDochodowe,
                dochodyUzyskaneUtracone,
                wniosek,
                zaswiadczeniaDochodowe
                        .stream()
                        .map(ZaswiadczenieDochodowe::getSumaOsob)
                        .reduce(0, Integer::sum),
                true);
    }

    /**
     * Null lists become empty immutable lists, but wniosek and its
     * getDodatkoweInformacjeODochodzie are dereferenced later, so they must be present. Per-person
     * maps are built first, then family totals, then a loop that nets each person's month and
     * applies the two validation checks, which throw.
     */
    private BilansDochodow wyliczBilansDochodow(List<ZaswiadczenieDochodowe> zalacznikiDochodowe,
                                                List<DochodUzyskanyUtracony> dochodyUzyskaneLubUtracone,
                                                Wniosek wniosek,
                                                Integer liczbaOsob,
                                                boolean waliduj) {
        zalacznikiDochodowe = MoreObjects.firstNonNull(zalacznikiDochodowe, ImmutableList.of());
        dochodyUzyskaneLubUtracone = MoreObjects.firstNonNull(dochodyUzyskaneLubUtracone, ImmutableList.of());

        final BilansDochodow bd = new BilansDochodow();

        // Sets the annual breakdown first; it does not depend on the later steps. Next, each
        // gained entry becomes its own monthly net, summed per person. Lost entries with exactly
        // 12 months are grouped per person and month count and passed to
        // wyliczDochodUtraconyZRokuBazowego, which divides each group's sum once: nets 1000 and
        // 500 give 1500/12 = 125.0000.
        uzupelnijInformacjeODochodachRocznych(zalacznikiDochodowe, bd);

        // miesięcznie, dochód uzyskany
        final Map<Integer, BigDecimal> mapaDochodUzyskanyOsoby_miesiecznie = dochodyUzyskaneLubUtracone.stream()
                .filter(d -> TypDochodu.DOCHOD_UZYSKANY.equals(d.getTypDochodu()))
                .collect(groupingBy(DochodUzyskanyUtracony::getIdOsoby,
                        reducing(ZERO, d -> wyliczDochodUtraconyLubUzyskanyPrzezOkreslonaLiczbeMiesiecy(d, true), BigDecimal::add)));

        // miesięcznie, dochód utracony właściwy
        final Map<Integer, BigDecimal> mapaDochodUtraconyWBazowymOsoby_miesiecznie = dochodyUzyskaneLubUtracone.stream()
                .filter(d -> TypDochodu.DOCHOD_UTRACONY.equals(d.getTypDochodu()) && d.getIleMiesiecyDochod() == 12)
                .collect(groupingBy(DochodUzyskanyUtracony::getIdOsoby, groupingBy(DochodUzyskanyUtracony::getIleMiesiecyDochod)))
                .entrySet()
                .stream()
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        m -> wyliczDochodUtraconyZRokuBazowego(m.getValue())
                ));

        // Lost entries with any other month count are divided one by one by their own months and
        // then summed per person; for example, 900 over 3 months gives 300.0000.
        final Map<Integer, BigDecimal> mapaDochUtraconyPoBazowymOsoby_miesiecznie = dochodyUzyskaneLubUtracone.stream()
                .filter(d -> d.getTypDochodu() == TypDochodu.DOCHOD_UTRACONY && d.getIleMiesiecyDochod() != 12)
                .collect(groupingBy(DochodUzyskanyUtracony::getIdOsoby,
                        reducing(ZERO, d -> wyliczDochodUtraconyLubUzyskanyPrzezOkreslonaLiczbeMiesiecy(d, true), BigDecimal::add)));

        // Joins both lost-income maps, adding values for a person found in both; for example,
        // 125.0000 from the base year and 300.0000 from later give 425.0000.
        final Map<Integer, BigDecimal> mapaDochodUtraconyOsoby_miesiecznie = Stream.concat(
                mapaDochodUtraconyWBazowymOsoby_miesiecznie.entrySet().stream(),
                mapaDochUtraconyPoBazowymOsoby_miesiecznie.entrySet().stream()
        ).collect(toMap(
                Map.Entry::getKey,
                Map.Entry::getValue,
                BigDecimal::add
        ));

        // These family sums are only reported; the per-person loop below reads the unrounded
        // per-person maps, not these totals.
        final BigDecimal dochodUzyskany_miesiecznie_rounded = mapaDochodUzyskanyOsoby_miesiecznie.values().stream().reduce(ZERO, BigDecimal::add);
        final BigDecimal dochodUtracony_miesiecznie_rounded = mapaDochodUtraconyOsoby_miesiecznie.values().stream().reduce(ZERO, BigDecimal::add);

        // Rounded to two decimals HALF_UP only for display on the balance, while the intermediate
        // values keep four decimals.
        bd.setDochodRodzinyUtraconyMiesieczny(dochodUtracony_miesiecznie_rounded.setScale(2, RoundingMode.HALF_UP));
        bd.setDochodRodzinyUzyskanyMiesieczny(dochodUzyskany_miesiecznie_rounded.setScale(2, RoundingMode.HALF_UP));

        // ROCZNIE - rok bazowy
        final Map<Integer, BigDecimal> mapaDochodWBazowymOsoby_rocznie = zalacznikiDochodowe.stream().collect(toMap(ZaswiadczenieDochodowe::getIdOsoby, this::dochodRocznyNetto));
        // Collectors.toMap without a merge function throws IllegalStateException when two
        // certificates share an idOsoby, and the same applies to the annual map just above and the
        // monthly map below. So each certificate must belong to a different person.
        final Map<Integer, BigDecimal> mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie = zalacznikiDochodowe.stream().collect(toMap(ZaswiadczenieDochodowe::getIdOsoby, this::dochodNieopodatkowanyZaNiepelnyRok));
        // Holds the part-year non-taxed income of each person as a monthly amount, with each
        // DochodInny divided by its own month count rather than by 12.
        final Map<Integer, BigDecimal> mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_miesiecznie = zalacznikiDochodowe.stream().collect(toMap(ZaswiadczenieDochodowe::getIdOsoby, this::dochodNieopodatkowanyZaNiepelnyRokMiesiecznie));

        // Base-year income covers only full-year items, because dochodRocznyNetto leaves out
        // DochodInny entries shorter than 12 months.
        final BigDecimal dochodBazowy_rocznie = mapaDochodWBazowymOsoby_rocznie.values().stream().reduce(ZERO, BigDecimal::add);
        final BigDecimal dochodNieopodatkowanyZaNiepelnyRok_rocznie = mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie.values().stream().reduce(ZERO, BigDecimal::add);

        // All three values are added or subtracted directly in the next step, so each must be
        // non-null.
        final BigDecimal ulgaNaDzieci_rocznie = wniosek.getDodatkoweInformacjeODochodzie().getZwrotZaNiewykorzystanaUlgeNaDzieci();
        final BigDecimal alimenty_rocznie = wniosek.getDodatkoweInformacjeODochodzie().getAlimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku();
        final BigDecimal oplaty_rocznie = wniosek.getDodatkoweInformacjeODochodzie().getOplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku();

        // Annual family net after burdens, floored at zero; for example, 30000 + 600 refund - 2400
        // alimony - 0 fees = 28200. Alimony of 40000 would floor it at 0.
        final BigDecimal dochodNettoRodzinyBezAlimentowIOplat_rocznie = dochodBazowy_rocznie.add(ulgaNaDzieci_rocznie).subtract(alimenty_rocznie).subtract(oplaty_rocznie).max(ZERO);

        // The plain annual net adds part-year income and the child refund, but subtracts neither
        // alimony nor fees.
        bd.setDochodRodzinyNettoRoczny(dochodBazowy_rocznie.add(dochodNieopodatkowanyZaNiepelnyRok_rocznie).add(ulgaNaDzieci_rocznie));
        // The floor is applied before part-year income is added, so that income is never cancelled
        // by burdens.
        bd.setDochodRodzinyNettoBezObciazenRoczny(dochodNettoRodzinyBezAlimentowIOplat_rocznie.add(dochodNieopodatkowanyZaNiepelnyRok_rocznie));

        // MIESIĘCZNIE - rok bazowy
        final BigDecimal dochodNieopodatkowanyZaNiepelnyRok_miesiecznie = mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_miesiecznie.values().stream().reduce(ZERO, BigDecimal::add);

        // The floored annual net is divided by 12 and then part-year monthly income is added,
        // which was already divided by its own months. For example, 28200/12 = 2350.0000, plus
        // 1200 over 4 months (300.0000), gives 2650.0000.
        final BigDecimal dochodNettoRodzinyBezAlimentowIOplat_miesiecznie_rounded = safeDivide(dochodNettoRodzinyBezAlimentowIOplat_rocznie, 12, 4).add(dochodNieopodatkowanyZaNiepelnyRok_miesiecznie);

        // setScale makes the result four decimals even when safeDivide returned plain ZERO, whose
        // scale is 0.
        bd.setDochodRodzinyNettoBezObciazenMiesieczny(dochodNettoRodzinyBezAlimentowIOplat_miesiecznie_rounded.setScale(4, RoundingMode.HALF_UP));
        // The "without gained or lost" per-person figure uses the family value before the
        // per-person loop; zero persons give zero.
        bd.setDochodNaOsobeBezUtratyIUzyskuMiesieczny(safeDivide(dochodNettoRodzinyBezAlimentowIOplat_miesiecznie_rounded, liczbaOsob, 4));

        // Dochód NETTO, ale uzyskany w bazowym... to będzie odejmownane przy wyliczeniu ostatecznym
        final Map<Integer, BigDecimal> mapaDochodUzyskanyWBazowymOsoby_rocznie = dochodyUzyskaneLubUtracone.stream()
                .filter(d -> TypDochodu.DOCH_UZYSK_W_ROKU_BAZOWYM.equals(d.getTypDochodu()))
                .collect(groupingBy(DochodUzyskanyUtracony::getIdOsoby,
                        reducing(ZERO, d -> wyliczDochodUtraconyLubUzyskanyPrzezOkreslonaLiczbeMiesiecy(d, false), BigDecimal::add)));

        // Income gained in the base year is used twice. The annual, undivided amount is removed
        // from the person's base-year income, and the monthly amount (net divided by its own
        // months) is added back. For example, base 24000 with 6000 gained over 3 months gives
        // 18000/12 = 1500 + 2000 = 3500 monthly.
        final Map<Integer, BigDecimal> mapaDochodUzyskanyWBazowymOsoby_miesiecznie = dochodyUzyskaneLubUtracone.stream()
                .filter(d -> d.getTypDochodu() == TypDochodu.DOCH_UZYSK_W_ROKU_BAZOWYM)
                .collect(groupingBy(DochodUzyskanyUtracony::getIdOsoby,
                        reducing(ZERO, d -> wyliczDochodUtraconyLubUzyskanyPrzezOkreslonaLiczbeMiesiecy(d, true), BigDecimal::add)));

        // podsumowujemy wszystko
        final Set<Integer> osoby = Stream.of(
                mapaDochodWBazowymOsoby_rocznie,
                mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie,
                mapaDochodUzyskanyOsoby_miesiecznie,
                mapaDochodUtraconyOsoby_miesiecznie,
                mapaDochodUzyskanyWBazowymOsoby_rocznie,
                mapaDochodUzyskanyWBazowymOsoby_miesiecznie)
                .map(Map::keySet)
                .flatMap(Collection::stream)
                .collect(toSet());

        // Persons come from the union of keys of six maps. The monthly part-year map is not among
        // them, but its keys match the annual part-year map because both are built from the same
        // certificates. The set has no fixed order, which does not matter because results are only
        // summed.
        BigDecimal dochodNettoRodziny_miesiecznie_rounded = ZERO;

        // Any amount missing for a person defaults to ZERO, so a person who has only gained or
        // only lost entries still gets netted.
        for (Integer osobaZDochodem : osoby) {
            BigDecimal dochodWBazowymOsoby_rocznie = mapaDochodWBazowymOsoby_rocznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie = mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodNieopodatkowanyZaNiepelnyRokOsoby_miesiecznie = mapaDochodNieopodatkowanyZaNiepelnyRokOsoby_miesiecznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodUzykanyOsoby_miesiecznie_rounded = mapaDochodUzyskanyOsoby_miesiecznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodUtraconyOsoby_miesiecznie_rounded = mapaDochodUtraconyOsoby_miesiecznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodUzyskanyWBazowymOsoby_rocznie = mapaDochodUzyskanyWBazowymOsoby_rocznie.getOrDefault(osobaZDochodem, ZERO);
            BigDecimal dochodUzyskanyWBazowymOsoby_miesiecznie = mapaDochodUzyskanyWBazowymOsoby_miesiecznie.getOrDefault(osobaZDochodem, ZERO);

            // Gained-in-base-year income may not exceed the person's full-year plus part-year
            // income from the certificates. Breaking this throws and stops the whole balance when
            // waliduj is set.
            if (waliduj && dochodUzyskanyWBazowymOsoby_rocznie.compareTo(dochodWBazowymOsoby_rocznie.add(dochodNieopodatkowanyZaNiepelnyRokOsoby_rocznie)) > 0) {
                throw new RuntimeException("Dochód uzyskany w roku bazowym nie może być większy niż łączny dochód osoby wskazany w załączniku");
            }

            // Removes gained-in-base-year income from the annual base, floored at zero, converts
            // it to months, adds part-year monthly income, and then adds the gained amount back as
            // a monthly value.
            BigDecimal dochodWBazowymBezUzyskanegoOsoby_rocznie = dochodWBazowymOsoby_rocznie.subtract(dochodUzyskanyWBazowymOsoby_rocznie).max(ZERO);
            BigDecimal dochodWBazowymBezUzyskanegoOsoby_miesiecznie_rounded = safeDivide(dochodWBazowymBezUzyskanegoOsoby_rocznie, 12, 4).add(dochodNieopodatkowanyZaNiepelnyRokOsoby_miesiecznie);
            BigDecimal dochodWBazowymOsoby_miesiecznie_rounded = dochodWBazowymBezUzyskanegoOsoby_miesiecznie_rounded.add(dochodUzyskanyWBazowymOsoby_miesiecznie);

            // Lost income may not exceed monthly base plus income gained after the base year; for
            // example, 2000 + 500 against a loss of 3000 throws.
            if (waliduj && dochodWBazowymOsoby_miesiecznie_rounded.add(dochodUzykanyOsoby_miesiecznie_rounded).compareTo(dochodUtraconyOsoby_miesiecznie_rounded) < 0) {
                throw new RuntimeException("Dochód utracony nie może przekraczać miesięcznego dochodu osoby powiększonego o dochód uzyskany po roku bazowym");
            }

            // Each person is floored at zero before summing, so one person's loss never reduces
            // another person's income.
            BigDecimal dochodNettoOsoby_miesiecznie_rounded = dochodWBazowymOsoby_miesiecznie_rounded.add(dochodUzykanyOsoby_miesiecznie_rounded).subtract(dochodUtraconyOsoby_miesiecznie_rounded).max(ZERO);
            dochodNettoRodziny_miesiecznie_rounded = dochodNettoRodziny_miesiecznie_rounded.add(dochodNettoOsoby_miesiecznie_rounded);
        }

        // The same annual refund and burdens are applied again here, this time after the
        // per-person sum and as monthly amounts.
        final BigDecimal ulgaNaDzieci_miesiecznie_rounded = safeDivide(ulgaNaDzieci_rocznie, 12, 4);
        final BigDecimal alimentyIOplaty_miesieczne_rounded = safeDivide(alimenty_rocznie.add(oplaty_rocznie), 12, 4);

        // The family floor comes after the burdens. Here, unlike in the "without burdens" path,
        // the burdens are subtracted from monthly rather than annual values.
        dochodNettoRodziny_miesiecznie_rounded = dochodNettoRodziny_miesiecznie_rounded.add(ulgaNaDzieci_miesiecznie_rounded).subtract(alimentyIOplaty_miesieczne_rounded).max(ZERO);
        bd.setDochodRodzinyNettoMiesieczny(dochodNettoRodziny_miesiecznie_rounded.setScale(4, RoundingMode.HALF_UP));
        // Per-person monthly income including gained and lost entries; zero persons give zero.
        bd.setDochodNaOsobeZUtrataIUzyskiemMiesieczny(safeDivide(dochodNettoRodziny_miesiecznie_rounded, liczbaOsob, 4));

        return bd;
    }

    /**
     * Returns the entry's net amount, divided by its months when czyZPodzialem is set, with null
     * months treated as 1. For example, 4000 - 400 tax - 600 - 300 contributions = 2700, which
     * over 3 months gives 900.0000. Zero months gives zero through safeDivide.
     */
    public BigDecimal wyliczDochodUtraconyLubUzyskanyPrzezOkreslonaLiczbeMiesiecy(final DochodUzyskanyUtracony du, final boolean czyZPodzialem) {
        final BigDecimal dochodBezPodzialuNaLiczbeMiesiecy = wyliczDochodBezPodzialuNaLiczbeMiesiecy(du);
        final Integer liczbaMiesiecy = MoreObjects.firstNonNull(du.getIleMiesiecyDochod(), 1);
        return czyZPodzialem ? safeDivide(dochodBezPodzialuNaLiczbeMiesiecy, liczbaMiesiecy, 4) : dochodBezPodzialuNaLiczbeMiesiecy;
    }

    /**
     * A null or non-positive numerator or divisor returns plain ZERO (scale 0), so negative
     * amounts are never divided. Otherwise it rounds HALF_UP to the given precision; for example,
     * 100/3 at 4 gives 33.3333, and -50/2 gives 0.
     */
    protected BigDecimal safeDivide(final @Nullable BigDecimal kwota, final @Nullable Integer liczba, final int precision) {
        final BigDecimal licznik = (kwota != null && kwota.signum() > 0) ? kwota : ZERO;
        final BigDecimal mianownik = (liczba != null && liczba > 0) ? valueOf(liczba) : ZERO;
        if (licznik.signum() > 0 && mianownik.signum() > 0) {
            return licznik.divide(mianownik, precision, RoundingMode.HALF_UP);
        }
        return ZERO;
    }

    /**
     * Floored at zero, so tax and contributions larger than the amount give 0, not a negative net;
     * all four getters must be non-null.
     */
    public BigDecimal wyliczDochodBezPodzialuNaLiczbeMiesiecy(final DochodUzyskanyUtracony du) {
        return du.getKwota().subtract(du.getPodatek()).subtract(du.getSkladkaSpoleczna()).subtract(du.getSkladkaZdrowotna()).max(ZERO);
    }

    /**
     * Map keys are month counts; each group's nets are summed and then divided once by its key.
     * For example, {12: nets 1200 and 600} gives 1800/12 = 150.0000. The balance only passes
     * groups keyed 12.
     */
    public BigDecimal wyliczDochodUtraconyZRokuBazowego(Map<Integer, List<DochodUzyskanyUtracony>> mapaDochody) {
        BigDecimal wynik = ZERO;
        for (Map.Entry<Integer, List<DochodUzyskanyUtracony>> entry : mapaDochody.entrySet()) {
            List<DochodUzyskanyUtracony> dochodyUtracone = entry.getValue();
            BigDecimal kwotaDochodu = dochodyUtracone.stream()
                    .map(this::wyliczDochodBezPodzialuNaLiczbeMiesiecy)
                    .reduce(ZERO, BigDecimal::add);
            final Integer liczbaMiesiecy = entry.getKey();
            wynik = wynik.add(safeDivide(kwotaDochodu, liczbaMiesiecy, 4));
        }
        return wynik;
    }

    /**
     * Lump-sum and hectare income are added as they are; only general-rules income has tax and
     * contributions taken off here.
     */
    protected BigDecimal dochodRocznyNetto(ZaswiadczenieDochodowe dochod) {
        return dochodRocznyOpodatkowanyNaZasadachOgolnychNetto(dochod)
                .add(dochod.getDochodZrycz())
                .add(dochodNieopodatkowanyRoczny(dochod))
                .add(dochod.getDochodHektary());
    }

    /**
     * Floored at zero, so a certificate whose tax and contributions exceed its income adds
     * nothing, rather than lowering the other parts.
     */
    protected BigDecimal dochodRocznyOpodatkowanyNaZasadachOgolnychNetto(ZaswiadczenieDochodowe dochod) {
        return dochod.getDochodZasOgolnych()
                .subtract(dochod.getPodatek())
                .subtract(dochod.getUbSpol())
                .subtract(dochod.getUbZdrow()).max(ZERO);
    }

    /**
     * When the certificate lists DochodInny entries, only entries with null or 12 months are
     * summed; for example, 2400 at 12 months and 600 at null give 3000, while 900 at 6 months goes
     * to the part-year amount. With no entries, the single dochodInne field is used instead.
     */
    protected BigDecimal dochodNieopodatkowanyRoczny(ZaswiadczenieDochodowe dochod) {
        if (!dochod.getDochodyInne().isEmpty()) {
            return MoreObjects.firstNonNull(
                    dochod.getDochodyInne().stream()
                            .filter(d -> d.getIleMiesiecyDochod() == null
                                    || d.getIleMiesiecyDochod() == 12)
                            .map(DochodInny::getKwota)
                            .reduce(ZERO, BigDecimal::add),
                    ZERO);
        } else {
            return dochod.getDochodInne();
        }
    }

    /**
     * The non-taxed figure here uses each certificate's single dochodInne field plus hectare
     * income, and does not look at the DochodInny list.
     */
    protected void uzupelnijInformacjeODochodachRocznych(List<ZaswiadczenieDochodowe> zalacznikiDochodowe, BilansDochodow bd) {

        final BigDecimal dochodNaZasadachOgolnychBrutto_rocznie = zalacznikiDochodowe.stream()
                .map(ZaswiadczenieDochodowe::getDochodZasOgolnych)
                .reduce(ZERO, BigDecimal::add);

        final BigDecimal dochodNaZasadachOgolnychNetto_rocznie = zalacznikiDochodowe.stream()
                .map(this::dochodRocznyOpodatkowanyNaZasadachOgolnychNetto)
                .reduce(ZERO, BigDecimal::add);

        final BigDecimal dochodZryczaltowany_rocznie = zalacznikiDochodowe.stream()
                .map(ZaswiadczenieDochodowe::getDochodZrycz)
                .reduce(ZERO, BigDecimal::add);

        final BigDecimal dochodInne_rocznie = zalacznikiDochodowe.stream()
                .map(ZaswiadczenieDochodowe::getDochodInne)
                .reduce(ZERO, BigDecimal::add);

        final BigDecimal dochodZHektarow_rocznie = zalacznikiDochodowe.stream()
                .map(ZaswiadczenieDochodowe::getDochodHektary)
                .reduce(ZERO, BigDecimal::add);


        bd.setDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto(dochodNaZasadachOgolnychBrutto_rocznie);
        bd.setDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto(dochodNaZasadachOgolnychNetto_rocznie);
        bd.setDochodRodzinyOpodatkowanyRyczaltowoRoczny(dochodZryczaltowany_rocznie);
        bd.setDochodRodzinyNieopodatkowanyRoczny(dochodInne_rocznie.add(dochodZHektarow_rocznie));
    }

    /**
     * Sums DochodInny entries with non-null months below 12, including zero or negative months,
     * which the monthly variant then turns into zero through safeDivide.
     */
    public BigDecimal dochodNieopodatkowanyZaNiepelnyRok(ZaswiadczenieDochodowe dochod) {
        if (!dochod.getDochodyInne().isEmpty()) {
            return MoreObjects.firstNonNull(dochod.getDochodyInne().stream()
                    .filter(d -> d.getIleMiesiecyDochod() != null
                            && d.getIleMiesiecyDochod() < 12)
                    .map(DochodInny::getKwota)
                    .reduce(ZERO, BigDecimal::add), ZERO);
        } else {
            return ZERO;
        }
    }

    /**
     * Uses the same entries as dochodNieopodatkowanyZaNiepelnyRok, each divided by its own months;
     * for example, 1200 over 4 months and 600 over 2 give 600.0000.
     */
    private BigDecimal dochodNieopodatkowanyZaNiepelnyRokMiesiecznie(ZaswiadczenieDochodowe dochod) {
        if (!dochod.getDochodyInne().isEmpty()) {
            return MoreObjects.firstNonNull(dochod.getDochodyInne().stream()
                    .filter(d -> d.getIleMiesiecyDochod() != null
                            && d.getIleMiesiecyDochod() < 12)
                    .map(d -> safeDivide(d.getKwota(), d.getIleMiesiecyDochod(), 4))
                    .reduce(ZERO, BigDecimal::add), ZERO);
        } else {
            return ZERO;
        }
    }

    /**
     * The tax card looks up income by tax amount, and recorded revenue looks it up by rate and
     * revenue; any other kind gives zero.
     */
    @Override
    public BigDecimal przeliczKwoteRyczaltu(DochodRyczalt dochodRyczalt) {
        switch (dochodRyczalt.getRodzajRyczaltu()) {
            case KARTA_PODATKOWA:
                return dochodDlaKarty(dochodRyczalt.getRokDochodu(), dochodRyczalt.getKwotaPodatku());
            case OD_PRZYCH_EWIDENCJONOWANYCH:
                return dochodDlaStawki(dochodRyczalt.getRokDochodu(), dochodRyczalt.getStawkaPodatku(), dochodRyczalt.getKwotaPrzychodu());
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * Builds the same "year_RATE.csv" string as the cache key in dochodDlaStawki, so the cache key
     * and the resource name always match.
     */
    private String getNazwaPlikuZDanymi(Integer rokDochodu, StawkaPodatku stawkaPodatku) {
        return rokDochodu
                + "_"
                + stawkaPodatku.name()
                + ".csv";
    }

    /**
     * Caches revenue-rate tables by resource name; each table is loaded on first request and kept
     * afterwards.
     */
    private final Map<String, TreeRangeMap<BigDecimal, BigDecimal>> dochodDlaStawkiPodatkowej = new ConcurrentHashMap<>();

    /**
     * Caches tax-card tables by year, filled the same way as the rate cache.
     */
    private Map<Integer, TreeRangeMap<BigDecimal, BigDecimal>> kartaPodatkowa = new ConcurrentHashMap<>();


    /**
     * A missing resource makes getResource return null, so Guava's readLines throws
     * NullPointerException, which is rethrown with the year in the message. A tax amount outside
     * every range gives null.
     */
    private BigDecimal dochodDlaKarty(@NonNull Integer rokDochodu, @NonNull BigDecimal wysokoscPodatku) {
        if (kartaPodatkowa.get(rokDochodu) == null) {
            try {
                kartaPodatkowa.put(rokDochodu,
                        wczytajDaneZPliku(String.format("%s_ryczalt_karta_podatkowa.csv", rokDochodu)));
            } catch (NullPointerException e) {
                throw new RuntimeException(String.format(
                        "Dla badanego roku %s nie można wyliczyć dochodu na podstawie tabeli stawek", rokDochodu));
            }
        }
        return this.kartaPodatkowa.get(rokDochodu).get(wysokoscPodatku);
    }

    /**
     * A null rate returns zero before any lookup, despite the annotation. Revenue outside every
     * range gives null from the range map.
     */
    private BigDecimal dochodDlaStawki(@NonNull  Integer rokDochodu,@NonNull StawkaPodatku stawka, @NonNull BigDecimal wysokoscPrzychodu) {
        if (stawka == null) {
            return BigDecimal.ZERO;
        }
        final String nazwaPlikuZDanymi = String.format("%s_%s.csv", rokDochodu, stawka.name());
        if (dochodDlaStawkiPodatkowej.get(nazwaPlikuZDanymi) == null) {
            try {
                dochodDlaStawkiPodatkowej.put(
                        nazwaPlikuZDanymi,
                        wczytajDaneZPliku(getNazwaPlikuZDanymi(rokDochodu, stawka)));
            } catch (NullPointerException e) {
                throw new RuntimeException(String.format(
                        "Dla badanego roku %s nie można wyliczyć dochodu na podstawie tabeli stawek", rokDochodu));
            }
        }
        return this.dochodDlaStawkiPodatkowej.get(nazwaPlikuZDanymi).get(wysokoscPrzychodu);
    }

    /**
     * The name is relative, so Class.getResource looks for it in this class's package on the
     * classpath. I/O failures are wrapped unchecked.
     */
    private TreeRangeMap<BigDecimal, BigDecimal> wczytajDaneZPliku(String nazwaPlikuZDanymi) {
        try {
            return Resources.readLines(
                    DochodServiceImpl.class.getResource(nazwaPlikuZDanymi), UTF_8, new ProcesorDanych());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each line is "from;to;income". An empty "from" maps everything up to and including "to", an
     * empty "to" maps everything from "from" upward, and otherwise the range is closed; for
     * example, ";1000;200" maps (-∞, 1000] to 200. Every line must parse, because no header is
     * skipped.
     */
    private class ProcesorDanych implements LineProcessor<TreeRangeMap<BigDecimal, BigDecimal>> {

        /**
         * A new processor, and so a new map, is created for each file load.
         */
        private final TreeRangeMap<BigDecimal, BigDecimal> dane = TreeRangeMap.create();

        public boolean processLine(String line) throws IOException {
            String[] komorki = line.split(";");
            BigDecimal dochod = new BigDecimal(komorki[2]);
            if (Strings.isNullOrEmpty(komorki[0])) {
                dane.put(Range.atMost(new BigDecimal(komorki[1])), dochod);
            } else if (Strings.isNullOrEmpty(komorki[1])) {
                dane.put(Range.atLeast(new BigDecimal(komorki[0])), dochod);
            } else {
                dane.put(Range.closed(new BigDecimal(komorki[0]), new BigDecimal(komorki[1])), dochod);
            }
            // Returning true keeps Guava reading until the last line.
            return true;
        }

        @Override
        public TreeRangeMap<BigDecimal, BigDecimal> getResult() {
            return dane;
        }
    }

    /**
     * Only certificates flagged with isPodzialPodatku take part. Their general-rules incomes and
     * taxes are summed, and the tax is redistributed in proportion to income, overwriting podatek
     * on each certificate.
     */
    @Override
    public List<String> podzielPodatek(List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe) {
        List<String> bledy = Lists.newArrayList();
        List<ZaswiadczenieDochodowe> dochodyZPodatkiemDoPOdzialu = zaswiadczeniaDochodowe
                .stream()
                .filter(ZaswiadczenieDochodowe::isPodzialPodatku)
                .collect(Collectors.toList());

        BigDecimal sumaDochodow = wyliczSumeDochodowDoWyliczeniaPodzialuPodatku(dochodyZPodatkiemDoPOdzialu);
        BigDecimal sumaPodatkow = wyliczSumePodatkowDoWyliczeniaPodzialuPodayku(dochodyZPodatkiemDoPOdzialu);
        // Validation errors are returned, but the split still runs unless the income sum is zero.
        bledy.addAll(walidujDochodyDoPodzialuPodatku(dochodyZPodatkiemDoPOdzialu, sumaDochodow, sumaPodatkow));
        if (sumaDochodow.signum() != 0) {
            wyliczIUzupelnijPodatek(dochodyZPodatkiemDoPOdzialu, sumaDochodow, sumaPodatkow);
        }

        return bledy;
    }

    /**
     * Sums tax and income over the flagged certificates only; an empty list gives ZERO, which
     * stops the split in podzielPodatek.
     */
    private BigDecimal wyliczSumePodatkowDoWyliczeniaPodzialuPodayku(List<ZaswiadczenieDochodowe> dochodyZPodatkiemDoPOdzialu) {
        return dochodyZPodatkiemDoPOdzialu
                .stream()
                .map(ZaswiadczenieDochodowe::getPodatek)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private BigDecimal wyliczSumeDochodowDoWyliczeniaPodzialuPodatku(List<ZaswiadczenieDochodowe> dochodyZPodatkiemDoPOdzialu) {
        return dochodyZPodatkiemDoPOdzialu
                .stream()
                .map(ZaswiadczenieDochodowe::getDochodZasOgolnych)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Each share is income × total tax / total income, rounded HALF_UP to cents. If adding a share
     * would pass the total, the remainder is assigned and the loop stops, leaving any later
     * certificates unchanged. For example, incomes 1 and 1 with tax 0.01 give 0.01 and then 0.00.
     * Three equal incomes with tax 100.00 get 33.33 each.
     */
    private void wyliczIUzupelnijPodatek(List<ZaswiadczenieDochodowe> dochodyZPodatkiemDoPOdzialu, BigDecimal sumaDochodow, BigDecimal sumaPodatkow) {
        BigDecimal kontrolnaKwotaPodatku = BigDecimal.ZERO;
        for (ZaswiadczenieDochodowe d : dochodyZPodatkiemDoPOdzialu) {
            final BigDecimal dochodOsoby = d.getDochodZasOgolnych();
            BigDecimal podatekProporcjonalnie = dochodOsoby.multiply(sumaPodatkow).divide(sumaDochodow, 2, RoundingMode.HALF_UP);
            if (kontrolnaKwotaPodatku.add(podatekProporcjonalnie).compareTo(sumaPodatkow) > 0) {
                podatekProporcjonalnie = sumaPodatkow.subtract(kontrolnaKwotaPodatku);
                d.setPodatek(podatekProporcjonalnie);
                break;
            } else {
                d.setPodatek(podatekProporcjonalnie);
            }
            kontrolnaKwotaPodatku = kontrolnaKwotaPodatku.add(podatekProporcjonalnie);
        }
    }


    /**
     * Zero tax passes, but zero or negative income does not. A single flagged certificate is
     * reported, even though podzielPodatek still splits its tax.
     */
    private List<String> walidujDochodyDoPodzialuPodatku(List<ZaswiadczenieDochodowe> dochodyZPodatkiemDoPOdzialu, BigDecimal sumaDochodow, BigDecimal sumaPodatkow) {
        List<String> bledy = Lists.newArrayList();
        if (dochodyZPodatkiemDoPOdzialu.isEmpty()) {
            bledy.add("Nie wybrano podatku do podziału w żadnym z dochodów");
        }
        if (dochodyZPodatkiemDoPOdzialu.size() == 1) {
            bledy.add("Wybrano tylko jeden dochód z podatkiem do podziału");
        }
        if (sumaDochodow.compareTo(BigDecimal.ZERO) <= 0) {
            bledy.add("Nie wprowadzono kwoty dochodu(-ów)");
        }
        if (sumaPodatkow.compareTo(BigDecimal.ZERO) < 0) {
            bledy.add("Nie wprowadzono kwoty podatku(-ów)");
        }
        return bledy;
    }

    /**
     * Multiplies the monthly amount per hectare by the hectares and by 12, then rounds HALF_UP to
     * cents; for example, 150.50 × 3.2 × 12 = 5779.2000, which becomes 5779.20.
     */
    @Override
    public BigDecimal obliczDochodRocznyZHektarow(BigDecimal dochodMiesiecznyZHekatara, BigDecimal liczbaHektarow) {
        BigDecimal miesiecznyDochodZHektara = dochodMiesiecznyZHekatara.multiply(liczbaHektarow);
        BigDecimal rocznyDochodZHektara = miesiecznyDochodZHektara.multiply(BigDecimal.valueOf(12));
        return rocznyDochodZHektara.setScale(2, RoundingMode.HALF_UP);
    }
}
