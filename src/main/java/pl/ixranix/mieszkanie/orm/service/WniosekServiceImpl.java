/*
 * Computes the allowance outcome (a Wyliczenie) for one application (Wniosek): qualifying income,
 * normative area, flat-rate top-ups for missing utilities, the allowance after the income, area,
 * percentage-limit and minimum-amount rules, its split into a flat-rate part and a manager part,
 * and the refusal reasons. wylicz and wyliczMat read every rate from ParametrDAO by the
 * application date. wyliczStare and wyliczStareMat take most rates from a supplied Parametry, but
 * still read switches and area norms from the DAO. All four run the same ordered steps, and later
 * steps overwrite the allowance and refusal category left by earlier ones.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.collect.ImmutableSortedMap;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.NavigableMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.PrzelacznikiDM;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Transactional
@Repository("wniosekService")
public class WniosekServiceImpl implements WniosekService {

    /**
     * Logs the intermediate allowance amounts at debug level. Each message is concatenated before
     * the call, so the string work happens even when debug output is off.
     */
    private static final Logger log = LoggerFactory.getLogger(WniosekServiceImpl.class);

    /**
     * Supplies the descriptive rule settings by LocalDate. wylicz and wyliczMat store them in the
     * result, and fillParametry copies them into Parametry. None of the arithmetic in this class
     * branches on them.
     */
    @Autowired
    private ParametrService parametrService;

    /**
     * Source of nearly every numeric rate. findByKodSingle takes a parameter code string and the
     * application's Date, and getWartosc() on the returned Parametr is converted to double.
     * Percentage-type values are stored as whole percentages and are divided by 100 at the call
     * site wherever a fraction is needed.
     */
    @Autowired
    private ParametrDAO parametrDAO;
    /**
     * Used only by getPowierzchniaNormatywna. The calculation methods compute the normative area
     * through getPowNormatywna instead.
     */
    @Autowired
    private WniosekServiceLowerAbstractLayer wniosekServiceLowerAbstractLayer;

    /**
     * Maps each start date to the wording that names the base amount in refusal messages.
     * pobierzOdpowiedniaNazwe picks the entry in force on the application date, so the later key's
     * text applies from its own date on and the earlier key's text before that. The map is built
     * in natural key order and is immutable, which lets every call share it.
     */
    private static final NavigableMap<LocalDate, String> DODATEK_NIZSZY_NIZ_2_EMERYTUTY = ImmutableSortedMap.<LocalDate, String>naturalOrder()
            .put(LocalDate.of(2001, 1, 1), "najniższej emerytury")
            .put(LocalDate.of(2021, 7, 1), "średniego dochodu w gospodarce")
            .build();

    /**
     * floorKey finds the greatest start date not after naDzien, and that key's text is returned. A
     * date exactly equal to a key selects that key's own text, not the previous one.
     */
    private String pobierzOdpowiedniaNazwe(LocalDate naDzien, NavigableMap<LocalDate, String> mapaNazw) {
        return mapaNazw.get(mapaNazw.floorKey(naDzien));
    }

    /**
     * Computes the allowance with every rate read from ParametrDAO for the application date.
     * Intermediate products are rounded with NumberUtils.round and thresholds with
     * NumberUtils.round4. The steps run in a fixed order because each one reads the allowance left
     * by the one before: base amount, income ceiling, normative-area override, income-excess
     * reduction, percentage limit, minimum amount, area overrun, legal title. Refusal checks
     * append reasons, set the category and clear eligibility; the payable amounts are zeroed only
     * at the very end.
     */
    @Override
    public Wyliczenie wylicz(Wniosek wn) {
        // Both the figures and the refusal reasons accumulate on this object. getPowodyOdmowy() is
        // appended to directly, so it relies on a new Wyliczenie already holding a list.
        Wyliczenie wyl = new Wyliczenie();

        /**
         *  Pobranie parametrów z bazy danych na podstawie daty wniosku.
         */
        LocalDate naDzien = LocalDates.from(wn.getDataDnia());
        // The two rule descriptions are fetched by LocalDate and stored for display; nothing later
        // in this method reads them back.
        wyl.setZasadyObliczenMat(parametrService.zasadyObliczenMatematycznych(naDzien));
        wyl.setSposobWyliczaniaWspolProc(parametrService.sposobWyliczaniaDodatku(naDzien));
        // Ceiling percentages are stored as whole numbers and become fractions here: a stored 175
        // becomes 1.75, so that ceiling is 1.75 times the lowest-pension parameter. pulap3 serves
        // one-person households and pulap1 larger ones. pulap2 only decides which percentage table
        // applies.
        double pulap1 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        double pulap2 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        double pulap3 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;

        /**
         * Zmienne zwazane z systemowym parametrem bezwzglednego wyplacania dodatku
         */
        boolean czyPrzysluguje = true;
        /**
         * Procent wydatkow do obliczen
         */
        double Proc = parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;

        /**
         * liczba osób wylicza się po wpisaniu członków gospodarstwa z tabeli
         * danych osobowych
         */
        int iloscOsobWRodzinie = wn.getIloscOsob();

        /**
         * sredni miesieczny dochod na jednego czlonka rodziny liczony ze
         * wzoru: (dochod z zaswiadczen)/3/liczba osob w rodzinie
         */
        double dochodNaJednegoCzlonkaRodziny = 0;

        /**
         * sredni miesieczny dochod rodziny
         */
        double dochodRodzinyZaMiesiac = 0;

        // Same conversion as naDzien; this copy drives the choice of income source below.
        LocalDate dataDnia = LocalDates.from(wn.getDataDnia());
        // From 2021-07-01 onward, monthly income comes precomputed from getObliczonyDochod.
        // Earlier dates, and applications without a computed income (the form of WniosekActionBean
        // has no income form), treat getDochod as a three-month total.
        if (dataDnia.isAfter(LocalDate.of(2021, 6, 30)) && wn.getObliczonyDochod() != null) {
            // On this path the person count from the application does not enter the income
            // figures; both values are taken from getObliczonyDochod as they are.
            dochodNaJednegoCzlonkaRodziny = wn.getObliczonyDochod().getDochodNaOsobe().doubleValue();
            dochodRodzinyZaMiesiac = wn.getObliczonyDochod().getDochodGospodarstwa().doubleValue();
        } else {
            /**
             * zaokrąglenie wyniku z dzielenia przez 3 dla miesiecy, zaokrąglenie średniego dochodu
             */
            dochodNaJednegoCzlonkaRodziny = NumberUtils.round(
                    NumberUtils.round((wn.getDochod().doubleValue() / 3)) / iloscOsobWRodzinie);
            // Worked example: a total of 3600 for 3 persons gives 3600 / 3 = 1200 for the
            // household per month and 1200 / 3 = 400 per person. The monthly figure is rounded
            // before the per-person division, so both results come from the same rounded amount.
            dochodRodzinyZaMiesiac = NumberUtils.round((wn.getDochod().doubleValue() / 3));
        }


        /**
         * najniższa emerytura - baza dochodu kwalifikującego do otrzymania dodatku
         */
        double najnizszaEmerytura = parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), wn.getDataDnia()).getWartosc().doubleValue();

        /**
         * Powierzchnia uzytkowa
         */
        double powierzchniaUzytkowa = wn.getPowierzchnia();

        /**
         * Powierzchnia pokojow i kuchni
         */
        double powierzchniaPokoiIKuchni = wn.getPowPokoiKuchni();

        /**
         * przelaczniki czy wykonywac obliczenia przy brakach w zasobach;
         */
        boolean czyBrakCieplejWody = wn.getBrakCenCieplaWoda();
        // Each of these flags switches on one flat-rate top-up below, priced from the kWh price on
        // the application.
        boolean czyBrakCentralnegoOgrzewania = wn.getBrakCenOgrzewanie();
        boolean czyBrakGazuPrzewodowego = wn.getBrakGazPrzewodowy();

        /**
         * Cena jednej KWH z wniosku
         */
        double cenaKwhEnergiiElektrycznej = wn.getCenaKWH();

        /**
         * Limit i minimalny Procent dodatku
         */
        double Limit = parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        // Minimum-amount rate as a fraction of the lowest-pension parameter. For example, a stored
        // 2 becomes 0.02, so with a pension of 1000 any allowance under 20 is refused.
        double minimalnyProcentEmerytury = parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;

        /**
         * Zmienne do implementacji
         */
        //powierzchnia normatywna
        double powierzchniaNormatywna = 0;
        //wysokość dodatku
        double wyliczonyDodatekMieszkaniowy = 0;
        // Keeps the allowance as it stood after the base formula and the income-ceiling check. It
        // does not include the normative-area override, the income-excess reduction or the
        // percentage limit, and it is reported as the pre-limit amount.
        double dodatekMieszkaniowyNieOgarniczonyLimitem = 0;
        // Unmultiplied expenses scaled to the normative area. The value feeds the flat-rate share
        // calculation and the reported figures, not the allowance itself.
        double wydatkiNaPowierzchnieNormatywna = 0;//zmienna do przechowania wydatków na lokal normatywny
        // Percentage-applied expenses scaled by normative over usable area. It is used for the
        // total expenses and for the percentage limit whenever the usable area exceeds the
        // normative one.
        double Wnlok = 0;//zmienna do przechowania wydatków na lokal normatywny tylko czynsz
        double wydatkiNaCieplaWode = 0;//Wydatki na ciepłą wodę
        double wydatkiNaCentralneOgrzewanie = 0; //Wydatki na centralne ogrzewanie
        double wydatkiNaGazPrzewodowy = 0;//Wydatki na gaz przewodowy
        // Sum of the three top-ups. It is added to expenses in the total and in the percentage
        // limit, and it is the numerator of the flat-rate share.
        double wydatkiZaliczaneDoRyczaltuZaOpal = 0;
        // Flat-rate part of the final allowance: the share times the allowance.
        double wyliczonyRyczalt = 0;
        double udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = 0;
        // What remains of the allowance after the flat-rate part is taken out.
        double wysokoscDodatkuDlaZarzadcy = 0;
        // The household's own contribution, a percentage of monthly household income. The
        // normative-area override subtracts it from expenses.
        double wydatkiPokrywanePrzezGospodarstwoDomowe = 0;
        // Qualifying income reported with the result. The eligibility checks recompute the same
        // product with round4 instead of reading this value.
        double Dkwal = 0; // Dochód kwalifikujący do przyznania dodatku

        double Wnorm = 0; //Wydatki dla lokalu normatywnego ze wszystkim

        // Total expenses, which the base formula reduces by the household's contribution.
        double caloscWydatkow = 0;
        // Reported minimum payable amount, the MIN fraction times the lowest-pension parameter,
        // left unrounded.
        double minimalnyWyplacanyDodatek = 0;

        //Wyliczenie parametru pomniejszenia normatywnej powierzchni
        double wspolczynnikDoWyliczaniaWydatkowNaNormatywna = getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia();

        //Wyliczenie wartości z listy do wartości globalnych.
        List<Double> wydatkiNaLokalList = wyliczWydatkiNaLokal(wn, Proc);

        // Index 0 holds the application's computed expenses as they are, and index 1 holds them
        // times Proc; 1000 with Proc 0.7 gives 1000 and 700.
        double wydatkiNaLokalObliczone = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiObliczone.wartosc);
        double wydatkiNaLokalNieObliczone = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiNieObliczone.wartosc);
        // Both flags start false here. Only the income-ceiling and area-overrun checks below set
        // them true.
        wyl.setCzyPrzekroczenieDochodu(false);
        wyl.setCzyPrzekroczonyMetraz(false);
        //	OBLICZANIE DOCHODU KWALIFIKUJACEGO DO PRZYZNANIA DODATKU
        if (iloscOsobWRodzinie == 1) { //wzór dla gospodarstwa 1-osobowego Dochodu kwalifikującego uprawniającego do otrzymania dodatku
            // Example: pulap3 1.75 and a lowest pension of 1000 give a qualifying income of 1750.
            // A person count below 1 matches neither branch, so the threshold stays 0 and no
            // multiplier is stored.
            Dkwal = NumberUtils.round(pulap3 * najnizszaEmerytura);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);

        } else if (iloscOsobWRodzinie > 1) { //wzór dla gospodarstwa wielondiwdualnego
            Dkwal = NumberUtils.round(pulap1 * najnizszaEmerytura);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
        }

        //Wyliczenie powierzchni normatywnej
        powierzchniaNormatywna = getPowNormatywna(iloscOsobWRodzinie, wn);

        /**
         * jezeli jest brak ciepla wode nalicz doplate zgodnie z zapisami z
         * rozporzadzenia
         */
        if (czyBrakCieplejWody == true) {
            // Example: a kWh price of 0.5 and 3 persons give 20 × 0.5 × 3 = 30.
            wydatkiNaCieplaWode = NumberUtils.round(20.00D * cenaKwhEnergiiElektrycznej * iloscOsobWRodzinie);
        }
        /**
         * jezeli jest brak cewntalnego ogrzewania nalicz doplate zgodnie z
         * zapisami z rozporzadzenia
         */
        if (czyBrakCentralnegoOgrzewania == true) {
            // The priced area is the smaller of the usable and normative areas. Normative 45,
            // usable 60 and price 0.5 give 5 × 0.5 × 45 = 112.5.
            if (powierzchniaNormatywna >= powierzchniaUzytkowa) {
                wydatkiNaCentralneOgrzewanie = NumberUtils.round(5.00D * cenaKwhEnergiiElektrycznej * powierzchniaUzytkowa);
            } else {
                wydatkiNaCentralneOgrzewanie = NumberUtils.round(5.00D * cenaKwhEnergiiElektrycznej * powierzchniaNormatywna);
            }
        }
        /**
         * jezeli jest brak gazu przewodowego nalicz doplate zgodnie z zapisami
         * z rozporzadzenia
         */
        if (czyBrakGazuPrzewodowego == true) {
            // The first person counts 10 units and each further person 2. Three persons at price
            // 0.5 give 5 + 2 × 2 × 0.5 = 7.
            wydatkiNaGazPrzewodowy = NumberUtils.round(10.0D * cenaKwhEnergiiElektrycznej + ((iloscOsobWRodzinie - 1) * 2 * cenaKwhEnergiiElektrycznej));
        }
        /**
         * suma wydatkow na ryczalt
         */
        wydatkiZaliczaneDoRyczaltuZaOpal = NumberUtils.round(NumberUtils.round(wydatkiNaCieplaWode + wydatkiNaCentralneOgrzewanie) + wydatkiNaGazPrzewodowy);

        /**
         * Suma wydatkow dla lokalu normatywnego (przed wyliczeniem procentu
         * dla lokalu)
         */
        wydatkiNaPowierzchnieNormatywna = NumberUtils.round(NumberUtils.round(wydatkiNaLokalObliczone * wspolczynnikDoWyliczaniaWydatkowNaNormatywna));
        /**
         * Wydatki dla normatywnego lokalu
         */
        Wnorm = wydatkiNaLokalNieObliczone * Proc + wydatkiZaliczaneDoRyczaltuZaOpal;
        /**
         * Wydatki dla normatywnego lokalu tak wyliczone w celu wykorzystania
         * w par. 9 jesli powierzchnia uzytkowa jest mniejsza niz normatywna od
         * wydatkow rzeczywistych
         */

        Wnlok = NumberUtils.round(NumberUtils.round(wydatkiNaLokalNieObliczone * wspolczynnikDoWyliczaniaWydatkowNaNormatywna));

        /**
         * Startowe ustawienie udziału procentowego wydatków na opał do
         * całości wydatków.
         */

        List<Double> parametry = new ArrayList<>();
        // The list is filled with ArrayList.add(index, value) in index order 0 to 6, matching the
        // enum's wartosc numbers. add throws IndexOutOfBoundsException for an index above the
        // current size, so these lines must stay in this order. Slot 0, the switch read here,
        // later also selects the percentage-limit formula.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), wn.getDataDnia()).getWartosc().doubleValue());
        // In this method the normative slot receives the unmultiplied expenses scaled to the
        // normative area, and the actual slot receives the percentage-applied expenses. The other
        // three variants fill these two slots differently.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc, wydatkiNaPowierzchnieNormatywna);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc, wydatkiNaLokalNieObliczone);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc, wydatkiZaliczaneDoRyczaltuZaOpal);
        // A stored 0 selects the normative-area expenses, 2 chooses by area, and any other value
        // the actual expenses; see wyliczProcentWydatkowNaOpalDoCalosciWydatkow.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia()).getWartosc().doubleValue());
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaNormatywna.wartosc, powierzchniaNormatywna);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaUzytkowa.wartosc, powierzchniaUzytkowa);
        // The share is computed now but applied only at the end, to the allowance that survives
        // every limit.
        udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = wyliczProcentWydatkowNaOpalDoCalosciWydatkow(parametry, wn);

        /**
         * CALOSC WYDATKOW TO WYDATKI DLA OPALU LUB CZYNSZ ZALEZNIE OD TEGO CZY
         * POWIERZCHNIA NORMATYWNA WIEKSZA JEST OD UZYTKOWEJ
         */
        if (powierzchniaNormatywna >= powierzchniaUzytkowa) {
            // Example: percentage-applied expenses 720, usable area 60 and normative 45 make the
            // dwelling too large. The scaled 720 × 45 / 60 = 540 plus top-ups of 30 then gives
            // 570. With a normative area of 60 or more, the full 720 + 30 = 750 is used.
            caloscWydatkow = NumberUtils.round(wydatkiNaLokalNieObliczone + wydatkiZaliczaneDoRyczaltuZaOpal);
        } else {
            caloscWydatkow = NumberUtils.round(Wnlok + wydatkiZaliczaneDoRyczaltuZaOpal);
        }
        log.debug("Calosc wydatkow " + caloscWydatkow);
        //Ustawa - Wylacznie kryterium dochodowe - zmienne pomocnicze dla kwalifikacji do wyplacenia
        boolean parametr1 = true;
        boolean parametr2 = true;
        // With the parameter at 0, income above the one-person or multi-person ceiling clears the
        // matching flag. That forces the earlier V1 table below even when income reaches the V2
        // threshold.
        if (parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
            if (!(dochodNaJednegoCzlonkaRodziny <= NumberUtils.round4(pulap3 * najnizszaEmerytura))) {
                parametr1 = false;
            }
            if (!(dochodNaJednegoCzlonkaRodziny <= NumberUtils.round4(pulap1 * najnizszaEmerytura))) {
                parametr2 = false;
            }
        }
        /**
         * warunki wyliczenia dodatku dla osoby samotnie gospody darującej i
         * wieloosobowego
         */
        if (
                (dochodNaJednegoCzlonkaRodziny >= NumberUtils.round4(pulap2 * najnizszaEmerytura) && parametr1 && iloscOsobWRodzinie == 1)
                        || (dochodNaJednegoCzlonkaRodziny >= najnizszaEmerytura && parametr2 && iloscOsobWRodzinie > 1)
        ) {

            // algorytm danego roku dla 1 osoby
            if (iloscOsobWRodzinie == 1) {
                // The V2 table applies when per-person income reaches pulap2 times the pension for
                // one person, or the full pension for several, and the flag allows it; otherwise
                // V1 applies. Example: total 570, a stored 15 percent and household income 2000
                // give 570 − 0.15 × 2000 = 270. The same parameter is read three times per branch
                // with the same code and date.
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round((parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D)) * dochodRodzinyZaMiesiac));
                // Kept separately because the normative-area override and the reported figures
                // reuse it.
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round((parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D)) * dochodRodzinyZaMiesiac);
                // The percentage is reported as stored, not divided by 100.
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());
            } // algorytm danego roku dla 2-4 osobowych
            else if (iloscOsobWRodzinie > 1 && iloscOsobWRodzinie < 5) {

                // Households of 2 to 4 persons use the PON_2 code and 5 or more use PON_5. A count
                // below 1 matches no branch, so the allowance and the household contribution stay
                // 0.
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac));
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());

            } // algorytm danego roku dla 5 i wiecej osobowych
            else if (iloscOsobWRodzinie > 4) {

                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac));
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());

            }


        } // Algorytm wcześniejszy. Przy porównywaniach wartości dochodu jest używany dochód zależny od tego czy przełącznik jest włączony (0 - wyłączony , 1 - włączony).
        else {
            // algorytm wcześniejszy dla 1 osoby
            if (iloscOsobWRodzinie == 1) {

                // Same formula and the same three person-count bands as the V2 branch, with the V1
                // codes.
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac));
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());
            } // algorytm wcześniejszy dla 2-4 osoby
            else if (iloscOsobWRodzinie > 1 && iloscOsobWRodzinie < 5) {

                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac));
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());

            } // algorytm wcześniejszy dla 5 i wiecej osob
            else if (iloscOsobWRodzinie > 4) {

                wyliczonyDodatekMieszkaniowy = NumberUtils.round(caloscWydatkow - NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac));
                wydatkiPokrywanePrzezGospodarstwoDomowe = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) * dochodRodzinyZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());

            }

        }

        // Traces the base amount before any of the later rules change it.
        log.debug("Dodatek ust. 7: " + wyliczonyDodatekMieszkaniowy);
        //	Warunek ust. 3

        if (iloscOsobWRodzinie == 1) {
            // Income above the ceiling refuses with category 2, but the calculation continues. The
            // income-excess step below may set eligibility back to true, while the category and
            // czyPrzekroczenieDochodu stay as set here.
            if (dochodNaJednegoCzlonkaRodziny > NumberUtils.round4(pulap3 * najnizszaEmerytura)) {
                czyPrzysluguje = false;
               // The message shows the ceiling percentage and, through the date-keyed map, the
               // wording for the base amount in force on the application date.
               String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                                + NumberUtils.formatPercentage(pulap3) + "% kwoty " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                // Each refusal appends to getPowodyOdmowy() but overwrites the category and its
                // text. When several checks fail, the list holds every reason and the category is
                // that of the last failing check.
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        } else if (iloscOsobWRodzinie > 1) {
            if (dochodNaJednegoCzlonkaRodziny > NumberUtils.round4(pulap1 * najnizszaEmerytura)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                +  NumberUtils.formatPercentage(pulap1) + "% kwoty " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        }
        // Captured here so that the reported pre-limit amount excludes the override, the
        // income-excess reduction and the percentage limit.
        dodatekMieszkaniowyNieOgarniczonyLimitem = wyliczonyDodatekMieszkaniowy;
        //	Warunek ust. 9
        if (powierzchniaNormatywna >= powierzchniaUzytkowa) {
            // When the dwelling is no larger than the normative area, the allowance becomes
            // expenses plus top-ups minus the household contribution, with no final rounding; for
            // example 720 + 30 − 300 = 450. This step does not depend on whether a percentage
            // branch ran, so a person count below 1 leaves the full expenses plus top-ups here.
            wyliczonyDodatekMieszkaniowy = NumberUtils.round(wydatkiNaLokalNieObliczone + wydatkiZaliczaneDoRyczaltuZaOpal) - wydatkiPokrywanePrzezGospodarstwoDomowe;
        }

        log.debug("Dodatek ust. 9:" + wyliczonyDodatekMieszkaniowy);

        //	Warunek ust. 8

        if ((dochodNaJednegoCzlonkaRodziny > NumberUtils.round4(pulap3 * najnizszaEmerytura)
                && dochodNaJednegoCzlonkaRodziny - NumberUtils.round4(pulap3 * najnizszaEmerytura) <= wyliczonyDodatekMieszkaniowy
                && iloscOsobWRodzinie == 1)
                ||
                (dochodNaJednegoCzlonkaRodziny > NumberUtils.round4(pulap1 * najnizszaEmerytura)
                        && dochodNaJednegoCzlonkaRodziny - NumberUtils.round4(pulap1 * najnizszaEmerytura) <= wyliczonyDodatekMieszkaniowy
                        && iloscOsobWRodzinie > 1)
                ) {

            // Applies when income exceeds the ceiling by no more than the current allowance: the
            // excess is subtracted and eligibility is restored. Example: ceiling 1750, per-person
            // income 1800 and allowance 270 give an excess of 50 ≤ 270, so the allowance drops to
            // 220. Income at or below the ceiling, or an excess larger than the allowance, leaves
            // both unchanged.
            if (iloscOsobWRodzinie == 1) {
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(wyliczonyDodatekMieszkaniowy - NumberUtils.round(dochodNaJednegoCzlonkaRodziny - NumberUtils.round(pulap3 * najnizszaEmerytura)));
                czyPrzysluguje = true;
            } else if (iloscOsobWRodzinie > 1) {
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(wyliczonyDodatekMieszkaniowy - NumberUtils.round(dochodNaJednegoCzlonkaRodziny - NumberUtils.round(pulap1 * najnizszaEmerytura)));
                czyPrzysluguje = true;
            }
        }
        // Traces the amount after the override and the income-excess reduction, before the
        // percentage limit.
        log.debug("Dodatek ust. 8:" + wyliczonyDodatekMieszkaniowy);
        //Warunek ust. 5

        /** Sprawdzenie na którym parametrze pracować **/
        if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc).equals(1.0D)) {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (powierzchniaUzytkowa <= powierzchniaNormatywna) {
                // Only a switch value equal to 1.0 under Double.equals takes this branch. It caps
                // against the application's raw expenses (wn.getWydatki()), not the computed ones.
                // Example: Limit 0.7, expenses 800 and top-ups 30 cap the allowance at 0.7 × 830 =
                // 581; a lower allowance is left as it is.
                if (wyliczonyDodatekMieszkaniowy > NumberUtils.round4(Limit * (wn.getWydatki() + wydatkiZaliczaneDoRyczaltuZaOpal))) {
                    //wydatki z wniosku brane sa bez wspolczynnikow
                    wyliczonyDodatekMieszkaniowy = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() + wydatkiZaliczaneDoRyczaltuZaOpal));
                }
            } else if (wyliczonyDodatekMieszkaniowy > NumberUtils.round4(Limit * (wn.getWydatki()
                    * (getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia())
                    + wydatkiZaliczaneDoRyczaltuZaOpal))) {
                // A larger dwelling scales the raw expenses by normative over usable area before
                // the cap. Expenses 800, normative 45, usable 60, top-ups 30 and Limit 0.7 give
                // 0.7 × (600 + 30) = 441. getPowNormatywna is called again here and re-reads its
                // parameters.
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() *
                        getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia() + wydatkiZaliczaneDoRyczaltuZaOpal));
            }
        } else {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (powierzchniaUzytkowa <= powierzchniaNormatywna) {
                // Any other switch value caps against the percentage-applied expenses plus top-ups
                // when the dwelling is within the normative area, and against the scaled Wnlok
                // plus top-ups otherwise.
                if (wyliczonyDodatekMieszkaniowy > NumberUtils.round4(Limit * (wydatkiNaLokalNieObliczone + wydatkiZaliczaneDoRyczaltuZaOpal))) {
                    wyliczonyDodatekMieszkaniowy = NumberUtils.round(Limit * NumberUtils.round(wydatkiNaLokalNieObliczone+ wydatkiZaliczaneDoRyczaltuZaOpal));
                }
            } else if (wyliczonyDodatekMieszkaniowy > NumberUtils.round4(Limit * (Wnlok + wydatkiZaliczaneDoRyczaltuZaOpal))) {
                wyliczonyDodatekMieszkaniowy = NumberUtils.round(Limit * NumberUtils.round(Wnlok + wydatkiZaliczaneDoRyczaltuZaOpal));
            }
        }

        // Recorded after the percentage limit and before the minimum and title checks. The final
        // zeroing does not touch it.
        wyl.setKwotaLimitu70(wyliczonyDodatekMieszkaniowy);

        log.debug("Dodatek ust. 10:" + wyliczonyDodatekMieszkaniowy);

        //warunek ust 4

        if (wyliczonyDodatekMieszkaniowy < NumberUtils.round4(minimalnyProcentEmerytury * najnizszaEmerytura)) {
            // Example: MIN 0.02 and a pension of 1000 give a threshold of 20. An allowance of 15
            // is refused with category 4, and one of 0 or below with category 1. The income-excess
            // step runs earlier, so it cannot undo this refusal.
            czyPrzysluguje = false;
            if (wyliczonyDodatekMieszkaniowy <= 00.0D) {
                wyl.setKategoriaOdmowy(1);
                wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
                wyl.getPowodyOdmowy().add("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
            } else {
                wyl.setKategoriaOdmowy(4);
                wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(minimalnyProcentEmerytury) + "% " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
                wyl.getPowodyOdmowy().add("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(minimalnyProcentEmerytury) + "% " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
            }
        }
        //warunki ustawy par. 3 'sprawdzanie powierzchni normatywnej

        if (powierzchniaPokoiIKuchni > 0 && powierzchniaPokoiIKuchni <= NumberUtils.round4(powierzchniaUzytkowa * (parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D))) {
            // When the rooms-and-kitchen area is positive and no more than PROC_POW_UZYTK percent
            // of the usable area, the PROC_POW_NORM_2 tolerance applies; otherwise PROC_POW_NORM_1
            // does. Example: normative 45 and a stored 30 give a limit of 45 × 1.3 = 58.5, so a
            // usable 60 is refused with category 3. A rooms-and-kitchen area of 0 takes the NORM_1
            // path.
            if (powierzchniaUzytkowa > NumberUtils.round4(powierzchniaNormatywna * ((parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue() + 100.0D) / 100.0D))) {
                czyPrzysluguje = false;
                String trescOdmowy = "Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż "
                + NumberUtils.formatPercentage(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D)
                + "%, biorąc pod uwagę powierzchnie pokoi i kuchni";
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczonyMetraz(true);
                // The stored tolerance percentage is reported as read, while the message shows it
                // through formatPercentage of the fraction.
                wyl.setPrzekroczonyMetrazUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue());
                wyl.setKategoriaOdmowy(3);//kategoria dla powierzchni
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
            }
        } else if (powierzchniaUzytkowa > NumberUtils.round4(powierzchniaNormatywna * ((parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() + 100.0D) / 100.0D))) {
            // The NORM_1 path refuses with the same flags and category 3; its message omits the
            // rooms-and-kitchen remark.
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + NumberUtils.formatPercentage(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) + "%");
            wyl.setCzyPrzekroczonyMetraz(true);
            wyl.setPrzekroczonyMetrazUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue());
            wyl.setKategoriaOdmowy(3);//kategoria dla powierzchni
            wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + NumberUtils.formatPercentage(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) + "%");
        }
        // Unrounded product reported as the minimum payable amount; the check above compared
        // against round4 of the same product.
        minimalnyWyplacanyDodatek = najnizszaEmerytura * minimalnyProcentEmerytury;

        // The split is taken from the allowance after every limit, even when a refusal will zero
        // these amounts below. Example: share 0.2 and allowance 220 give a flat rate of 44 and a
        // manager part of 176.
        wyliczonyRyczalt = NumberUtils.round(udzialProcentowyWydatkowNaOpalDoCalosciWydatkow * wyliczonyDodatekMieszkaniowy);
        wysokoscDodatkuDlaZarzadcy = NumberUtils.round(wyliczonyDodatekMieszkaniowy - wyliczonyRyczalt);
        wyliczonyDodatekMieszkaniowy = NumberUtils.round(wyliczonyDodatekMieszkaniowy);

        // A missing legal title refuses with category 99. As the last check, it overrides any
        // category set earlier.
        TytulPrawny tytulPrawny = wn.getTytulPrawny();
        if(tytulPrawny == null) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Brak tytułu prawnego dla lokalu.");
            wyl.setKategoriaOdmowy(99);
            wyl.setKategoriaOdmowyTresc("Brak tytułu prawnego dla lokalu.");

        }

        // Every figure is stored, intermediate ones included, so the result shows how the amount
        // was reached even when refused.
        wyl.setCaloscWydatkow(NumberUtils.round(caloscWydatkow));
        wyl.setDochKwalDoPrzyznDodatku(Dkwal);
        wyl.setDodatekDlaZarz(wysokoscDodatkuDlaZarzadcy);
        wyl.setDodatekPrzyznany(wyliczonyDodatekMieszkaniowy);
        wyl.setDodatekPrzyznanyPrzedLimitowaniem(dodatekMieszkaniowyNieOgarniczonyLimitem);
        wyl.setPowNorm(powierzchniaNormatywna);
        wyl.setRyczaltZaOpal(wyliczonyRyczalt);
        wyl.setSredniDochOsobyZaMies(dochodNaJednegoCzlonkaRodziny);
        wyl.setSredniDochRodzZaMies(dochodRodzinyZaMiesiac);
        wyl.setUdzialProcWyd(udzialProcentowyWydatkowNaOpalDoCalosciWydatkow);
        wyl.setWydBrakCenOgrz(wydatkiNaCentralneOgrzewanie);
        wyl.setWydBrakCiepWody(wydatkiNaCieplaWode);
        wyl.setWydBrakGazPrzew(wydatkiNaGazPrzewodowy);
        wyl.setWydPokrPrzezGosp(wydatkiPokrywanePrzezGospodarstwoDomowe);
        wyl.setWydatkiNaLokal(wydatkiNaLokalObliczone);
        wyl.setWydatkiNaOpal(wydatkiZaliczaneDoRyczaltuZaOpal);
        wyl.setWydatkiNaPowNorm(wydatkiNaPowierzchnieNormatywna);
        wyl.setCzyPrzysluguje(czyPrzysluguje);
        wyl.setMinimalnyDodatekDoWyplaty(minimalnyWyplacanyDodatek);

        // A refusal zeroes only the three payable amounts and keeps the limit and pre-limit
        // amounts and the reasons. An eligible result discards the reasons, including an
        // income-ceiling reason that the income-excess step overrode.
        if (!czyPrzysluguje) {
            wyl.setDodatekDlaZarz(new Double(00.0));
            wyl.setDodatekPrzyznany(new Double(00.0));
            wyl.setRyczaltZaOpal(new Double(00.0));
        } else {
            wyl.getPowodyOdmowy().clear();
        }

        return wyl;
    }

    /**
     * Runs the same steps as wylicz, but the ceilings, percentages, Limit, Min, lowest pension and
     * area tolerances come from the supplied Parametry; its percentage values are divided by 100
     * here. The flat-rate switch, its method, the exception parameter and the area norms inside
     * getPowNormatywna are still read from ParametrDAO by the application date. Unlike wylicz,
     * total expenses start from the unmultiplied expenses.
     */
    @Override
    public Wyliczenie wyliczStare(Wniosek wn, Parametry p) {
        Wyliczenie wyl = new Wyliczenie();
        // A stored 125 becomes 1.25; the same applies to the other two ceilings.
        double pulap1 = p.getPulap1() / 100;
        double pulap2 = p.getPulap2() / 100;
        double pulap3 = p.getPulap3() / 100;

        //Zmienne zwazane z systemowym parametrem bezwzglednego wyplacania dodatku
        boolean czyPrzysluguje = true;

        // Proc goes to wyliczWydatkiNaLokal, whose list supplies the expense figures used below.
        double Proc = p.getProcWydDoPodstObliczen() / 100;
        int i = wn.getIloscOsob();
        // In the computed-income branch this is the monthly household income. In the other branch
        // it holds the raw figure, which is divided by 3 only in the averages.
        double dochodGospodarstwa = 0;
        double sredniDochOsobyZaMies = 0;
        double sredniDochRodzZaMies = 0;
        LocalDate dataDnia = LocalDates.from(wn.getDataDnia());
        if (dataDnia.isAfter(LocalDate.of(2021, 6, 30)) && wn.getObliczonyDochod() != null) {
            dochodGospodarstwa = wn.getObliczonyDochod().getDochodGospodarstwa().doubleValue();
            sredniDochOsobyZaMies = wn.getObliczonyDochod().getDochodNaOsobe().doubleValue();
            sredniDochRodzZaMies = wn.getObliczonyDochod().getDochodGospodarstwa().doubleValue();
        } else {
            dochodGospodarstwa = wn.getDochod();
            // Example: 3600 for 2 persons gives 1200 for the household per month and 600 per
            // person.
            sredniDochOsobyZaMies = NumberUtils.round(NumberUtils.round(dochodGospodarstwa / 3) / i);
            sredniDochRodzZaMies = NumberUtils.round(dochodGospodarstwa / 3);
        }
        // N is the lowest pension from Parametry; every ceiling and the minimum amount are
        // fractions of it.
        double N = p.getNajnizszaEmerytura();
        double Pu = wn.getPowierzchnia();
        double Pk = wn.getPowPokoiKuchni();
        double Wl = NumberUtils.round(wn.getWydatki() * Proc);
        double Wlok = wn.getWydatki();
        boolean Iw = wn.getBrakCenCieplaWoda();
        boolean Ic = wn.getBrakCenOgrzewanie();
        boolean Ig = wn.getBrakGazPrzewodowy();
        double C = wn.getCenaKWH();
        double Limit = p.getLimitProc() / 100;
        double Min = p.getMinProc() / 100;
        double Pn = 0;
        double Dod = 0;
        double DodPrzed = 0;
        double Wnlok = 0;
        double Wn = 0;
        double Ww = 0;
        double Wc = 0;
        double Wg = 0;
        double Wo = 0;
        double R = 0;
        double PR = 0;
        double Z = 0;
        double Wgd = 0;
        double Dkwal = 0;
        double MinProc = 0;
        double Cw = 0;

        //Wyliczenie parametru pomniejszenia normatywnej powierzchni
        double wspolczynnikDoWyliczaniaWydatkowNaNormatywna = getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia();

        //Wyliczenie wartości z listy do wartości globalnych.
        List<Double> wydatkiNaLokalList = wyliczWydatkiNaLokal(wn, Proc);
        // Wlok takes index 0, the unmultiplied computed expenses, and Wl takes index 1, the
        // percentage-applied ones.
        Wlok = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiObliczone.wartosc);
        Wl = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiNieObliczone.wartosc);

        //warunek ust 1 i 2
        wyl.setCzyPrzekroczenieDochodu(false);
        wyl.setCzyPrzekroczonyMetraz(false);
        //OBLICZANIE DOCHODU KWALIFIKUJACEGO DO PRZYZNANIA DODATKU
        if (i == 1) {//wzór dla gospodarstwa 1-osobowego
            // Same qualifying-income rule as wylicz, with N from Parametry.
            Dkwal = NumberUtils.round(pulap3 * N);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
        } else if (i > 1) {//wzór dla gospodarstwa wielondiwdualnego
            Dkwal = NumberUtils.round(pulap1 * N);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
        }

        //Wyliczenie powierzchni normatywnej
        Pn = getPowNormatywna(i, wn);

        //jezeli jest brak ciepla wode nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (Iw == true) {
            Ww = NumberUtils.round((20.00D * C) * i);
        }
        //jezeli jest brak cewntalnego ogrzewania nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (Ic == true) {
            if (Pn >= Pu) {
                Wc = NumberUtils.round((5.00D * C) * Pu);
            } else {
                Wc = NumberUtils.round((5.00D * C) * Pn);
            }
        }
        //jezeli jest brak gazu przewodowego nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (Ig == true) {
            Wg = NumberUtils.round((10.0D * C) + ((i - 1) * 2 * C));
        }

        // The top-ups are summed in two rounded steps, as in wylicz; the Mat variants round the
        // sum once.
        Wo = NumberUtils.round(NumberUtils.round(Ww + Wc) + Wg);
        // Wn scales the percentage-applied expenses and is only reported. Wnlok scales the
        // unmultiplied expenses and drives the total and the limit for larger dwellings.
        Wn = NumberUtils.round(NumberUtils.round((Wl * wspolczynnikDoWyliczaniaWydatkowNaNormatywna)));
        Wnlok = NumberUtils.round(NumberUtils.round((Wlok * wspolczynnikDoWyliczaniaWydatkowNaNormatywna)));

        List<Double> parametry = new ArrayList<>();
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), wn.getDataDnia()).getWartosc().doubleValue());
        // Here the normative slot gets Wnlok and the actual slot the unmultiplied Wlok.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc, Wnlok);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc, Wlok);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc, Wo);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia()).getWartosc().doubleValue());
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaNormatywna.wartosc, Pn);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaUzytkowa.wartosc, Pu);
        PR = wyliczProcentWydatkowNaOpalDoCalosciWydatkow(parametry, wn);

        //CALOSC WYDATKOW TO WYDATKI DLA OPALU LUB CZYNSZ ZALEZNIE OD TEGO CZY POWIERZCHNIA NORMATYWNA WIEKSZA JEST OD UZYTKOWEJ
        if (Pn >= Pu) {
            // Example: unmultiplied expenses 1000, normative 45 and usable 60 give Wnlok = 750,
            // and top-ups of 30 make the total 780. With a normative area of 60 or more, the total
            // is 1000 + 30 = 1030.
            Cw = NumberUtils.round(Wlok + Wo);
        } else {
            Cw = NumberUtils.round(Wnlok + Wo);
        }
        log.debug("Calosc wydatkow " + Cw);
        //Ustawa - Wylacznie kryterium dochodowe - zmienne pomocnicze dla kwalifikacji do wyplacenia
        boolean parametr1 = true;
        boolean parametr2 = true;
        // Same exception rule as in wylicz, comparing against fractions of N.
        if (parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
            if (!(sredniDochOsobyZaMies <= NumberUtils.round4(pulap3 * N))) {
                parametr1 = false;
            }
            if (!(sredniDochOsobyZaMies <= NumberUtils.round4(pulap1 * N))) {
                parametr2 = false;
            }
        }
        
        // warunki wyliczenia dodatku dla osoby samotnie gospody darującej i wieloosobowego
        if (
                (sredniDochOsobyZaMies >= NumberUtils.round4(pulap2 * N) && parametr1 && i == 1)
                        || (sredniDochOsobyZaMies >= N && parametr2 && i > 1)
        ) {
            // algorytm danego roku dla 1 osoby
            if (i == 1) {
                // Percentages come from Parametry as whole numbers. A stored 20 gives 0.2, so
                // household income 2000 and a total of 780 leave 780 − 400 = 380.
                Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * sredniDochRodzZaMies));
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * sredniDochRodzZaMies);
                wyl.setUzytyProcent(p.getProcWydDoPon1osV2());
            } // algorytm danego roku dla 2-4 osobowych 
            else if (i > 1 && i < 5) {
                Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * sredniDochRodzZaMies));
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * sredniDochRodzZaMies);
                wyl.setUzytyProcent(p.getProcWydDoPon2osV2());
            } // algorytm danego roku dla 5 i wiecej osobowych
            else if (i > 4) {
                Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * sredniDochRodzZaMies));
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * sredniDochRodzZaMies);
                wyl.setUzytyProcent(p.getProcWydDoPon5osV2());
            }
        } // Algorytm wcześniejszy
        else if (i == 1) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV1() / 100) * sredniDochRodzZaMies));
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV1() / 100) * sredniDochRodzZaMies);
            wyl.setUzytyProcent(p.getProcWydDoPon1osV1());
        } else if (i > 1 && i < 5) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * sredniDochRodzZaMies));
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * sredniDochRodzZaMies);
            wyl.setUzytyProcent(p.getProcWydDoPon2osV1());
        } else if (i > 4) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV1() / 100) * sredniDochRodzZaMies));
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV1() / 100) * sredniDochRodzZaMies);
            wyl.setUzytyProcent(p.getProcWydDoPon5osV1());
        }

        log.debug("Dodatek1 :" + Dod);

        //	Warunek ust. 3
        if (i == 1) {
            // Same income-ceiling refusal as in wylicz; dataDnia, the application date, chooses
            // the wording from the map.
            if (sredniDochOsobyZaMies > NumberUtils.round4(pulap3 * N)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                + NumberUtils.formatPercentage(pulap3) + "% kwoty " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        } else if (i > 1) {
            if (sredniDochOsobyZaMies > NumberUtils.round4(pulap1 * N)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                + NumberUtils.formatPercentage(pulap1) + "% kwoty " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        }

        DodPrzed = Dod;
        //	Warunek ust. 9
        if (Pn >= Pu) {
            // The override uses the unmultiplied expenses, consistent with the total above.
            Dod = NumberUtils.round(Wlok + Wo) - Wgd;
        }

        log.debug("Dodatek ust. 9:" + Dod);

        //Warunek ust. 8        
        if (
                (sredniDochOsobyZaMies > NumberUtils.round4(pulap3 * N)
                        && (sredniDochOsobyZaMies - NumberUtils.round4(pulap3 * N)) <= Dod
                        && i == 1)
                        || (sredniDochOsobyZaMies > NumberUtils.round4(pulap1 * N)
                        && (sredniDochOsobyZaMies - NumberUtils.round4(pulap1 * N)) <= Dod
                        && i > 1)
        ) {
            if (i == 1) {
                // Same reduction as in wylicz; the excess is measured from round(pulap3 × N).
                Dod = NumberUtils.round(Dod - NumberUtils.round(sredniDochOsobyZaMies - NumberUtils.round(pulap3 * N)));
                czyPrzysluguje = true;
            } else if (i > 1) {
                Dod = NumberUtils.round(Dod - NumberUtils.round(sredniDochOsobyZaMies - NumberUtils.round(pulap1 * N)));
                czyPrzysluguje = true;
            }
        }
        log.debug("Dodatek ust. 8:" + Dod);

        //Warunek ust. 5

        /** Sprawdzenie na którym parametrze pracować **/
        if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc).equals(1.0D)) {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (Pu <= Pn) {
                if (Dod > NumberUtils.round4(Limit * (wn.getWydatki() + Wo))) {
                    //wydatki z wniosku brane sa bez wspolczynnikow
                    Dod = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() + Wo));
                }
            } else if (Dod > NumberUtils.round4(Limit * (wn.getWydatki()
                    * (getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia())
                    + Wo))) {
                Dod = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() *
                        getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia() + Wo));
            }
        } else {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (Pu <= Pn) {
                // Without the switch, the cap is taken against unmultiplied expenses plus top-ups;
                // Limit 0.7 with 1000 + 30 caps the allowance at 721.
                if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
                    Dod = NumberUtils.round(Limit * NumberUtils.round(Wlok + Wo));
                }
            } else if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
                Dod = NumberUtils.round(Limit * NumberUtils.round(Wnlok + Wo));
            }
        }

        wyl.setKwotaLimitu70(Dod);

        log.debug("Dodatek ust. 10:" + Dod);
        //warunek ust 4
        if (Dod < NumberUtils.round4(Min * N)) {
            // Same minimum rule as in wylicz, with Min and N from Parametry.
            czyPrzysluguje = false;
            if (Dod <= 00.0D) {
                wyl.setKategoriaOdmowy(1);
                wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
                wyl.getPowodyOdmowy().add("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
            } else {
                wyl.setKategoriaOdmowy(4);
                wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(Min) + "% " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
                wyl.getPowodyOdmowy().add("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(Min) + "% " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
            }
        }
        //warunki ustawy par. 3 'sprawdzanie powierzchni normatywnej            
        if (Pk > 0 && Pk <= NumberUtils.round4(Pu * (p.getProcPowUzytk() / 100))) {
            // Tolerances come from Parametry as stored numbers; a stored 30 gives a factor of (30
            // + 100) / 100 = 1.3. In this variant an area refusal adds the reason and flags but
            // does not set the category, so the category stays as the last earlier check left it.
            if (Pu > NumberUtils.round4(Pn * ((p.getProcPowNorm2() + 100) / 100))) {
                czyPrzysluguje = false;
                // The message prints the stored percentage truncated by intValue().
                wyl.getPowodyOdmowy().add("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm2().intValue() + "%, biorąc pod uwagę powierzchnie pokoi i kuchni");
                wyl.setCzyPrzekroczonyMetraz(true);
                wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm2());
            }
        } else if (Pu > NumberUtils.round4(Pn * ((p.getProcPowNorm1() + 100) / 100))) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm1().intValue() + "%");
            wyl.setCzyPrzekroczonyMetraz(true);
            wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm1());
        }
        // Unrounded product reported as the minimum payable amount.
        MinProc = N * Min;
        // The flat rate R and manager part Z split the final Dod by the share PR, as in wylicz.
        R = NumberUtils.round(PR * Dod);
        Z = NumberUtils.round(Dod - R);
        Dod = NumberUtils.round(Dod);

        TytulPrawny tytulPrawny = wn.getTytulPrawny();
        if(tytulPrawny == null) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Brak tytułu prawnego dla lokalu.");
            wyl.setKategoriaOdmowy(99);
            wyl.setKategoriaOdmowyTresc("Brak tytułu prawnego dla lokalu.");

        }

        wyl.setCaloscWydatkow(NumberUtils.round(Cw));
        wyl.setDochKwalDoPrzyznDodatku(Dkwal);
        wyl.setDodatekDlaZarz(Z);
        wyl.setDodatekPrzyznany(Dod);
        wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
        wyl.setPowNorm(Pn);
        wyl.setRyczaltZaOpal(R);
        wyl.setSredniDochOsobyZaMies(sredniDochOsobyZaMies);
        wyl.setSredniDochRodzZaMies(sredniDochRodzZaMies);
        wyl.setUdzialProcWyd(PR);
        wyl.setWydBrakCenOgrz(Wc);
        wyl.setWydBrakCiepWody(Ww);
        wyl.setWydBrakGazPrzew(Wg);
        wyl.setWydPokrPrzezGosp(Wgd);
        wyl.setWydatkiNaLokal(Wl);
        wyl.setWydatkiNaOpal(Wo);
        wyl.setWydatkiNaPowNorm(Wn);
        wyl.setCzyPrzysluguje(czyPrzysluguje);
        wyl.setMinimalnyDodatekDoWyplaty(MinProc);
        // Same zeroing and reason-clearing rule as wylicz.
        if (!czyPrzysluguje) {
            wyl.setDodatekDlaZarz(new Double(00.0));
            wyl.setDodatekPrzyznany(new Double(00.0));
            wyl.setRyczaltZaOpal(new Double(00.0));
        } else {
            wyl.getPowodyOdmowy().clear();
        }

        return wyl;
    }

    /**
     * Uses the same data sources as wylicz with different arithmetic. Normative-area expenses come
     * from a per-square-metre rate that is rounded before it is multiplied by the normative area,
     * and the top-ups are summed with a single rounding. The base formula rounds the percentage
     * but not its product with income, and the income-excess step subtracts the unrounded excess.
     * Total expenses start from the unmultiplied expenses, as in wyliczStare.
     */
    @Override
    public Wyliczenie wyliczMat(Wniosek wn) {
        Wyliczenie wyl = new Wyliczenie();
        /**
         *  Pobranie parametrów z bazy danych na podstawie daty wniosku.
         */
        LocalDate naDzien = LocalDates.from(wn.getDataDnia());
        wyl.setZasadyObliczenMat(parametrService.zasadyObliczenMatematycznych(naDzien));
        wyl.setSposobWyliczaniaWspolProc(parametrService.sposobWyliczaniaDodatku(naDzien));
        double pulap1 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        double pulap2 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        double pulap3 = parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;


        /**
         * Zmienne zwazane z systemowym parametrem bezwzglednego wyplacania dodatku
         */
        boolean czyPrzysluguje = true;
        /**
         * Procent wydatkow do obliczen
         */
        double procentPodstawyWydatkow = parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;

        /**
         * liczba osób wylicza się po wpisaniu członków gospodarstwa z tabeli
         * danych osobowych
         */
        int liczbaOsobWGospDomowym = wn.getIloscOsob();

        /**
         * sredni miesieczny dochod na jednego czlonka gospodarstwa domowego
         * liczony ze wzoru: (dochod z zaswiadczen)/3/liczba osob w rodzinie
         */
        double sredniMiesiecznyDochodNaJednegoCzlonkaGosp = 0;

        /**
         * Sredni miesieczny dochód gospodarstwa
         */
        double dochodGospZaMiesiac = 0;

        // Same cut-off and income sources as in wylicz.
        LocalDate dataDnia = LocalDates.from(wn.getDataDnia());
        if (dataDnia.isAfter(LocalDate.of(2021, 6, 30)) && wn.getObliczonyDochod() != null) {
            sredniMiesiecznyDochodNaJednegoCzlonkaGosp = wn.getObliczonyDochod().getDochodNaOsobe().doubleValue();
            dochodGospZaMiesiac = wn.getObliczonyDochod().getDochodGospodarstwa().doubleValue();
        } else {
            sredniMiesiecznyDochodNaJednegoCzlonkaGosp = NumberUtils.round(
                    NumberUtils.round(wn.getDochod().doubleValue() / 3) /
                            liczbaOsobWGospDomowym);
            dochodGospZaMiesiac = NumberUtils.round(wn.getDochod().doubleValue() / 3);
        }

        /**
         * Najniższa emerytura która jest bazą do wyliczania dochodu
         * kwalifikującego do dodatku
         */
        double najnizszaEmerytura = parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), wn.getDataDnia()).getWartosc().doubleValue();

        /**
         * Powierzchnia użytkowa lokalu
         */
        double powierzchniaUzytkowaLokalu = wn.getPowierzchnia();

        /**
         * Powierzchnia pokoji i kuchni
         */
        double powierzchniaPokoiIKuchni = wn.getPowPokoiKuchni();

        /**
         * Wydatki na lokal (uprzednio pomnożone przez procent podstawy
         * wydatków na mieszkanie i utrzymanie domu)
         */
        double wydatkiNaLokalPoPrzemnozeniuPrzezProcentPodstawyWydatkow = NumberUtils.round(wn.getWydatki() * procentPodstawyWydatkow);

        /**
         * Wydatki na lokal przez wszystko wyciągnięte z wniosku
         */
        double wydatkiNaLokalZWniosku = wn.getWydatki();

        /**
         * przelaczniki czy wykonywac obliczenia przy brakach w zasobach;
         */
        boolean brakCenCieplejWody = wn.getBrakCenCieplaWoda();
        boolean brakCentralnegoOgrzewania = wn.getBrakCenOgrzewanie();
        boolean brakGazuPrzewodowego = wn.getBrakGazPrzewodowy();

        /**
         * Cena jednej KWH z wniosku
         */
        double cenaKwh = wn.getCenaKWH();

        /**
         * Limit i minimalny procent dodatku
         */
        double procentowyLimitDodatku = parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;
        // Minimum-amount rate as a fraction of the lowest-pension parameter.
        double minimalnyDodatek = parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100;

        /**
         * Zmienne do implementacji
         */
        double powierzchniaNormatywna = 0;
        // The allowance being built, which each later rule reads and may replace.
        double wyliczonyDodatekMsk = 0;
        // Snapshot taken after the income-ceiling check and reported as the pre-limit amount.
        double wyliczonyDodatekPrzedLimitowaniemProcentowym = 0;
        double wydatkiNaNornatywna = 0;//zmienna do przechowania wydatków na lokal normatywny
        double Wnlok = 0;//zmienna do przechowania wydatków na lokal normatywny tylko czynsz
        double Ww = 0;//Wydatki na ciepłą wodę
        double Wc = 0; //Wydatki na centralne ogrzewanie
        double Wg = 0;//Wydatki na gaz przewodowy
        double Wo = 0;
        double R = 0;
        double PR = 0;
        double Z = 0;
        double Wgd = 0;
        double Dkwal = 0;
        double Cw = 0; //Całość wydatków
        double MinProc = 0;

        //Wyliczenie wartości z listy do wartości globalnych.
        List<Double> wydatkiNaLokalList = wyliczWydatkiNaLokal(wn, procentPodstawyWydatkow);
        // wydatkiNaLokalZWniosku holds index 0, the unmultiplied computed expenses, and the
        // percentage-applied figure comes from index 1.
        wydatkiNaLokalZWniosku = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiObliczone.wartosc);
        wydatkiNaLokalPoPrzemnozeniuPrzezProcentPodstawyWydatkow = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiNieObliczone.wartosc);
        wyl.setCzyPrzekroczonyMetraz(false);
        wyl.setCzyPrzekroczenieDochodu(false);

        //OBLICZANIE DOCHODU KWALIFIKUJACEGO DO PRZYZNANIA DODATKU

        if (liczbaOsobWGospDomowym == 1) {
            //wzór dla gospodarstwa 1-osobowego
            Dkwal = NumberUtils.round(pulap3 * najnizszaEmerytura);

            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
        } else if (liczbaOsobWGospDomowym > 1) {
            //wzór dla gospodarstwa wielondiwdualnego
            Dkwal = NumberUtils.round(pulap1 * najnizszaEmerytura);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
        }

        //Wyliczenie powierzchni normatywnej przy wykorzystaniu funkcji getPowNormatywna.
        powierzchniaNormatywna = getPowNormatywna(liczbaOsobWGospDomowym, wn);

        //jezeli jest brak ciepla wode nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (brakCenCieplejWody) {
            Ww = NumberUtils.round((20.00D * cenaKwh) * liczbaOsobWGospDomowym);
        }

        //jezeli jest brak cewntalnego ogrzewania nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (brakCentralnegoOgrzewania) {
            if (powierzchniaNormatywna >= powierzchniaUzytkowaLokalu) {
                Wc = NumberUtils.round((5.00D * cenaKwh) * powierzchniaUzytkowaLokalu);
            } else {
                Wc = NumberUtils.round((5.00D * cenaKwh) * powierzchniaNormatywna);
            }
        }

        //jezeli jest brak gazu przewodowego nalicz doplate zgodnie z zapisami z rozporzadzenia
        if (brakGazuPrzewodowego) {
            Wg = NumberUtils.round((10.0D * cenaKwh) + ((liczbaOsobWGospDomowym - 1) * 2 * cenaKwh));
        }

        //Zsumowanie wydatków na ryczałt
        Wo = NumberUtils.round(Ww + Wc + Wg);

        //Suma wydatkow dla lokalu normatywnego (przed wyliczeniem procentu dla lokalu)
        wydatkiNaNornatywna = NumberUtils.round(wydatkiNaLokalPoPrzemnozeniuPrzezProcentPodstawyWydatkow / powierzchniaUzytkowaLokalu) * powierzchniaNormatywna;

        //Wydatki dla normatywnego lokalu tak wyliczone w celu wykorzystania 
        //w par. 9 jesli powierzchnia uzytkowa jest mniejsza niz normatywna od wydatkow rzeczywistych
        Wnlok = NumberUtils.round(wydatkiNaLokalPoPrzemnozeniuPrzezProcentPodstawyWydatkow / powierzchniaUzytkowaLokalu) * powierzchniaNormatywna;

        //Ustawienie startowych wartości dla udziału procentowego
        List<Double> parametry = new ArrayList<>(7);
        // The capacity of 7 only presizes the backing array. The size is still 0, so the
        // add(index, value) calls must still run in index order 0 to 6.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), wn.getDataDnia()).getWartosc().doubleValue());
        // The normative slot gets the rate-based normative expenses and the actual slot the
        // unmultiplied expenses.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc, wydatkiNaNornatywna);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc, wydatkiNaLokalZWniosku);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc, Wo);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia()).getWartosc().doubleValue());
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaNormatywna.wartosc, powierzchniaNormatywna);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaUzytkowa.wartosc, powierzchniaUzytkowaLokalu);
        PR = wyliczProcentWydatkowNaOpalDoCalosciWydatkow(parametry, wn);

        //CALOSC WYDATKOW TO WYDATKI DLA OPALU LUB CZYNSZ ZALEZNIE OD TEGO CZY POWIERZCHNIA NORMATYWNA WIEKSZA JEST OD UZYTKOWEJ
        if (powierzchniaNormatywna >= powierzchniaUzytkowaLokalu) {
            // Example: percentage-applied expenses 720 over 60 square metres give a rate of 12.
            // With normative 45, Wnlok is 12 × 45 = 540, and top-ups of 30 make the total 570.
            // With a normative area of 60 or more, the total is the unmultiplied expenses plus
            // top-ups.
            Cw = NumberUtils.round(wydatkiNaLokalZWniosku + Wo);
        } else {
            Cw = NumberUtils.round(Wnlok + Wo);
        }
        log.debug("Calosc wydatkow " + Cw);
        //Ustawa - Wylacznie kryterium dochodowe - zmienne pomocnicze dla kwalifikacji do wyplacenia
        boolean parametr1 = true;
        boolean parametr2 = true;
        if (parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
            if (!(sredniMiesiecznyDochodNaJednegoCzlonkaGosp <= NumberUtils.round4(pulap3 * najnizszaEmerytura))) {
                parametr1 = false;
            }
            if (!(sredniMiesiecznyDochodNaJednegoCzlonkaGosp <= NumberUtils.round4(pulap1 * najnizszaEmerytura))) {
                parametr2 = false;
            }
        }

        // warunki wyliczenia dodatku dla osoby samotnie gospody darującej i wieloosobowego
        if (
                (sredniMiesiecznyDochodNaJednegoCzlonkaGosp >= NumberUtils.round4(pulap2 * najnizszaEmerytura) && parametr1 && liczbaOsobWGospDomowym == 1)
                        || (sredniMiesiecznyDochodNaJednegoCzlonkaGosp >= najnizszaEmerytura && parametr2 && liczbaOsobWGospDomowym > 1)
        ) {
            // algorytm danego roku dla 1 osoby
            if (liczbaOsobWGospDomowym == 1) {
                // The percentage is rounded but its product with household income is not, before
                // the subtraction. A total of 570, a stored 15 and income 2000 give 570 − 300 =
                // 270. Wgd, by contrast, rounds the product.
                wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());

            } // algorytm danego roku dla 2-4 osobowych
            else if (liczbaOsobWGospDomowym > 1 && liczbaOsobWGospDomowym < 5) {

                wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());
            } // algorytm danego roku dla 5 i wiecej osobowych
            else if (liczbaOsobWGospDomowym > 4) {

                wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
                wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia()).getWartosc().doubleValue());

            }


        } // Algorytm wcześniejszy
        else if (liczbaOsobWGospDomowym == 1) {
            // Earlier-table branches follow the same formula with the V1 codes; a count below 1
            // matches none.
            wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());
        } else if (liczbaOsobWGospDomowym > 1 && liczbaOsobWGospDomowym < 5) {
            wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());
        } else if (liczbaOsobWGospDomowym > 4) {
            wyliczonyDodatekMsk = NumberUtils.round(Cw - NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            Wgd = NumberUtils.round(NumberUtils.round(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100) * dochodGospZaMiesiac);
            wyl.setUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue());
        }

        log.debug("Dodatek ust. 7: " + wyliczonyDodatekMsk);

        //Warunek ust. 3
        if (liczbaOsobWGospDomowym == 1) {
            // Same income-ceiling refusal with category 2 as in wylicz; it can be reversed by the
            // income-excess step below.
            if (sredniMiesiecznyDochodNaJednegoCzlonkaGosp > NumberUtils.round4(pulap3 * najnizszaEmerytura)) {
                czyPrzysluguje = false;
                String trescOdmowy =  "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                + NumberUtils.formatPercentage(pulap3) + "% kwoty " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        } else if (liczbaOsobWGospDomowym > 1) {
            if (sredniMiesiecznyDochodNaJednegoCzlonkaGosp > NumberUtils.round4(pulap1 * najnizszaEmerytura)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                +  NumberUtils.formatPercentage(pulap1) + "% kwoty " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        }

        wyliczonyDodatekPrzedLimitowaniemProcentowym = wyliczonyDodatekMsk;

        //	Warunek ust. 9
        if (powierzchniaNormatywna >= powierzchniaUzytkowaLokalu) {
            // The override uses the unmultiplied expenses plus top-ups minus the household
            // contribution.
            wyliczonyDodatekMsk = NumberUtils.round(wydatkiNaLokalZWniosku + Wo) - Wgd;
        }
        log.debug("Dodatek ust. 9:" + wyliczonyDodatekMsk);

        //Warunek ust. 8        
        if (
                (sredniMiesiecznyDochodNaJednegoCzlonkaGosp > NumberUtils.round4(pulap3 * najnizszaEmerytura)
                        && (NumberUtils.round4((sredniMiesiecznyDochodNaJednegoCzlonkaGosp - (pulap3 * najnizszaEmerytura))) <= wyliczonyDodatekMsk)
                        && liczbaOsobWGospDomowym == 1)
                        ||
                        (sredniMiesiecznyDochodNaJednegoCzlonkaGosp > NumberUtils.round4(pulap1 * najnizszaEmerytura)
                                && (sredniMiesiecznyDochodNaJednegoCzlonkaGosp - NumberUtils.round4(pulap1 * najnizszaEmerytura)) <= wyliczonyDodatekMsk
                                && liczbaOsobWGospDomowym > 1)
        ) {
            // For one person the excess itself is rounded before the comparison; for several the
            // ceiling is rounded. Both branches then subtract the excess over the unrounded
            // ceiling product. Example: ceiling 1750, income 1800 and allowance 270 give 220.
            if (liczbaOsobWGospDomowym == 1) {
                wyliczonyDodatekMsk = NumberUtils.round(wyliczonyDodatekMsk - (sredniMiesiecznyDochodNaJednegoCzlonkaGosp - (pulap3 * najnizszaEmerytura)));
                czyPrzysluguje = true;
            } else if (liczbaOsobWGospDomowym > 1) {
                wyliczonyDodatekMsk = NumberUtils.round(wyliczonyDodatekMsk - (sredniMiesiecznyDochodNaJednegoCzlonkaGosp - (pulap1 * najnizszaEmerytura)));
                czyPrzysluguje = true;
            }
        }
        log.debug("Dodatek ust. 8:" + wyliczonyDodatekMsk);

        //Warunek ust. 5                                
        /** Sprawdzenie na którym parametrze pracować **/
        if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc).equals(1.0D)) {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (powierzchniaUzytkowaLokalu <= powierzchniaNormatywna) {
                // Same switch-1.0 cap on raw application expenses as in wylicz.
                if (wyliczonyDodatekMsk > NumberUtils.round4(procentowyLimitDodatku * (wn.getWydatki() + Wo))) {
                    //wydatki z wniosku brane sa bez wspolczynnikow
                    wyliczonyDodatekMsk = NumberUtils.round(procentowyLimitDodatku * NumberUtils.round(wn.getWydatki() + Wo));
                }
            } else if (wyliczonyDodatekMsk > NumberUtils.round4(procentowyLimitDodatku * (wn.getWydatki()
                    * (getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia())
                    + Wo))) {
                wyliczonyDodatekMsk = NumberUtils.round(procentowyLimitDodatku * NumberUtils.round(wn.getWydatki() *
                        getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia() + Wo));
            }
        } else {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (powierzchniaUzytkowaLokalu <= powierzchniaNormatywna) {
                // Without the switch, the cap is taken against unmultiplied expenses for a
                // dwelling within the normative area and against the rate-based Wnlok for a larger
                // one.
                if (wyliczonyDodatekMsk > NumberUtils.round4(procentowyLimitDodatku * (wydatkiNaLokalZWniosku + Wo))) {
                    wyliczonyDodatekMsk = NumberUtils.round(procentowyLimitDodatku * NumberUtils.round(wydatkiNaLokalZWniosku + Wo));
                }
            } else if (wyliczonyDodatekMsk > NumberUtils.round4(procentowyLimitDodatku * (Wnlok + Wo))) {
                wyliczonyDodatekMsk = NumberUtils.round(procentowyLimitDodatku * NumberUtils.round(Wnlok + Wo));
            }
        }

        wyl.setKwotaLimitu70(wyliczonyDodatekMsk);

        log.debug("Dodatek ust. 10:" + wyliczonyDodatekMsk);
        //Warunek ust. 4
        if (wyliczonyDodatekMsk < NumberUtils.round4(minimalnyDodatek * najnizszaEmerytura)) {
            // Same minimum rule and categories 1 and 4 as in wylicz.
            czyPrzysluguje = false;
            if (wyliczonyDodatekMsk <= 00.0D) {
                wyl.setKategoriaOdmowy(1);
                wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
                wyl.getPowodyOdmowy().add("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
            } else {
                wyl.setKategoriaOdmowy(4);
                wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(minimalnyDodatek) + "% " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
                wyl.getPowodyOdmowy().add("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(minimalnyDodatek) + "% " + pobierzOdpowiedniaNazwe(naDzien, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
            }
        }

        //warunki ustawy par. 3 'sprawdzanie powierzchni normatywnej'
        if (
                powierzchniaPokoiIKuchni > 0
                        && powierzchniaPokoiIKuchni <= NumberUtils.round4(powierzchniaUzytkowaLokalu * (parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D))
        ) {
            // Same two-tolerance area rule as in wylicz, with the tolerances read from
            // ParametrDAO.
            if (powierzchniaUzytkowaLokalu > NumberUtils.round4(powierzchniaNormatywna * ((parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue() + 100.0D) / 100.0D))) {
                czyPrzysluguje = false;
                String trescOdmowy = "Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż "
                     + NumberUtils.formatPercentage(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D)
                + "%, biorąc pod uwagę powierzchnie pokoi i kuchni";
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczonyMetraz(true);
                wyl.setPrzekroczonyMetrazUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue());
                wyl.setKategoriaOdmowy(3);//kategoria dla powierzchni
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
            }
        } else if (powierzchniaUzytkowaLokalu > NumberUtils.round4(powierzchniaNormatywna * (parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() + 100.0D) / 100.0D)) {
            czyPrzysluguje = false;
            String trescOdmowy = "Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż "
                    + NumberUtils.formatPercentage(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100.0D) + "%";
            wyl.getPowodyOdmowy().add(trescOdmowy);
            wyl.setCzyPrzekroczonyMetraz(true);
            wyl.setPrzekroczonyMetrazUzytyProcent(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue());
            wyl.setKategoriaOdmowy(3);//kategoria dla powierzchni
            wyl.setKategoriaOdmowyTresc(trescOdmowy);
        }

        //Obliczenia związane z ryczałtem
        MinProc = najnizszaEmerytura * minimalnyDodatek;
        // Split of the final allowance into the flat rate R and the manager part Z by the share
        // PR.
        R = NumberUtils.round(PR * wyliczonyDodatekMsk);
        Z = NumberUtils.round(wyliczonyDodatekMsk - R);
        wyliczonyDodatekMsk = NumberUtils.round(wyliczonyDodatekMsk);


        TytulPrawny tytulPrawny = wn.getTytulPrawny();
        if(tytulPrawny == null) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Brak tytułu prawnego dla lokalu.");
            wyl.setKategoriaOdmowy(99);
            wyl.setKategoriaOdmowyTresc("Brak tytułu prawnego dla lokalu.");

        }

        wyl.setCaloscWydatkow(NumberUtils.round(Cw));
        wyl.setDochKwalDoPrzyznDodatku(Dkwal);
        wyl.setDodatekDlaZarz(Z);
        wyl.setDodatekPrzyznany(wyliczonyDodatekMsk);
        wyl.setDodatekPrzyznanyPrzedLimitowaniem(wyliczonyDodatekPrzedLimitowaniemProcentowym);
        wyl.setPowNorm(powierzchniaNormatywna);
        wyl.setRyczaltZaOpal(R);
        wyl.setSredniDochOsobyZaMies(sredniMiesiecznyDochodNaJednegoCzlonkaGosp);
        wyl.setSredniDochRodzZaMies(dochodGospZaMiesiac);
        wyl.setUdzialProcWyd(PR);
        wyl.setWydBrakCenOgrz(Wc);
        wyl.setWydBrakCiepWody(Ww);
        wyl.setWydBrakGazPrzew(Wg);
        wyl.setWydPokrPrzezGosp(Wgd);
        // The reported expense figure is the percentage-applied one.
        wyl.setWydatkiNaLokal(wydatkiNaLokalPoPrzemnozeniuPrzezProcentPodstawyWydatkow);
        wyl.setWydatkiNaOpal(Wo);
        wyl.setWydatkiNaPowNorm(wydatkiNaNornatywna);
        wyl.setCzyPrzysluguje(czyPrzysluguje);
        wyl.setMinimalnyDodatekDoWyplaty(MinProc);

        // Same zeroing and reason-clearing rule as wylicz.
        if (!czyPrzysluguje) {
            wyl.setDodatekDlaZarz(new Double(00.0));
            wyl.setDodatekPrzyznany(new Double(00.0));
            wyl.setRyczaltZaOpal(new Double(00.0));
        } else {
            wyl.getPowodyOdmowy().clear();
        }

        return wyl;
    }

    /**
     * Applies the wyliczMat arithmetic to rates taken from Parametry, in the way wyliczStare does
     * for wylicz. In the raw-income branch, the total is divided by 3 and by the person count in
     * one step before rounding. Wn and Wnlok are both the rounded per-square-metre rate of the
     * percentage-applied expenses times the normative area.
     */
    @Override
    public Wyliczenie wyliczStareMat(Wniosek wn, Parametry p) {
        Wyliczenie wyl = new Wyliczenie();
        double pulap1 = p.getPulap1() / 100;
        double pulap2 = p.getPulap2() / 100;
        double pulap3 = p.getPulap3() / 100;

        //Zmienne zwazane z systemowym parametrem bezwzglednego wyplacania dodatku
        boolean czyPrzysluguje = true;

        double Proc = p.getProcWydDoPodstObliczen() / 100;
        int i = wn.getIloscOsob();
        double dochodNaOsobe = 0;
        double dochodGospodarstwa = 0;
        LocalDate dataDnia = LocalDates.from(wn.getDataDnia());
        if (dataDnia.isAfter(LocalDate.of(2021, 6, 30)) && wn.getObliczonyDochod() != null) {
            dochodNaOsobe = wn.getObliczonyDochod().getDochodNaOsobe().doubleValue();
            dochodGospodarstwa = wn.getObliczonyDochod().getDochodGospodarstwa().doubleValue();
        } else {
            // Example: 3600 for 3 persons gives 3600 / 3 / 3 = 400 per person with one rounding;
            // the monthly household figure 1200 is rounded on its own.
            dochodNaOsobe = NumberUtils.round((wn.getDochod().doubleValue() / 3 / i));
            dochodGospodarstwa = NumberUtils.round(wn.getDochod().doubleValue() / 3);
        }
        double N = p.getNajnizszaEmerytura();
        double Pu = wn.getPowierzchnia();
        double Pk = wn.getPowPokoiKuchni();
        double Wl = NumberUtils.round(wn.getWydatki() * Proc);
        double Wlok = wn.getWydatki();
        boolean Iw = wn.getBrakCenCieplaWoda();
        boolean Ic = wn.getBrakCenOgrzewanie();
        boolean Ig = wn.getBrakGazPrzewodowy();
        double C = wn.getCenaKWH();
        double Limit = p.getLimitProc() / 100;
        double Min = p.getMinProc() / 100;
        double Pn = 0;
        double Dod = 0; //Dodatek po odliczeniu wydatkow ponoszonych przez gospodarstwo
        double DodPrzed = 0;
        double Wnlok = 0;
        double Wn = 0;
        double Ww = 0;
        double Wc = 0;
        double Wg = 0;
        double Wo = 0;
        double R = 0;
        double PR = 0;
        double Z = 0;
        double Wgd = 0; //Wydatki ponoszone przez gospodarstwo domowe
        double Dkwal = 0;
        double MinProc = 0;
        double Cw = 0; //Całość wydatków
        //Wyliczenie wartości z listy do wartości globalnych.
        List<Double> wydatkiNaLokalList = wyliczWydatkiNaLokal(wn, Proc);
        // Wlok takes index 0, the unmultiplied expenses, and Wl takes index 1, the
        // percentage-applied ones.
        Wlok = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiObliczone.wartosc);
        Wl = wydatkiNaLokalList.get(ListaWydatkiNaLokal.wydatkiNieObliczone.wartosc);

        //warunek ust 1 i 2
        wyl.setCzyPrzekroczenieDochodu(false);
        wyl.setCzyPrzekroczonyMetraz(false);
        //OBLICZANIE DOCHODU KWALIFIKUJACEGO DO PRZYZNANIA DODATKU
        if (i == 1) {//wzór dla gospodarstwa 1-osobowego
            Dkwal = NumberUtils.round(pulap3 * N);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
        } else if (i > 1) {//wzór dla gospodarstwa wielondiwdualnego
            Dkwal = NumberUtils.round(pulap1 * N);
            wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
        }

        //Wyliczenie powierzchni normatywnej
        Pn = getPowNormatywna(i, wn);

        /**
         * jezeli jest brak ciepla wode nalicz doplate zgodnie z zapisami z
         * rozporzadzenia
         */
        if (Iw == true) {
            Ww = NumberUtils.round((20.00D * C) * i);
        }
        /**
         * jezeli jest brak cewntalnego ogrzewania nalicz doplate zgodnie z
         * zapisami z rozporzadzenia
         */
        if (Ic == true) {
            if (Pn >= Pu) {
                Wc = NumberUtils.round((5.00D * C) * Pu);
            } else {
                Wc = NumberUtils.round((5.00D * C) * Pn);
            }
        }
        /**
         * jezeli jest brak gazu przewodowego nalicz doplate zgodnie z zapisami
         * z rozporzadzenia
         */
        if (Ig == true) {
            Wg = NumberUtils.round((10.0D * C) + ((i - 1) * 2 * C));
        }

        // The top-up sum is rounded once, as in wyliczMat.
        Wo = NumberUtils.round(Ww + Wc + Wg);
        // Example: Wl 720 over Pu 60 gives 12, and 12 × Pn 45 = 540; Wn and Wnlok hold the same
        // figure here.
        Wn = NumberUtils.round(Wl / Pu) * Pn;
        Wnlok = NumberUtils.round(Wl / Pu) * Pn;

        //Ustawienie startowych wartości dla udziału procentowego
        List<Double> parametry = new ArrayList<>(7);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), wn.getDataDnia()).getWartosc().doubleValue());
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc, Wn);
        // The actual slot gets the unmultiplied Wlok and the normative slot the rate-based Wn.
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc, Wlok);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc, Wo);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc, parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia()).getWartosc().doubleValue());
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaNormatywna.wartosc, Pn);
        parametry.add(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaUzytkowa.wartosc, Pu);
        PR = wyliczProcentWydatkowNaOpalDoCalosciWydatkow(parametry, wn);

        //CALOSC WYDATKOW TO WYDATKI DLA OPALU LUB CZYNSZ ZALEZNIE OD TEGO CZY POWIERZCHNIA NORMATYWNA WIEKSZA JEST OD UZYTKOWEJ
        if (Pn >= Pu) {
            // The total uses the unmultiplied expenses when Pn ≥ Pu and the rate-based Wnlok
            // otherwise.
            Cw = NumberUtils.round(Wlok + Wo);
        } else {
            Cw = NumberUtils.round(Wnlok + Wo);
        }
        log.debug("Calosc wydatkow " + Cw);
        //Ustawa - Wylacznie kryterium dochodowe - zmienne pomocnicze dla kwalifikacji do wyplacenia
        boolean parametr1 = true;
        boolean parametr2 = true;
        if (parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
            if (!(dochodNaOsobe <= NumberUtils.round4(pulap3 * N))) {
                parametr1 = false;
            }
            if (!(dochodNaOsobe <= NumberUtils.round4(pulap1 * N))) {
                parametr2 = false;
            }
        }
        // warunki wyliczenia dodatku dla osoby samotnie gospody darującej i wieloosobowego
        if (
                (dochodNaOsobe >= NumberUtils.round4(pulap2 * N) && parametr1 && i == 1)
                        || (dochodNaOsobe >= N && parametr2 && i > 1)
        ) {
            // algorytm danego roku dla 1 osoby
            if (i == 1) {
                // As in wyliczMat, the percentage is rounded before it multiplies household
                // income, but the product is not.
                Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * dochodGospodarstwa);
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * dochodGospodarstwa);
                wyl.setUzytyProcent(p.getProcWydDoPon1osV2());
            } // algorytm danego roku dla 2-4 osobowych 
            else if (i > 1 && i < 5) {
                Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * dochodGospodarstwa);
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * dochodGospodarstwa);
                wyl.setUzytyProcent(p.getProcWydDoPon2osV2());
            } // algorytm danego roku dla 5 i wiecej osobowych
            else if (i > 4) {
                Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * dochodGospodarstwa);
                Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * dochodGospodarstwa);
                wyl.setUzytyProcent(p.getProcWydDoPon5osV2());
            }
        } // Algorytm wcześniejszy
        else if (i == 1) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon1osV1() / 100) *  dochodGospodarstwa);
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV1() / 100) *  dochodGospodarstwa);
            wyl.setUzytyProcent(p.getProcWydDoPon1osV1());
        } else if (i > 1 && i < 5) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * dochodGospodarstwa);
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * dochodGospodarstwa);
            wyl.setUzytyProcent(p.getProcWydDoPon2osV1());
        } else if (i > 4) {
            Dod = NumberUtils.round(Cw - NumberUtils.round(p.getProcWydDoPon5osV1() / 100) *  dochodGospodarstwa);
            Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV1() / 100) *  dochodGospodarstwa);
            wyl.setUzytyProcent(p.getProcWydDoPon5osV1());
        }

        log.debug("Dodatek1 :" + Dod);

        //	Warunek ust. 3
        double tmp = Dod;
        if (i == 1) {
            if (dochodNaOsobe > NumberUtils.round4(pulap3 * N)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                + NumberUtils.formatPercentage(pulap3) + "% kwoty " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        } else if (i > 1) {
            if (dochodNaOsobe > NumberUtils.round4(pulap1 * N)) {
                czyPrzysluguje = false;
                String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
                +  NumberUtils.formatPercentage(pulap1) + "% kwoty " + pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY);
                wyl.getPowodyOdmowy().add(trescOdmowy);
                wyl.setCzyPrzekroczenieDochodu(true);
                wyl.setKategoriaOdmowyTresc(trescOdmowy);
                wyl.setKategoriaOdmowy(2); //Odmowa z powodu przekroczenia dochodu
            }
        }

        DodPrzed = Dod;
        //	Warunek ust. 9
        if (Pn >= Pu) {
            Dod = NumberUtils.round(Wlok + Wo) - Wgd;
        }
        log.debug("Dodatek ust. 9:" + Dod);

        //Warunek ust. 8        
        if (
                (dochodNaOsobe > NumberUtils.round4(pulap3 * N)
                        && (dochodNaOsobe - NumberUtils.round4(pulap3 * N)) <= Dod
                        && i == 1)
                        ||
                        (dochodNaOsobe > NumberUtils.round4(pulap1 * N)
                                && (dochodNaOsobe - NumberUtils.round4(pulap1 * N)) <= Dod
                                && i > 1)
        ) {
            if (i == 1) {
                // Both branches compare the excess over round4 of the ceiling and subtract the
                // excess over the unrounded ceiling product.
                Dod = NumberUtils.round(Dod - (dochodNaOsobe - (pulap3 * N)));
                czyPrzysluguje = true;
            } else if (i > 1) {
                Dod = NumberUtils.round(Dod - (dochodNaOsobe - (pulap1 * N)));
                czyPrzysluguje = true;
            }
        }
        log.debug("Dodatek ust. 8:" + Dod);

        //Warunek ust. 5

        /** Sprawdzenie na którym parametrze pracować **/
        if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc).equals(1.0D)) {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (Pu <= Pn) {
                // Same switch-1.0 cap on raw application expenses as the other variants.
                if (Dod > NumberUtils.round4(Limit * (wn.getWydatki() + Wo))) {
                    //wydatki z wniosku brane sa bez wspolczynnikow
                    Dod = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() + Wo));
                }
            } else if (Dod > NumberUtils.round4(Limit * (wn.getWydatki()
                    * (getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia())
                    + Wo))) {
                Dod = NumberUtils.round(Limit * NumberUtils.round(wn.getWydatki() *
                        getPowNormatywna(wn.getIloscOsob(), wn) / wn.getPowierzchnia() + Wo));
            }
        } else {
            //Sprawdzenie czy powierzchnia uzytkowa jest mniejsza badz rowna powierzchni normatywnej
            if (Pu <= Pn) {
                // Without the switch, the cap is taken against unmultiplied Wlok or rate-based
                // Wnlok plus top-ups, depending on the area.
                if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
                    Dod = NumberUtils.round(Limit * NumberUtils.round(Wlok + Wo));
                }
            } else if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
                Dod = NumberUtils.round(Limit * NumberUtils.round(Wnlok + Wo));
            }
        }

        wyl.setKwotaLimitu70(Dod);

        log.debug("Dodatek ust. 10:" + Dod);
        //warunek ust 4
        if (Dod < NumberUtils.round4(Min * N)) {
            // Same minimum rule and categories 1 and 4 as the other variants.
            czyPrzysluguje = false;
            if (Dod <= 00.0D) {
                wyl.setKategoriaOdmowy(1);
                wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
                wyl.getPowodyOdmowy().add("Różnica (wysokość dodatku), o której mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
            } else {
                wyl.setKategoriaOdmowy(4);
                wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(Min) + "% "+ pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
                wyl.getPowodyOdmowy().add("Wysokość dodatku nie przekracza " + NumberUtils.formatPercentage(Min) + "% "+ pobierzOdpowiedniaNazwe(dataDnia, DODATEK_NIZSZY_NIZ_2_EMERYTUTY));
            }
        }
        //warunki ustawy par. 3 'sprawdzanie powierzchni normatywnej            
        if (Pk > 0 && Pk <= NumberUtils.round4(Pu * (p.getProcPowUzytk() / 100))) {
            // Tolerances come from Parametry as stored numbers. Unlike wyliczStare, an area
            // refusal here also sets category 3 and its text.
            if (Pu > NumberUtils.round4(Pn * ((p.getProcPowNorm2() + 100) / 100))) {
                czyPrzysluguje = false;
                wyl.getPowodyOdmowy().add("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm2().intValue() + "%, biorąc pod uwagę powierzchnie pokoi i kuchni");
                wyl.setCzyPrzekroczonyMetraz(true);
                wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm2());
                wyl.setKategoriaOdmowy(3);
                wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm2().intValue() + "%, biorąc pod uwagę powierzchnie pokoi i kuchni");
            }
        } else if (Pu > NumberUtils.round4(Pn * ((p.getProcPowNorm1() + 100) / 100))) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm1().intValue() + "%");
            wyl.setCzyPrzekroczonyMetraz(true);
            wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm1());
            wyl.setKategoriaOdmowy(3);
            wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła powierzchnię normatywną o więcej niż " + p.getProcPowNorm1().intValue() + "%");
        }

        MinProc = N * Min;
        // Split of the final Dod into the flat rate R and the manager part Z.
        R = NumberUtils.round(PR * Dod);
        Z = NumberUtils.round(Dod - R);

        Dod = NumberUtils.round(Dod);

        TytulPrawny tytulPrawny = wn.getTytulPrawny();
        if(tytulPrawny == null) {
            czyPrzysluguje = false;
            wyl.getPowodyOdmowy().add("Brak tytułu prawnego dla lokalu.");
            wyl.setKategoriaOdmowy(99);
            wyl.setKategoriaOdmowyTresc("Brak tytułu prawnego dla lokalu.");

        }

        wyl.setCaloscWydatkow(NumberUtils.round(Cw));
        wyl.setDochKwalDoPrzyznDodatku(Dkwal);
        wyl.setDodatekDlaZarz(Z);
        wyl.setDodatekPrzyznany(Dod);
        wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
        wyl.setPowNorm(Pn);
        wyl.setRyczaltZaOpal(R);
        wyl.setSredniDochOsobyZaMies(dochodNaOsobe);
        wyl.setSredniDochRodzZaMies(dochodGospodarstwa);
        wyl.setUdzialProcWyd(PR);
        wyl.setWydBrakCenOgrz(Wc);
        wyl.setWydBrakCiepWody(Ww);
        wyl.setWydBrakGazPrzew(Wg);
        wyl.setWydPokrPrzezGosp(Wgd);
        wyl.setWydatkiNaLokal(Wl);
        wyl.setWydatkiNaOpal(Wo);
        wyl.setWydatkiNaPowNorm(Wn);
        wyl.setCzyPrzysluguje(czyPrzysluguje);
        wyl.setMinimalnyDodatekDoWyplaty(MinProc);
        // Same zeroing and reason-clearing rule as the other variants.
        if (!czyPrzysluguje) {
            wyl.setDodatekDlaZarz(new Double(00.0));
            wyl.setDodatekPrzyznany(new Double(00.0));
            wyl.setRyczaltZaOpal(new Double(00.0));
        } else {
            wyl.getPowodyOdmowy().clear();
        }

        return wyl;
    }

    /**
     * Funkcja pomocnicza - pozwala na pobranie z bazy parametrów powierzchni
     * normatywnej oraz wylicza powierzchnię normatywną z wykorzystaniem
     * przekazanej w args liczby osób.
     *
     * @param iloscOs liczba osób
     * @return obliczoną powierzchnię normatywną
     */
    @Override
    public double getPowNormatywna(int iloscOs, Wniosek wn) {
        // The person-count argument chooses the table entry, while the disabled count and the
        // single-person exception read the application itself. Every caller in this class passes
        // wn.getIloscOsob() or a local copied from it. Each call queries ParametrDAO again, and
        // wylicz calls this up to four times.
        double np, n1, n2, n3, n4, n5, n6, nk, n = 0;
        // An empty count of disabled persons (the default of the forms) counts as none.
        int iloscNiepeln = wn.getIloscNiepeln() == null ? 0 : wn.getIloscNiepeln();

        //Nowy parametr : sposób wyliczania normatywnej dla samotnego gospodarstwa
        Parametr wariantInterpretacji = parametrDAO.findByKodSingle(Parametr.Kod.WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ.value(), wn.getDataDnia());

        //W wariancie 1 gospodarstwo jednoosobowe z jednym niepełnosprawnym dostaje normatywną dla 1 osoby
        if (wariantInterpretacji.getWartosc().doubleValue() == 1.0
                && iloscNiepeln == 1
                && wn.getIloscOsob() == 1) {
            // With variant 1.0, a one-person household with one disabled person gets the plain
            // single-person norm without the disabled addition; any other variant value adds it.
            // With a norm of 35 and an addition of 15, this path returns 35 instead of 50.
            return parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
        }

        //Wyliczenie powierzchni za niepełnosprawnych
        np = iloscNiepeln * (parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value(), wn.getDataDnia()).getWartosc().doubleValue());
        // The disabled addition, the count times NORM_POW_NIEPELNOSPRAWNA, is added on top of the
        // table entry for the household size.
        if (iloscOs == 1) {
            n = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
        } else if (iloscOs == 2) {
            n1 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_2_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n1;
        } else if (iloscOs == 3) {
            n2 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_3_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n2;
        } else if (iloscOs == 4) {
            n3 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_4_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n3;
        } else if (iloscOs == 5) {
            n4 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_5_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n4;
        } else if (iloscOs == 6) {
            n5 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n5;
        } else {
            // Seven or more persons fall here, and so does a count below 1. The result is the
            // six-person norm plus NORM_POW_KOLEJNA for each person beyond six. Eight persons with
            // a six-person norm of 70, a step of 5 and one disabled person at 15 give 15 + 70 + 2
            // × 5 = 95. A count of 0 gives 70 − 6 × 5 = 40 plus the addition.
            n6 = np + parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
            nk = parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_KOLEJNA.value(), wn.getDataDnia()).getWartosc().doubleValue();
            n = n6 + (iloscOs - 6) * nk;
        }
        return n;
    }

    /**
     * Builds a Parametry for a date from the current settings. Four switches and rule descriptions
     * come through parametrService by LocalDate, and every numeric rate comes through ParametrDAO
     * by Date. Percentages are stored as read, not divided by 100; wyliczStare and wyliczStareMat
     * divide them where a fraction is needed.
     */
    @Override
    public Parametry fillParametry(Date data) {
        LocalDate naDzien = LocalDates.from(data);
        Parametry pars = new Parametry();
        pars.setPrzelacznikDoWylProcUdzialuWydatkowNaOpalDoCalosciWydatkow(
                parametrService.przełącznikDoWyliczaniaUdziałuWydatkówNaOpał(naDzien));
        pars.setWyjatekArt_6_Ust_2(
                parametrService.wyjatekPrzyIntepretacjiArt_6_ust_2(naDzien));
        pars.setZasadyObliczenMatematycznych(
                parametrService.zasadyObliczenMatematycznych(naDzien));
        pars.setSposobWyliczeniaWspolczynnikaProc(
                parametrService.sposobWyliczaniaDodatku(naDzien));
        pars.setKwhEnergii(parametrDAO.findByKodSingle(Parametr.Kod.KWH_ENERGII.value(), data).getWartosc().doubleValue());
        pars.setLimitProc(parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), data).getWartosc().doubleValue());
        pars.setMinProc(parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), data).getWartosc().doubleValue());
        pars.setNajnizszaEmerytura(parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), data).getWartosc().doubleValue());
        pars.setNormPow1os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPow2os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_2_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPow3os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_3_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPow4os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_4_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPow5os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_5_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPow6os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), data).getWartosc().doubleValue());
        pars.setNormPowKolejna(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_KOLEJNA.value(), data).getWartosc().doubleValue());
        pars.setNormPowNiepeln(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value(), data).getWartosc().doubleValue());
        pars.setProcPowNorm1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), data).getWartosc().doubleValue());
        pars.setProcPowNorm2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), data).getWartosc().doubleValue());
        pars.setProcPowUzytk(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPodstObliczen(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon1osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon2osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon5osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon1osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon2osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), data).getWartosc().doubleValue());
        pars.setProcWydDoPon5osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), data).getWartosc().doubleValue());
        pars.setPulap1(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(), data).getWartosc().doubleValue());
        pars.setPulap2(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(), data).getWartosc().doubleValue());
        pars.setPulap3(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(), data).getWartosc().doubleValue());

        // The postal-fee settings are stored in Parametry; no calculation in this class reads
        // them.
        pars.setOplPocztNrNadaw(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_NR_NADAW.value(), data).getWartosc().doubleValue());
        pars.setOplPocztProc(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_PROC.value(), data).getWartosc().doubleValue());
        pars.setOplPocztStala(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_STALA.value(), data).getWartosc().doubleValue());
        pars.setOplPocztWariant(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_WARIANT.value(), data).getWartosc().doubleValue());
        pars.setOplProcztRabatProc(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_RABAT_PROC.value(), data).getWartosc().doubleValue());
        pars.setOplPocztPokazRabat(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_POKAZ_RABAT.value(), data).getWartosc().doubleValue());

        // This one lookup passes the code constant itself and the LocalDate to another
        // findByKodSingle overload. Its getWartosc() is stored without conversion to double.
        pars.setDochodZHektara(parametrDAO.findByKodSingle(Parametr.Kod.DOCHOD_HEKTAR, naDzien).getWartosc());

        return pars;
    }

    /**
     * Takes four values from the caller and sets fixed constants for the remaining rates and area
     * norms. Each Float constant is a whole number, so converting it to double keeps it exact.
     * Fields not set here keep whatever the Parametry constructor gives them.
     */
    @Override
    public Parametry fillParametryUstawaNr71Poz734Rok2001(double kWhEnerg, double najnizszaEmeryt, double limitPr, double procDoPodstWyl) {
        Parametry pars = new Parametry();
        pars.setKwhEnergii(kWhEnerg);
        pars.setLimitProc(limitPr);
        pars.setMinProc(new Float(2.0).doubleValue());
        pars.setNajnizszaEmerytura(najnizszaEmeryt);
        pars.setNormPow1os(new Float(35.0).doubleValue());
        pars.setNormPow2os(new Float(40.0).doubleValue());
        pars.setNormPow3os(new Float(45.0).doubleValue());
        pars.setNormPow4os(new Float(55.0).doubleValue());
        pars.setNormPow5os(new Float(65.0).doubleValue());
        pars.setNormPow6os(new Float(70.0).doubleValue());
        pars.setNormPowKolejna(new Float(5.0).doubleValue());
        pars.setNormPowNiepeln(new Float(15.0).doubleValue());
        pars.setProcPowNorm1(new Float(130.0).doubleValue());
        pars.setProcPowNorm2(new Float(150.0).doubleValue());
        pars.setProcPowUzytk(new Float(60).doubleValue());
        pars.setProcWydDoPodstObliczen(procDoPodstWyl);
        pars.setProcWydDoPon1osV1(new Float(15.0).doubleValue());
        pars.setProcWydDoPon2osV1(new Float(12.0).doubleValue());
        pars.setProcWydDoPon5osV1(new Float(10.0).doubleValue());
        pars.setProcWydDoPon1osV2(new Float(20.0).doubleValue());
        pars.setProcWydDoPon2osV2(new Float(15.0).doubleValue());
        pars.setProcWydDoPon5osV2(new Float(12.0).doubleValue());
        pars.setPulap1(new Float(125.0).doubleValue());
        pars.setPulap2(new Float(150.0).doubleValue());
        pars.setPulap3(new Float(175.0).doubleValue());
        return pars;
    }

    /**
     * Sets only the postal-fee fields, each to 0.
     */
    @Override
    public Parametry fillParametryOldLista() {
        Parametry pars = new Parametry();
        pars.setOplPocztNrNadaw(new Float(0.0).doubleValue());
        pars.setOplPocztProc(new Float(0.0).doubleValue());
        pars.setOplPocztStala(new Float(0.0).doubleValue());
        pars.setOplPocztWariant(new Float(0.0).doubleValue());
        pars.setOplProcztRabatProc(new Float(0.0).doubleValue());
        pars.setOplPocztPokazRabat(new Float(0.0).doubleValue());
        return pars;
    }

    /**
     * Enum z listą parametrów dla wyliczeń udziałów procentowych.
     */
    private enum ParametryDlaUdzialuProcentowegoOpalu {
        /**
         * Each wartosc equals the constant's position, 0 to 6. The parameter list is built and
         * read by these numbers, so they must stay contiguous from 0 for add(index, value) to
         * accept them in order.
         */
        parametrZBazy(0),
        wydatkiNaNormatywna(1),
        wydatkiFaktyczne(2),
        wydatkiZaliczaneNaRyczalt(3),
        sposobWyliczaniaKosztowUtrzymania(4),
        powierzchniaNormatywna(5),
        powierzchniaUzytkowa(6);

        private int wartosc;

        ParametryDlaUdzialuProcentowegoOpalu(int wartosc) {
            this.wartosc = wartosc;
        }
    }

    /**
     * Metoda wyliczająca udział procentowy wydatków na opał procentowo do
     * całości wydatków.
     *
     * @param parametry lista przechowywująca w indeksach listy imienne wartości
     * parametrów potrzebnych do wyliczeń
     * @param wn wniosek z którego wyciąga się wydatki
     * @return procentowy udział wydatków na opał do całości wydatków.
     */
    private double wyliczProcentWydatkowNaOpalDoCalosciWydatkow(List<Double> parametry, Wniosek wn) {

        //Zmienna odpowiedzialna za kumulację udziału.
        double udzialProcentowyWydatkowNaOpalDoCalosciWydatkow;

        // A switch value equal to 1.0 under Double.equals takes this branch first, ahead of the
        // method parameter and the all-zero guard. The share is top-ups over top-ups plus the raw
        // application expenses: top-ups 30 and expenses 570 give 30 / 600 = 0.05.
        if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.parametrZBazy.wartosc).equals(1.0D)) {
            udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = NumberUtils.round4(
                    parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) /
                            NumberUtils.round4(parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) + wn.getWydatki()));

        } // warunek ustawiający udział procentowy wydatków na opał do całości wydatków na 0, jeżeli zerują się wszystkie potrzebne dane.
        else if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc) == 0
                && parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc) == 0
                && parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) == 0) {
            // If all three expense slots are 0, the formulas below would divide 0 by 0. Returning
            // 0 instead makes the flat rate 0 and leaves the whole allowance as the manager part.
            udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = 0;
        } // Parametr sposobu wyliczenia udziałów procentowych równy zero - wykorzystanie wydatków na normatywną
        else if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc).doubleValue() == 0) {
            // Method 0 uses the normative-slot expenses in the denominator: top-ups 30 and
            // normative expenses 540 give 30 / 570.
            udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = NumberUtils.round4(
                    parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) /
                            NumberUtils.round4(parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) + parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc)));

        } // Jeżeli parametr do wyliczenia procentu udziału opału do całości wydatków jest ustawiony jako 2
        // to wybór wydatków zależy od tego, czy normatywna powierzchnia jest >= faktycznej powierzchni użytkowej.
        else if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.sposobWyliczaniaKosztowUtrzymania.wartosc).doubleValue() == 2) {
            // Method 2 uses the actual expenses when the dwelling fits the normative area, and the
            // normative expenses when it is larger.
            if (parametry.get(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaNormatywna.wartosc) >= parametry.get(ParametryDlaUdzialuProcentowegoOpalu.powierzchniaUzytkowa.wartosc)) {
                udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = NumberUtils.round4(
                        parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) /
                                NumberUtils.round4(parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) + parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc)));
            } else {
                udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = NumberUtils.round4(
                        parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) /
                                NumberUtils.round4(parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) + parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiNaNormatywna.wartosc)));
            }
        } // Jeżeli żaden z warunków nie został spełniony to jest ustawiane wyliczanie procentowe na domyślny
        // czyli z wydatkami faktycznymi.
        else {
            // Any method value other than 0 or 2 uses the actual-slot expenses.
            udzialProcentowyWydatkowNaOpalDoCalosciWydatkow = NumberUtils.round4(
                    parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) /
                            NumberUtils.round4(parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiZaliczaneNaRyczalt.wartosc) + parametry.get(ParametryDlaUdzialuProcentowegoOpalu.wydatkiFaktyczne.wartosc)));
        }

        return udzialProcentowyWydatkowNaOpalDoCalosciWydatkow;
    }

    /**
     * Indexes the two-element list returned by wyliczWydatkiNaLokal. Each wartosc must match the
     * order of the add calls there.
     */
    private enum ListaWydatkiNaLokal {
        wydatkiObliczone(0),
        wydatkiNieObliczone(1);

        private int wartosc;

        ListaWydatkiNaLokal(int wartosc) {
            this.wartosc = wartosc;
        }
    }

    /**
     * Funkcja wyliczająca przekazane standardowe wyciągnięte dla obu wyliczeń
     * wydatki z wniosku.
     *
     * @param wn wniosek z którego wyciąga się dane
     * @param proc procenty podstawy wydatków.
     * @return Lista indeksowana z wyliczonymi parametrami. Indeks 0 oraz 1.
     */
    private List<Double> wyliczWydatkiNaLokal(Wniosek wn, double proc) {
        //Inicjalizacja listy zwracajacej.
        List<Double> wydatkiNaLokalList = new ArrayList<>();

        //Pod indeksem 0 są wydatki bez przemnażania przez procent
        wydatkiNaLokalList.add(ListaWydatkiNaLokal.wydatkiObliczone.wartosc, wn.getWydatkiObliczone().doubleValue());
        //Pod indeksem 1 są wydatki po przemnożeniu przez procent
        wydatkiNaLokalList.add(ListaWydatkiNaLokal.wydatkiNieObliczone.wartosc, (wn.getWydatkiObliczone().doubleValue() * proc));

        // Index 0 receives getWydatkiObliczone() as it is and index 1 the same value times proc,
        // so 1000 with proc 0.7 gives [1000.0, 700.0]. Only getWydatkiObliczone() is read here,
        // not getWydatki().
        return wydatkiNaLokalList;
    }

    /**
     * Delegates to WniosekServiceLowerAbstractLayer with the application's date, person count and
     * disabled count as they are. The calculation methods in this class use getPowNormatywna
     * instead.
     */
    @Override
    public BigDecimal getPowierzchniaNormatywna(Wniosek wn, Parametry parametry, PrzelacznikiDM switchers) {
        return wniosekServiceLowerAbstractLayer.getPowierzchniaNormatywna(
                wn.getDataDnia(),
                wn.getIloscOsob(),
                wn.getIloscNiepeln(),
                parametry,
                switchers);
    }

}
