/*
 * Declares the single steps of the Wniosek calculation, each taking plain values plus the
 * Parametry and PrzelacznikiDM that govern it. The steps chain: results of earlier steps, named
 * after the methods that return them, are the arguments of later ones. pobierzParametry and
 * pobierzPrzelaczniki supply Parametry and PrzelacznikiDM for the application date. The three
 * rounding methods expose how intermediate BigDecimal values are scaled and rounded.
 * findPowodyOdmowy and czyPrzysluguje turn three boolean checks into a list of strings and a final
 * boolean.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.PrzelacznikiDM;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * Interfejs zawiera niskopoziomowe metody do realizacji procesu wyliczania wniosku
 */
public interface WniosekServiceLowerAbstractLayer {

    /**
     * Takes the date, household size and disabled-member count directly instead of a Wniosek; its
     * result is an input to the heating, area-limit, normative-expense and area-comparison steps
     * below.
     */
    BigDecimal getPowierzchniaNormatywna(Date dataWniosku, int liczbaOsob, int liczbaOsobNiepelnosprawnych, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaOgrzewanie(BigDecimal powierzchniaNormatywna, Double cenaKwh, Boolean czyBrakCentralnegoOgrzewania, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * These three read rounding settings from PrzelacznikiDM: whether to round intermediate
     * results, to what scale (an int scale is passed in alongside the switches), and with which
     * java.math RoundingMode.
     */
    boolean czyZaokraglacSkladoweObliczen(PrzelacznikiDM laczniki);

    int skalaZaokragleniaDo(PrzelacznikiDM laczniki, int skalaZaokraglenia);

    RoundingMode sposobZaokraglania(PrzelacznikiDM laczniki);

    /**
     * Water and gas take household size and the kWh price but, unlike heating, neither the
     * normative area nor Parametry.
     */
    BigDecimal wyliczRyczaltZaWode(Boolean czyBrakCieplejWody, int liczbaOsob, Double cenaKwh, PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaGaz(Boolean czyBrakGazuPrzewodowego, int liczbaOsob, Double cenaKwh, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiGospodarstwa(int czyWydatkiWyliczeniowe, BigDecimal wydatkiWyliczeniowe, Double wydatkiZWniosku, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Both income bounds take a boxed Integer household size, while most other steps take a
     * primitive int.
     */
    BigDecimal wyliczDolneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczGorneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyPrzekraczaPowierzchniePokoiIKuchniO60procent(BigDecimal powierzchniaNormatywna, Double powierzchniaPokoiIKuchni, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczMiesiecznyDochodNaJednegoCzlonkaGospodarstwa(Double dochodZWniosku, int liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczNajnizszaEmerytura(Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Takes no Parametry or PrzelacznikiDM: it decides from the per-member income,
     * najnizszaEmerytura and the two bounds alone. Its boolean is the first argument of
     * wyliczProcentDochoduPrzeznaczonegoNaMieszkanie.
     */
    boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie(BigDecimal miesiecznyDochodNaJednegoCzlonkaGospodarstwa, BigDecimal najnizszaEmerytura, BigDecimal dolneWidelkiOgraniczeniaDochodu, BigDecimal gorneWidelkiOgraniczeniaDochodu);

    BigDecimal wyliczProcentDochoduPrzeznaczonegoNaMieszkanie(boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie, Integer liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyZaWysokiDochod(BigDecimal gorneWidelkiOgraniczeniaDochodu, BigDecimal miesiecznyDochodNaJednegoCzlonkaRodziny, BigDecimal najnizszaEmerytura, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiPokrywanePrzezGospodarstwo(Double dochodZWniosku, BigDecimal procentDochoduPrzeznaczanegoNaMieszkanie, Parametry parametry, PrzelacznikiDM przelaczniki);

    BigDecimal wyliczNadwyzkeDochodu(BigDecimal gorneWidelkiOgraniczeniaDochodu, BigDecimal miesiecznyDochodNaJednegoCzlonkaGospodarstwa, BigDecimal najnizszaEmerytura, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiNaNormatywna(BigDecimal wydatkiGospodarstwa, BigDecimal powierzchniaNormatywna, Double powierzchnia, PrzelacznikiDM laczniki);

    BigDecimal wyliczMinimalnyWyplacanyDodatek(Wniosek wniosek, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczLimitPowierzchni(boolean czyPrzekraczaPowierzchniePokoiIKuchniO60procent, BigDecimal powierzchniaNormatywna, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyPrzekroczonyMetraz(BigDecimal limitPowierzchni, Double powierzchnia, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej(Double powierzchnia, BigDecimal powierzchniaNormatywna, PrzelacznikiDM laczniki);

    /**
     * Combines the amounts returned by the three wyliczRyczalt methods for gas, heating and water.
     * The result feeds wyliczCaloscWydatkow and, later,
     * wyliczUdzialWydatkowNaOpalDoCalosciWydatkow.
     */
    BigDecimal wyliczRyczaltZaOpalPrzedLimitem(BigDecimal ryczaltZaGaz, BigDecimal ryczaltZaOgrzewanie, BigDecimal ryczaltZaWode, PrzelacznikiDM laczniki);

    /**
     * Its inputs are the outputs of czyPowierzchniaZWnioskuWiekszaOdNormatywnej,
     * wyliczWydatkiNaNormatywna, wyliczRyczaltZaOpalPrzedLimitem and wyliczWydatkiGospodarstwa, so
     * those run first.
     */
    BigDecimal wyliczCaloscWydatkow(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal wydatkiNaNormatywna, BigDecimal ryczaltZaOpalPrzedLimitem, BigDecimal wydatkiGospodarstwa, PrzelacznikiDM laczniki);

    BigDecimal wyliczDodatekPrzedLimitem(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal caloscWydatkow, BigDecimal wydatkiPokrywanePrzezGospodarstwo, BigDecimal nadwyzkaDochodu, PrzelacznikiDM laczniki);

    boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek(BigDecimal dodatekMieszkaniowyPrzedPierwszymLimitowaniem, BigDecimal najnizszyWyplacanyDodatek, PrzelacznikiDM laczniki);

    /**
     * Unlike wyliczMinimalnyWyplacanyDodatek, which takes the whole Wniosek, this takes only
     * Parametry and najnizszaEmerytura and no PrzelacznikiDM.
     */
    BigDecimal wyliczKwoteNajnizszegoWyplacanegoDodatku(Parametry parametry, BigDecimal najnizszaEmerytura);

    BigDecimal wyliczLimitWysokosciDodatku(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal wydatkiNaNormatywna, BigDecimal wydatkiGospodarstwa, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWysokoscDodatkuWrazZRyczaltem(boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek, boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal caloscWydatkow, BigDecimal wydatkiPokrywanePrzezGospodarstwo, BigDecimal nadwyzkaDochodu, PrzelacznikiDM przelaczniki);

    /**
     * From here each step feeds the next. This comparison goes to wyliczKwoteWyrownaniaDoLimitu,
     * whose result with wysokoscDodatkuWrazZRyczaltem feeds
     * wyliczDodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity. That result and the share from
     * wyliczUdzialWydatkowNaOpalDoCalosciWydatkow feed the last two wylicz methods.
     */
    boolean czyDodatekPrzedLimitemPrzekraczaLimitDodatku(BigDecimal wysokoscDodatkuWrazZRyczaltem, BigDecimal limitWysokosciDodatku, PrzelacznikiDM laczniki);

    BigDecimal wyliczKwoteWyrownaniaDoLimitu(boolean czyDodatekPrzedLimitemPrzekraczaLimitDodatku, BigDecimal wysokoscDodatkuWrazZRyczaltem, BigDecimal limitWysokosciDodatku, PrzelacznikiDM laczniki);

    BigDecimal wyliczUdzialWydatkowNaOpalDoCalosciWydatkow(BigDecimal ryczaltZaOpalPrzedLimitem, BigDecimal wydatkiGospodarstwa, BigDecimal wydatkiNaNormatywna, BigDecimal caloscWydatkow, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczDodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity(BigDecimal wysokoscDodatkuWrazZRyczaltem, BigDecimal kwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaOpalOstatecznyPoLimitowaniu(BigDecimal udzialWydatkowZaOpalDoCalosciWydatkow, BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczDodatekMieszkaniowyKwotaPoLimicie(BigDecimal ryczaltZaOpalOstatecznyPoLimitowaniu, BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Metoda zwraca parametry dla wniosku na zadaną datę
     *
     * @param dataWniosku data wniosku
     * @return parametry na datę wniosku
     */
    Parametry pobierzParametry(Date dataWniosku);

    /**
     * Counterpart of pobierzParametry for the same date; it supplies the switch set that most
     * steps above take as their last argument.
     */
    PrzelacznikiDM pobierzPrzelaczniki(Date dataWniosku);

    /**
     * Takes the three boolean outcomes of czyZaWysokiDochod, czyPrzekroczonyMetraz and
     * czyDodatekWiekszyNizMinimalnyWyplacanyDodatek; czyPrzysluguje then decides from the returned
     * list alone.
     */
    List<String> findPowodyOdmowy(boolean czyZaWysokiDochod, boolean czyPrzekroczonyMetraz, boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek);

    boolean czyPrzysluguje(List<String> powodyOdmowy);

}
