/*
 * Holds an amount and a payment count for households of a given size. liczbaOsob decides which of
 * the three groups the report's splitting methods place the entry in.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.ixranix.mieszkanie.utils.NumberUtils;

public class ZaangazowanieWydatkowPoOsobachWGosp {
    private int liczbaOsob;
    private BigDecimal kwota;
    private long liczbaSwiadczen;

    /**
     * The double amount is stored at scale 2 with HALF_UP rounding, so later group sums add values
     * that are already rounded.
     */
    public ZaangazowanieWydatkowPoOsobachWGosp(int liczbaOsob, double kwota, long liczbaSwiadczen) {
        this.liczbaOsob = liczbaOsob;
        this.kwota = NumberUtils.doubleToBigDecimal(kwota, 2, RoundingMode.HALF_UP);
        this.liczbaSwiadczen = liczbaSwiadczen;
    }

    public int getLiczbaOsob() {
        return liczbaOsob;
    }

    public void setLiczbaOsob(int liczbaOsob) {
        this.liczbaOsob = liczbaOsob;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    /**
     * Stores the value as given, without the rounding the constructor applies.
     */
    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public long getLiczbaSwiadczen() {
        return liczbaSwiadczen;
    }

    public void setLiczbaSwiadczen(long liczbaSwiadczen) {
        this.liczbaSwiadczen = liczbaSwiadczen;
    }
}
