/*
 * Declares report queries whose results are counts, maps keyed by Integer or String, nested sorted
 * maps, raw Object[] rows or report objects. Most take a period as two java.util.Date bounds plus
 * a Boolean flag, and many have a V2 twin with an identical signature. The expense-commitment
 * queries take a Guava Range of Date, and one query takes a Range of LocalDate. It extends
 * GenericService, and it refers to a type nested in RaportServiceImpl.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAll;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllDzialD;
import pl.ixranix.mieszkanie.orm.service.generic.GenericService;

public interface RaportService extends GenericService {
    /**
     * The count methods return boxed Integer, so callers that unbox the result should be ready for
     * a null return.
     */
    Integer wnioskiZlozoneWOkresie(Date dataOd, Date dataDo, Boolean flaga);

    Integer wnioskiRozpatrzonePozytywnieWOkresie(Date dataOd, Date dataDo, Boolean flaga);

    Integer wnioskiRozpatrzoneNegatywnieWOkresie(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Integer> listaGospodarswKtorymPrzyznanoDodatki(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * The five fixed-band methods are named for up to 20, 21–40, 41–60, 61–80 and over 80 ZL, and
     * each returns an Integer. The general band query, which takes BigDecimal bounds, returns a
     * long instead.
     */
    Integer wysokosciPrzyznanychDodatkowWOkresieDo20ZL(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZL(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZL(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZL(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresiePow80ZL(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * Maps an outer String key to an inner sorted map from String to an Integer–Double pair. Both
     * levels iterate in the natural order of their String keys.
     */
    SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> przyznaneDodatkiWgPrawLokalowych(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Double> sredniMiesiecznyDochodRodziny(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * Returns a single Double, separate from the Integer-keyed map that
     * sredniMiesiecznyDochodRodziny returns.
     */
    Double sredniMiesiecznyDochodRodziny6osIWiecej(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Double> kwotyLaczneZWnioskowRozpatrzonychPozytywnie(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * This is the only period query without a V2 twin. Its result iterates in the natural order of
     * the String keys.
     */
    SortedMap<String, Integer> decyzjeOdmowneWRozbiciuNaPowodOdmowy(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * The V2 methods from here on repeat the signatures above, so a caller can switch between the
     * two sets without changing its arguments.
     */
    Integer wnioskiRozpatrzonePozytywnieWOkresieV2(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Integer> listaGospodarswKtorymPrzyznanoDodatkiV2(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieDo20ZLV2(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZLV2(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZLV2(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZLV2(Date dataOd, Date dataDo, Boolean flaga);

    Integer wysokosciPrzyznanychDodatkowWOkresiePow80ZLV2(Date dataOd, Date dataDo, Boolean flaga);

    SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> przyznaneDodatkiWgPrawLokalowychV2(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Double> sredniMiesiecznyDochodRodzinyV2(Date dataOd, Date dataDo, Boolean flaga);

    Double sredniMiesiecznyDochodRodziny6osIWiecejV2(Date dataOd, Date dataDo, Boolean flaga);

    Map<Integer, Double> kwotyLaczneZWnioskowRozpatrzonychPozytywnieV2(Date dataOd, Date dataDo, Boolean flaga);


    /**
     * Refers to RaportServiceImpl.TypMiejscowosci, so this interface can only be compiled together
     * with that class. Rows come back as untyped Object[], and their column layout is not declared
     * here.
     */
    List<Object[]> pobierzDaneDlaRaportu(Integer rok, RaportServiceImpl.TypMiejscowosci typ);

    List<Integer> pobierzRocznikiZListyWyplat();

    /**
     * Takes any BigDecimal band instead of a fixed one and returns a primitive long, so the result
     * can't be null.
     */
    long wysokosciPrzyznanychDodatkowWOkresie(Date dataOd, Date dataDo, Boolean flaga, BigDecimal kwotaOd, BigDecimal kwotaDo);

    long wysokosciPrzyznanychDodatkowWOkresieV2(Date dataOd, Date dataDo, Boolean flaga, BigDecimal kwotaOd, BigDecimal kwotaDo);

    /**
     * javax.resource.spi.IllegalStateException is a checked exception, so every caller must catch
     * it or declare it.
     */
    RaportZaangazowaniaAll zaangazowanieWydatkow(Range<Date> okres) throws javax.resource.spi.IllegalStateException;

    RaportZaangazowaniaAllDzialD zaangazowanieWydatkowDzialD(Range<Date> okres);

    /**
     * Has the same keys as listaGospodarswKtorymPrzyznanoDodatkiV2, but the values are BigDecimal
     * instead of Integer.
     */
    Map<Integer, BigDecimal> listaGospodarswKtorymPrzyznanoDodatkiV2Kwoty(Date dataOd, Date dataDo, Boolean flaga);

    /**
     * Unlike the other period queries, this one takes a Range of LocalDate and returns raw
     * Object[] rows.
     */
    List<Object[]> raportBartkowiak(Range<LocalDate> okres);
}
