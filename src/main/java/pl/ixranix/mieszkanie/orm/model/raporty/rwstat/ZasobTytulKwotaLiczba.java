/*
 * Mutable report row holding one Zasob and a list of TytulKwotaLiczba rows, so results grouped
 * first by Zasob and then by TytulPrawny travel as one object.
 */
package pl.ixranix.mieszkanie.orm.model.raporty.rwstat;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;

/**
 * pomocnicza klasa raportowa która grupuje sobie na zasobach za tytułami
 * i wartościami liczbowo-kwotowymi
 */
public class ZasobTytulKwotaLiczba {

    private Zasob zasob;

    /**
     * Kept by reference, not copied: changes made through the caller's list or through
     * getTytulKwotaLiczba are visible here.
     */
    private List<TytulKwotaLiczba> tytulKwotaLiczba;

    public ZasobTytulKwotaLiczba(Zasob zasob, List<TytulKwotaLiczba> tytulKwotaLiczba) {
        this.zasob = zasob;
        this.tytulKwotaLiczba = tytulKwotaLiczba;
    }

    public Zasob getZasob() {
        return zasob;
    }

    public void setZasob(Zasob zasob) {
        this.zasob = zasob;
    }

    public List<TytulKwotaLiczba> getTytulKwotaLiczba() {
        return tytulKwotaLiczba;
    }

    public void setTytulKwotaLiczba(List<TytulKwotaLiczba> tytulKwotaLiczba) {
        this.tytulKwotaLiczba = tytulKwotaLiczba;
    }

}
