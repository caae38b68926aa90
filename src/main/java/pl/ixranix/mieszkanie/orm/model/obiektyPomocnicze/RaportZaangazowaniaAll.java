/*
 * Collects expense totals for a report over a date range. Three input lists of
 * ZaangazowanieWydatkow (dodatek, ryczalt, energetyczny) are summed into per-component totals,
 * which are then combined into sumaDM and sumaAll. A separate list of per-household entries is
 * split by household size into three groups. Computed values stay null until their no-argument
 * setters run, and those setters must run in order: the three component sums first, then
 * setSumaDm, then setSumaAll.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pl.ixranix.mieszkanie.utils.NumberUtils;

public class RaportZaangazowaniaAll {
    private List<ZaangazowanieWydatkow> skladnikDodatek;
    private List<ZaangazowanieWydatkow> skladnikRyczalt;
    private List<ZaangazowanieWydatkow> skladnikEnergetyczny;

    private BigDecimal sumaSkladnikDodatek;
    private BigDecimal sumaSkladnikRyczalt;
    private BigDecimal sumaSkladnikEnergetyczny;
    private BigDecimal sumaDM; //rycza\u0142ty plus dodatki mieszkaniowe
    private BigDecimal sumaAll; //wszystko


    /**
     * Filled only by setPoOsobach, which replaces all three lists and both sums together; null
     * until then.
     */
    private List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp1;
    private List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp24;
    private List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp5;
    /**
     * Totals of kwota for the 2–4 and 5+ groups; no matching total is kept for one-person
     * households.
     */
    private BigDecimal sumaDla24Osobowych;
    private BigDecimal sumaDla5Osobowych;

    /**
     * Guava date range carried along with the report; no calculation in this class reads it.
     */
    private Range<Date> zakres;

    /**
     * Copies every field, including already computed sums, but shares the same list objects, so a
     * change to a list through either instance is visible in both.
     */
    public RaportZaangazowaniaAll(RaportZaangazowaniaAll raportZaangazowaniaAll) {
        this.skladnikDodatek = raportZaangazowaniaAll.skladnikDodatek;
        this.skladnikRyczalt = raportZaangazowaniaAll.skladnikRyczalt;
        this.skladnikEnergetyczny = raportZaangazowaniaAll.skladnikEnergetyczny;
        this.sumaSkladnikDodatek = raportZaangazowaniaAll.sumaSkladnikDodatek;
        this.sumaSkladnikRyczalt = raportZaangazowaniaAll.sumaSkladnikRyczalt;
        this.sumaSkladnikEnergetyczny = raportZaangazowaniaAll.sumaSkladnikEnergetyczny;
        this.sumaDM = raportZaangazowaniaAll.sumaDM;
        this.sumaAll = raportZaangazowaniaAll.sumaAll;
        this.poOsobachEnergetycznyGosp1 = raportZaangazowaniaAll.poOsobachEnergetycznyGosp1;
        this.poOsobachEnergetycznyGosp24 = raportZaangazowaniaAll.poOsobachEnergetycznyGosp24;
        this.poOsobachEnergetycznyGosp5 = raportZaangazowaniaAll.poOsobachEnergetycznyGosp5;
        this.sumaDla24Osobowych = raportZaangazowaniaAll.sumaDla24Osobowych;
        this.sumaDla5Osobowych = raportZaangazowaniaAll.sumaDla5Osobowych;
        this.zakres = raportZaangazowaniaAll.zakres;
    }

    /**
     * Leaves every field null; reachable from subclasses and the same package.
     */
    protected RaportZaangazowaniaAll() {

    }

    /**
     * Stores the three lists as given; all sums stay null until the no-argument setters run.
     */
    public RaportZaangazowaniaAll(List<ZaangazowanieWydatkow> skladnikDodatek, List<ZaangazowanieWydatkow> skladnikRyczalt, List<ZaangazowanieWydatkow> skladnikEnergetyczny) {
        this.skladnikDodatek = skladnikDodatek;
        this.skladnikRyczalt = skladnikRyczalt;
        this.skladnikEnergetyczny = skladnikEnergetyczny;
    }

    /**
     * Each kwota is converted to BigDecimal at scale 2 with HALF_UP before adding, so rounding is
     * per item: two entries of 10.004 give 10.00 + 10.00 = 20.00, not 20.01. An empty list gives
     * ZERO, and a null list throws NullPointerException when the loop starts.
     */
    public void setSumaSkladnikDodatek() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.skladnikDodatek) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.sumaSkladnikDodatek = suma;
    }

    /**
     * Same per-item rounding and summing as setSumaSkladnikDodatek, over skladnikRyczalt.
     */
    public void setSumaSkladnikRyczalt() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.skladnikRyczalt) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.sumaSkladnikRyczalt = suma;
    }

    /**
     * Same per-item rounding and summing, over skladnikEnergetyczny.
     */
    public void setSumaSkladnikEnergetyczny() {
        BigDecimal suma = BigDecimal.ZERO;
        for (ZaangazowanieWydatkow z : this.skladnikEnergetyczny) {
            suma = suma.add(NumberUtils.doubleToBigDecimal(z.getKwota(), 2, RoundingMode.HALF_UP));
        }
        this.sumaSkladnikEnergetyczny = suma;
    }

    /**
     * Needs setSumaSkladnikDodatek and setSumaSkladnikRyczalt to have run first; otherwise
     * requireNonNull throws NullPointerException with the given message. Example: 120.50 + 80.00
     * gives sumaDM 200.50.
     */
    public void setSumaDm() {
        Objects.requireNonNull(this.sumaSkladnikDodatek, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla dodatku");
        Objects.requireNonNull(this.sumaSkladnikRyczalt, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla rycza\u0142tu");
        this.sumaDM = this.sumaSkladnikDodatek.add(this.sumaSkladnikRyczalt);
    }

    /**
     * Last step of the chain; needs sumaDM and the energy sum, e.g. 200.50 + 49.50 = 250.00.
     */
    public void setSumaAll() {
        Objects.requireNonNull(this.sumaDM, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla sumy DM");
        Objects.requireNonNull(this.sumaSkladnikEnergetyczny, "Wywo\u0142ano ten setter zanim ustawiono warto\u015b\u0107 dla sk\u0142adnika energetycznego");
        this.sumaAll = this.sumaDM.add(this.sumaSkladnikEnergetyczny);
    }

    /**
     * Sorts entries by liczbaOsob into three fresh lists: exactly 1 goes to Gosp1, 5 or more to
     * Gosp5, and everything else (2–4, but also 0 or negative) to Gosp24. Example: sizes 1, 3, 6
     * with amounts 10, 20, 30 give Gosp1 holding the 10 entry, sumaDla24Osobowych 20 and
     * sumaDla5Osobowych 30. A repeated call replaces earlier results instead of appending; an
     * empty list yields empty groups and zero sums.
     */
    public void setPoOsobach(List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobach) {
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp1 = new ArrayList<>();
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp24 = new ArrayList<>();
        List<ZaangazowanieWydatkowPoOsobachWGosp> poOsobachEnergetycznyGosp5 = new ArrayList<>();
        BigDecimal suma5os = BigDecimal.ZERO;
        BigDecimal suma24os = BigDecimal.ZERO;
        for (ZaangazowanieWydatkowPoOsobachWGosp z : poOsobach) {
            // Tested before the >= 5 branch; one-person entries are listed but never summed.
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
        // Fields are assigned only after the loop completes, so an exception inside it leaves the
        // previous groups and sums untouched.
        this.poOsobachEnergetycznyGosp1 = poOsobachEnergetycznyGosp1;
        this.poOsobachEnergetycznyGosp24 = poOsobachEnergetycznyGosp24;
        this.poOsobachEnergetycznyGosp5 = poOsobachEnergetycznyGosp5;
        this.sumaDla24Osobowych = suma24os;
        this.sumaDla5Osobowych = suma5os;
    }

    public BigDecimal getSumaSkladnikDodatek() {
        return sumaSkladnikDodatek;
    }

    public BigDecimal getSumaSkladnikRyczalt() {
        return sumaSkladnikRyczalt;
    }

    public BigDecimal getSumaSkladnikEnergetyczny() {
        return sumaSkladnikEnergetyczny;
    }

    public BigDecimal getSumaDM() {
        return sumaDM;
    }

    public BigDecimal getSumaAll() {
        return sumaAll;
    }

    public List<ZaangazowanieWydatkow> getSkladnikDodatek() {
        return skladnikDodatek;
    }

    public List<ZaangazowanieWydatkow> getSkladnikRyczalt() {
        return skladnikRyczalt;
    }

    public List<ZaangazowanieWydatkow> getSkladnikEnergetyczny() {
        return skladnikEnergetyczny;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getPoOsobachEnergetycznyGosp1() {
        return poOsobachEnergetycznyGosp1;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getPoOsobachEnergetycznyGosp24() {
        return poOsobachEnergetycznyGosp24;
    }

    public List<ZaangazowanieWydatkowPoOsobachWGosp> getPoOsobachEnergetycznyGosp5() {
        return poOsobachEnergetycznyGosp5;
    }

    public BigDecimal getSumaDla24Osobowych() {
        return sumaDla24Osobowych;
    }

    /**
     * Overwrites the total produced by setPoOsobach without changing the Gosp24 list.
     */
    public void setSumaDla24Osobowych(BigDecimal sumaDla24Osobowych) {
        this.sumaDla24Osobowych = sumaDla24Osobowych;
    }

    public BigDecimal getSumaDla5Osobowych() {
        return sumaDla5Osobowych;
    }

    /**
     * Overwrites the 5+ total without changing the Gosp5 list.
     */
    public void setSumaDla5Osobowych(BigDecimal sumaDla5Osobowych) {
        this.sumaDla5Osobowych = sumaDla5Osobowych;
    }

    public Range<Date> getZakres() {
        return zakres;
    }

    public void setZakres(Range<Date> zakres) {
        this.zakres = zakres;
    }
}
