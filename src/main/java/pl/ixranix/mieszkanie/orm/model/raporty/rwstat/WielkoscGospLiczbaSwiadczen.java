/*
 * Mutable report row keyed by a long liczbaOsob value that carries either a count or an amount,
 * depending on which constructor built it.
 */
package pl.ixranix.mieszkanie.orm.model.raporty.rwstat;

import java.math.BigDecimal;

public class WielkoscGospLiczbaSwiadczen {

    private long liczbaOsob;

    private long liczbaSwiadczen;
    private BigDecimal kwotaSwiadczen;

    /**
     * Count variant: kwotaSwiadczen stays null.
     */
    public WielkoscGospLiczbaSwiadczen(long liczbaOsob, long liczbaSwiadczen) {
        this.liczbaOsob = liczbaOsob;
        this.liczbaSwiadczen = liczbaSwiadczen;
    }

    /**
     * Amount variant: liczbaSwiadczen stays at the long default of 0, so a 0 count cannot tell
     * this variant apart from a real zero count.
     */
    public WielkoscGospLiczbaSwiadczen(long liczbaOsob, BigDecimal kwotaSwiadczen) {
        this.liczbaOsob = liczbaOsob;
        this.kwotaSwiadczen = kwotaSwiadczen;
    }

    public long getLiczbaOsob() {
        return liczbaOsob;
    }

    public void setLiczbaOsob(long liczbaOsob) {
        this.liczbaOsob = liczbaOsob;
    }

    public long getLiczbaSwiadczen() {
        return liczbaSwiadczen;
    }

    public void setLiczbaSwiadczen(long liczbaSwiadczen) {
        this.liczbaSwiadczen = liczbaSwiadczen;
    }

    public BigDecimal getKwotaSwiadczen() {
        return kwotaSwiadczen;
    }

    public void setKwotaSwiadczen(BigDecimal kwotaSwiadczen) {
        this.kwotaSwiadczen = kwotaSwiadczen;
    }

}
