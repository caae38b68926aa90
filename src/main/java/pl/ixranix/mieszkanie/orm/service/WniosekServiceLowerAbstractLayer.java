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
     * Almost every method takes PrzelacznikiDM. Pass the instance from pobierzPrzelaczniki for the
     * same date as the Parametry, so switches and parameters match.
     */
    BigDecimal getPowierzchniaNormatywna(Date date, int i, int cntIlePokoi, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Several arguments here are boxed (Double, Boolean), so a caller can pass null. How null is
     * handled is left to the implementation.
     */
    BigDecimal wyliczRyczaltZaOgrzewanie(BigDecimal calkowitaPowierzchniaUzytkowaGospodarstwa, Double cieplaWoda, Boolean czyGrupujeZaogrzewanie, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * These three methods describe rounding of intermediate results: whether to round, the scale,
     * and the RoundingMode. All three are driven by the same switches.
     */
    boolean czyZaokraglacSkladoweObliczen(PrzelacznikiDM laczniki);

    /**
     * The result is the scale to apply. The skalaZaokraglenia argument is the caller's value
     * before the switches are applied.
     */
    int skalaZaokragleniaDo(PrzelacznikiDM laczniki, int skalaZaokraglenia);

    RoundingMode sposobZaokraglania(PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaWode(Boolean czyCieplaWoda, int liczbaOsob, Double daneRyczalt, PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaGaz(Boolean czyGrupujeZaogrzewanie, int liczbaOsob, Double zastosujRyczalt, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiGospodarstwa(int liczbaOsob, BigDecimal calkowitaPowierzchniaUzytkowaGospodarstwa, Double czyGrupowac, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * The lower and upper income brackets take Integer liczbaOsob, unlike the int used by most
     * other methods.
     */
    BigDecimal wyliczDolneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczGorneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyPrzekraczaPowierzchniePokoiIKuchniO60procent(BigDecimal calkowitaPowierzchniaUzytkowaGospodarstwa, Double zastosujRyczalt, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczMiesiecznyDochodNaJednegoCzlonkaGospodarstwa(Double dochodDoRoznychCelow, int liczbaOsob, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczNajnizszaEmerytura(Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * The result feeds both wyliczProcentDochoduPrzeznaczonegoNaMieszkanie and
     * wyliczLimitPowierzchni. Compute it once and pass the same value to both so they follow the
     * same variant.
     */
    boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie(BigDecimal miesiecznyDochodNetto, BigDecimal wydatkiGospodarstwa, BigDecimal powierzchniaOdpowiadajacaMalemuGospodarstwu, BigDecimal powierzchniaPoOdjeciuFaktycznejOd60proc);

    BigDecimal wyliczProcentDochoduPrzeznaczonegoNaMieszkanie(boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie, Integer iloscOsob, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyZaWysokiDochod(BigDecimal miesiecznyDochodNetto, BigDecimal wydatkiGospodarstwa, BigDecimal limitDochodu, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiPokrywanePrzezGospodarstwo(Double czyGrupowac, BigDecimal wydatkiGospodarstwa, Parametry parametry, PrzelacznikiDM przelaczniki);

    BigDecimal wyliczNadwyzkeDochodu(BigDecimal miesiecznyDochodNetto, BigDecimal limitDochodu, BigDecimal wydatkiGospodarstwa, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWydatkiNaNormatywna(BigDecimal wydatkiGospodarstwa, BigDecimal powierzchniaOdpowiadajacaMalemuGospodarstwu, Double czyGrupowac, PrzelacznikiDM laczniki);

    BigDecimal wyliczMinimalnyWyplacanyDodatek(Wniosek wniosek, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczLimitPowierzchni(boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie, BigDecimal powierzchniaGospodarstwa, Parametry parametry, PrzelacznikiDM laczniki);

    boolean czyPrzekroczonyMetraz(BigDecimal limitPowierzchni, Double zastosujRyczalt, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * The result is the first argument of wyliczCaloscWydatkow, wyliczDodatekPrzedLimitem,
     * wyliczLimitWysokosciDodatku, wyliczWysokoscDodatkuWrazZRyczaltem and
     * wyliczKwoteWyrownaniaDoLimitu. Reuse one value across all of them.
     */
    boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej(Double zastosujRyczalt, BigDecimal powierzchniaOdpowiadajacaMalemuGospodarstwu, PrzelacznikiDM laczniki);

    BigDecimal wyliczRyczaltZaOpalPrzedLimitem(BigDecimal wydatkiGospodarstwa, BigDecimal dochodPoMieszkaniu, BigDecimal wydatkiPrzerznaczoneNaMieszkanie, PrzelacznikiDM laczniki);

    BigDecimal wyliczCaloscWydatkow(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal powierzchniaOdpowiadajacaMalemuGospodarstwu, BigDecimal powierzchniaOdpowiadajacaFaktycznejZWniosku, BigDecimal ryczaltZaOrzewanie, PrzelacznikiDM laczniki);

    /**
     * The parameters fix the order of the capping steps. First comes the benefit before the limit,
     * then limitWysokosciDodatku, then kwotaWyrownaniaDoLimitu, then the benefit minus that
     * amount, and finally the fuel lump sum after limiting.
     */
    BigDecimal wyliczDodatekPrzedLimitem(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal dochodPoMieszkaniu, BigDecimal wydatkiPrzedLimitem, BigDecimal ryczaltZaOrzewanie, PrzelacznikiDM laczniki);

    boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek(BigDecimal dodatekPrzedLimitem, BigDecimal minimalnyWyplacanyDodatek, PrzelacznikiDM laczniki);

    BigDecimal wyliczKwoteNajnizszegoWyplacanegoDodatku(Parametry parametry, BigDecimal dodatekPrzedLimitem);

    BigDecimal wyliczLimitWysokosciDodatku(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal dochodPoMieszkaniu, BigDecimal wydatkiPrzedLimitem, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczWysokoscDodatkuWrazZRyczaltem(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, boolean czyFaktycznieNiemaGazowego, BigDecimal dochodPoMieszkaniu, BigDecimal wydatkiPrzedLimitem, BigDecimal ryczaltZaOrzewanie, PrzelacznikiDM przelaczniki);

    /**
     * Compares the limit from wyliczLimitWysokosciDodatku with the value from
     * wyliczDodatekPrzedLimitem. Both must be computed first.
     */
    boolean czyDodatekPrzedLimitemPrzekraczaLimitDodatku(BigDecimal limitWysokosciDodatku, BigDecimal dodatekPrzedLimitem, PrzelacznikiDM laczniki);

    BigDecimal wyliczKwoteWyrownaniaDoLimitu(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal dodatekPrzedLimitem, BigDecimal wysokoscDodatkuWrazZRyczaltem, PrzelacznikiDM laczniki);

    BigDecimal wyliczUdzialWydatkowNaOpalDoCalosciWydatkow(BigDecimal doplataDoWydatkow, BigDecimal ryczaltHamett, BigDecimal wysokoscDodatku, BigDecimal razem, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczDodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity(BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity, BigDecimal kwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Needs the share from wyliczUdzialWydatkowNaOpalDoCalosciWydatkow and the amount from
     * wyliczDodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity. Its result is then passed to
     * wyliczDodatekMieszkaniowyKwotaPoLimicie.
     */
    BigDecimal wyliczRyczaltZaOpalOstatecznyPoLimitowaniu(BigDecimal procentUdzialuWydatkowNaCalkowitoscWydatkow, BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity, Parametry parametry, PrzelacznikiDM laczniki);

    BigDecimal wyliczDodatekMieszkaniowyKwotaPoLimicie(BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity, BigDecimal ryczaltPoLimitowaniu, Parametry parametry, PrzelacznikiDM laczniki);

    /**
     * Metoda zwraca parametry dla wniosku na zadaną datę
     *
     * @param dataWniosku data wniosku
     * @return parametry na datę wniosku
     */
    Parametry pobierzParametry(Date dataWniosku);

    /**
     * Counterpart of pobierzParametry for switches. Call both with the same date of the
     * application.
     */
    PrzelacznikiDM pobierzPrzelaczniki(Date dataWniosku);

    List<String> findPowodyOdmowy(boolean czyDodatekMieszkaniowyDoRoznychCelowPrzysluga, boolean czyDochodNaJednegoCzlonkaPrzekraczaNajnizszaEmeryture, boolean czyPrzysluzaOdpowiedniOdsetek);

    /**
     * Takes the list produced by findPowodyOdmowy, so call that method first.
     */
    boolean czyPrzysluguje(List<String> findPowodyOdmowy);

}
