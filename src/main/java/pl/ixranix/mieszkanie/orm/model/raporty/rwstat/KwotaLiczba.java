/*
 * Mutable report value that pairs a BigDecimal amount (kwota) with a long count
 * (liczbaGospodarstw), both set by the constructor and replaceable through setters.
 */
package pl.ixranix.mieszkanie.orm.model.raporty.rwstat;

import java.math.BigDecimal;

public class KwotaLiczba {

    /**
     * Stored as given with no check, so it may be null.
     */
    private BigDecimal kwota;
    private long liczbaGospodarstw;

    public KwotaLiczba(BigDecimal kwota, long liczbaGospodarstw) {
        this.kwota = kwota;
        this.liczbaGospodarstw = liczbaGospodarstw;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public long getLiczbaGospodarstw() {
        return liczbaGospodarstw;
    }

    public void setLiczbaGospodarstw(long liczbaGospodarstw) {
        this.liczbaGospodarstw = liczbaGospodarstw;
    }

}
