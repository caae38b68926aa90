/*
 * Extends the base report with a parallel "wydane" data set: three more ZaangazowanieWydatkow
 * lists, their rounded sums, derived DM and overall totals, and a household-size split. Each of
 * these is computed the same way the base class computes its own fields. An instance is built by
 * copying an existing RaportZaangazowaniaAll, and the wydany lists must then be supplied through
 * setters. After that, the no-argument computing setters run in order: the three component sums,
 * then setWydaneSumaDm, then setWydaneSumaAll. Each computed value also has a setter that takes
 * the value directly and skips the calculation.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.ixranix.mieszkanie.utils.NumberUtils;

public class RaportZaangazowaniaAllGrudziadz extends RaportZaangazowaniaAll {
    /**
     * No constructor sets these; they stay null until their setters are called, and the summing
     * methods need them.
     */
    private List<ZaangazowanieWydatkow> wydanySkladnikDodatek;
    private List<ZaangazowanieWydatkow> wydanySkladnikRyczalt;
    private List<ZaangazowanieWydatkow> wydanySkladnikEnergetyczny;

    private BigDecimal wydaneSumaSkladnikDodatek;
    private BigDecimal wydaneSumaSkladnikRyczalt;
    private BigDecimal wydaneSumaSkladnikEnergetyczny;
    private BigDecimal wydaneSumaDM; //rycza\u0142ty plus dodatki mieszkaniowe
    private BigDecimal wydaneSumaAll; //wszystko


    /**
     * Filled together by setWydanePoOsobach; null until it runs.
     */
    private List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp1;
    private List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp24;
    private List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp5;
    private BigDecimal wydaneSumaDla24Osobowych;
    private BigDecimal wydaneSumaDla5Osobowych;

    /**
     * Takes base-class state from the given report, sharing its lists; every wydane field starts
     * null.
     */
    public RaportZaangazowaniaAllGrudziadz(RaportZaangazowaniaAll raportZaangazowaniaAll) {
        super(raportZaangazowaniaAll);
    }

    /**
     * Each kwota becomes a BigDecimal at scale 2 with HALF_UP before adding, so rounding is per
     * item. An empty list gives ZERO, and calling this before setWydanySkladnikDodatek throws
     * NullPointerException at the loop.
     */
    public void setWydaneSumaSkladnikDodatek() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.wydanySkladnikDodatek) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.wydaneSumaSkladnikDodatek = suma;
    }

    /**
     * Same per-item rounding and summing, over wydanySkladnikRyczalt.
     */
    public void setWydaneSumaSkladnikRyczalt() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.wydanySkladnikRyczalt) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.wydaneSumaSkladnikRyczalt = suma;
    }

    /**
     * Same per-item rounding and summing, over wydanySkladnikEnergetyczny.
     */
    public void setWydaneSumaSkladnikEnergetyczny() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.wydanySkladnikEnergetyczny) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.wydaneSumaSkladnikEnergetyczny = suma;
    }

    /**
     * Needs both the dodatek and ryczalt sums first; requireNonNull throws NullPointerException
     * with the message if either is null. Example: 300.00 + 150.25 = 450.25.
     */
    public void setWydaneSumaDm() {
        Objects.requireNonNull(this.wydaneSumaSkladnikDodatek, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla dodatku");
        Objects.requireNonNull(this.wydaneSumaSkladnikRyczalt, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla rycza\u0142tu");
        this.wydaneSumaDM = this.wydaneSumaSkladnikDodatek.add(this.wydaneSumaSkladnikRyczalt);
    }

    /**
     * Final step; adds the energy sum to wydaneSumaDM, e.g. 450.25 + 99.75 = 550.00.
     */
    public void setWydaneSumaAll() {
        Objects.requireNonNull(this.wydaneSumaDM, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla sumy DM");
        Objects.requireNonNull(this.wydaneSumaSkladnikEnergetyczny, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla sk\u0142adnika energetycznego");
        this.wydaneSumaAll = this.wydaneSumaDM.add(this.wydaneSumaSkladnikEnergetyczny);
    }

    /**
     * Groups by liczbaOsob like setPoOsobach: exactly 1 goes to Gosp1 (listed, not summed), 5 or
     * more to Gosp5, and anything else, including 0, to Gosp24. Example: sizes 2, 4, 5 with
     * amounts 15, 25, 40 give wydaneSumaDla24Osobowych 40 and wydaneSumaDla5Osobowych 40. Results
     * replace earlier ones.
     */
    public void setWydanePoOsobach(List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobach) {
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp1 = new ArrayList<>();
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp24 = new ArrayList<>();
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp5 = new ArrayList<>();
        BigDecimal suma5os = BigDecimal.ZERO;
        BigDecimal suma24os = BigDecimal.ZERO;
        for (ZaangazowanieWydatkowPoOsobachWGosp z : poOsobach) {
            if (z.getLiczbaOsob() == 1) {
                poOsobachEnergetycznyGosp1.add(z);
            } else if (z.getLiczbaOsob() >= 5) {
                poOsobachEnergetycznyGosp5.add(z);
                suma5os = suma5os.add(z.getKwota());
            } else {
                poOsobachEnergetycznyGosp24.add(z);
                suma24os = suma24os.add(z.getKwota());
            }
        }
        // Assigned only after the loop, so an exception during grouping leaves earlier results in
        // place.
        this.wydanePoOsobachEnergetycznyGosp1 = poOsobachEnergetycznyGosp1;
        this.wydanePoOsobachEnergetycznyGosp24 = poOsobachEnergetycznyGosp24;
        this.wydanePoOsobachEnergetycznyGosp5 = poOsobachEnergetycznyGosp5;
        this.wydaneSumaDla24Osobowych = suma24os;
        this.wydaneSumaDla5Osobowych = suma5os;
    }

    public List<ZaangazowanieWydatkow> getWydanySkladnikDodatek() {
        return wydanySkladnikDodatek;
    }

    public void setWydanySkladnikDodatek(List<ZaangazowanieWydatkow> wydanySkladnikDodatek) {
        this.wydanySkladnikDodatek = wydanySkladnikDodatek;
    }

    public List<ZaangazowanieWydatkow> getWydanySkladnikRyczalt() {
        return wydanySkladnikRyczalt;
    }

    public void setWydanySkladnikRyczalt(List<ZaangazowanieWydatkow> wydanySkladnikRyczalt) {
        this.wydanySkladnikRyczalt = wydanySkladnikRyczalt;
    }

    public List<ZaangazowanieWydatkow> getWydanySkladnikEnergetyczny() {
        return wydanySkladnikEnergetyczny;
    }

    public void setWydanySkladnikEnergetyczny(List<ZaangazowanieWydatkow> wydanySkladnikEnergetyczny) {
        this.wydanySkladnikEnergetyczny = wydanySkladnikEnergetyczny;
    }

    public BigDecimal getWydaneSumaSkladnikDodatek() {
        return wydaneSumaSkladnikDodatek;
    }

    /**
     * Stores the value directly; unlike the no-argument overload, it does no summing.
     */
    public void setWydaneSumaSkladnikDodatek(BigDecimal wydaneSumaSkladnikDodatek) {
        this.wydaneSumaSkladnikDodatek = wydaneSumaSkladnikDodatek;
    }

    public BigDecimal getWydaneSumaSkladnikRyczalt() {
        return wydaneSumaSkladnikRyczalt;
    }

    public void setWydaneSumaSkladnikRyczalt(BigDecimal wydaneSumaSkladnikRyczalt) {
        this.wydaneSumaSkladnikRyczalt = wydaneSumaSkladnikRyczalt;
    }

    public BigDecimal getWydaneSumaSkladnikEnergetyczny() {
        return wydaneSumaSkladnikEnergetyczny;
    }

    public void setWydaneSumaSkladnikEnergetyczny(BigDecimal wydaneSumaSkladnikEnergetyczny) {
        this.wydaneSumaSkladnikEnergetyczny = wydaneSumaSkladnikEnergetyczny;
    }

    public BigDecimal getWydaneSumaDM() {
        return wydaneSumaDM;
    }

    /**
     * Direct store; the computing method is setWydaneSumaDm, spelled with a different letter case.
     */
    public void setWydaneSumaDM(BigDecimal wydaneSumaDM) {
        this.wydaneSumaDM = wydaneSumaDM;
    }

    public BigDecimal getWydaneSumaAll() {
        return wydaneSumaAll;
    }

    /**
     * Direct store; setWydaneSumaAll() without arguments computes the value instead.
     */
    public void setWydaneSumaAll(BigDecimal wydaneSumaAll) {
        this.wydaneSumaAll = wydaneSumaAll;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getWydanePoOsobachEnergetycznyGosp1() {
        return wydanePoOsobachEnergetycznyGosp1;
    }

    public void setWydanePoOsobachEnergetycznyGosp1(List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp1) {
        this.wydanePoOsobachEnergetycznyGosp1 = wydanePoOsobachEnergetycznyGosp1;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getWydanePoOsobachEnergetycznyGosp24() {
        return wydanePoOsobachEnergetycznyGosp24;
    }

    public void setWydanePoOsobachEnergetycznyGosp24(List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp24) {
        this.wydanePoOsobachEnergetycznyGosp24 = wydanePoOsobachEnergetycznyGosp24;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getWydanePoOsobachEnergetycznyGosp5() {
        return wydanePoOsobachEnergetycznyGosp5;
    }

    public void setWydanePoOsobachEnergetycznyGosp5(List<ZaangazowanieWydatkowPoOsobachWGosp> wydanePoOsobachEnergetycznyGosp5) {
        this.wydanePoOsobachEnergetycznyGosp5 = wydanePoOsobachEnergetycznyGosp5;
    }

    public BigDecimal getWydaneSumaDla24Osobowych() {
        return wydaneSumaDla24Osobowych;
    }

    /**
     * Overwrites the grouped total without changing the Gosp24 list.
     */
    public void setWydaneSumaDla24Osobowych(BigDecimal wydaneSumaDla24Osobowych) {
        this.wydaneSumaDla24Osobowych = wydaneSumaDla24Osobowych;
    }

    public BigDecimal getWydaneSumaDla5Osobowych() {
        return wydaneSumaDla5Osobowych;
    }

    public void setWydaneSumaDla5Osobowych(BigDecimal wydaneSumaDla5Osobowych) {
        this.wydaneSumaDla5Osobowych = wydaneSumaDla5Osobowych;
    }
}
