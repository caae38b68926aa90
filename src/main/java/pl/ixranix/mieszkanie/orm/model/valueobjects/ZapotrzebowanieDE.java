/*
 * Holds three numbered pairs of values, each a Long count and a BigDecimal amount, together with a
 * TytulPrawny reference, as a plain mutable bean. Setters store arguments unchanged and getters
 * return them. Nothing in the code ties a count to its amount, so the matching number in the field
 * names is the only link. All fields start as null.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;

import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

public class ZapotrzebowanieDE {

    /**
     * Long wrappers, so an unset variant reads as null. Unboxing one into long arithmetic without
     * a check throws NullPointerException.
     */
    private Long iloscOsobWariant1;
    private Long iloscOsobWariant2;
    private Long iloscOsobWariant3;
    private BigDecimal kwotaLiczbaOsobWariant1;
    private BigDecimal kwotaLiczbaOsobWariant2;
    private BigDecimal kwotaLiczbaOsobWariant3;
    /**
     * Stored by reference; this class neither inspects nor copies the TytulPrawny object.
     */
    private TytulPrawny tytul;

    public Long getIloscOsobWariant1() {
        return iloscOsobWariant1;
    }

    public void setIloscOsobWariant1(Long iloscOsobWariant1) {
        this.iloscOsobWariant1 = iloscOsobWariant1;
    }

    public Long getIloscOsobWariant2() {
        return iloscOsobWariant2;
    }

    public void setIloscOsobWariant2(Long iloscOsobWariant2) {
        this.iloscOsobWariant2 = iloscOsobWariant2;
    }

    public Long getIloscOsobWariant3() {
        return iloscOsobWariant3;
    }

    public void setIloscOsobWariant3(Long iloscOsobWariant3) {
        this.iloscOsobWariant3 = iloscOsobWariant3;
    }

    public TytulPrawny getTytul() {
        return tytul;
    }

    public void setTytul(TytulPrawny tytul) {
        this.tytul = tytul;
    }

    public BigDecimal getKwotaLiczbaOsobWariant1() {
        return kwotaLiczbaOsobWariant1;
    }

    /**
     * No check that the amount is non-negative or that its scale matches the other amounts; values
     * are kept exactly as passed, including null.
     */
    public void setKwotaLiczbaOsobWariant1(BigDecimal kwotaLiczbaOsobWariant1) {
        this.kwotaLiczbaOsobWariant1 = kwotaLiczbaOsobWariant1;
    }

    public BigDecimal getKwotaLiczbaOsobWariant2() {
        return kwotaLiczbaOsobWariant2;
    }

    public void setKwotaLiczbaOsobWariant2(BigDecimal kwotaLiczbaOsobWariant2) {
        this.kwotaLiczbaOsobWariant2 = kwotaLiczbaOsobWariant2;
    }

    public BigDecimal getKwotaLiczbaOsobWariant3() {
        return kwotaLiczbaOsobWariant3;
    }

    public void setKwotaLiczbaOsobWariant3(BigDecimal kwotaLiczbaOsobWariant3) {
        this.kwotaLiczbaOsobWariant3 = kwotaLiczbaOsobWariant3;
    }
}
