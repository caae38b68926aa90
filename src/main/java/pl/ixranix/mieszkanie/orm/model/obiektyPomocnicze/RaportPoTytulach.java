/*
 * One row of a report grouped by TytulPrawny, filled only through the all-arguments constructor or
 * the setters. It carries a row number, the title, three counts and a summed amount of payments.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.math.BigDecimal;

import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

public class RaportPoTytulach {

    /**
     * Row number, assigned by whoever builds the report. Nothing here computes or checks it.
     */
    private int lp;
    private TytulPrawny tytul;
    /**
     * The counts are long, the same type JPQL COUNT returns.
     */
    private long liczbaOsob;
    private long liczbaWnioskow;
    private long liczbaSwiadczen;
    /**
     * BigDecimal keeps the summed amount exact. It is stored as passed, so it can be null.
     */
    private BigDecimal kwotaSwiadczen;

    public RaportPoTytulach(int lp, TytulPrawny tytul, long liczbaOsob, long liczbaWnioskow, long liczbaSwiadczen,
            BigDecimal kwotaSwiadczen) {
        this.lp = lp;
        this.tytul = tytul;
        this.liczbaOsob = liczbaOsob;
        this.liczbaWnioskow = liczbaWnioskow;
        this.liczbaSwiadczen = liczbaSwiadczen;
        this.kwotaSwiadczen = kwotaSwiadczen;
    }

    public int getLp() {
        return lp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }

    public TytulPrawny getTytul() {
        return tytul;
    }

    public void setTytul(TytulPrawny tytul) {
        this.tytul = tytul;
    }

    public long getLiczbaOsob() {
        return liczbaOsob;
    }

    public void setLiczbaOsob(long liczbaOsob) {
        this.liczbaOsob = liczbaOsob;
    }

    public long getLiczbaWnioskow() {
        return liczbaWnioskow;
    }

    public void setLiczbaWnioskow(long liczbaWnioskow) {
        this.liczbaWnioskow = liczbaWnioskow;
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
