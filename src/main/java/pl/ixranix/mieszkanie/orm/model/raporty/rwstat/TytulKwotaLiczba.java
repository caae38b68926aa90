/*
 * Mutable report row that pairs one TytulPrawny entity with a KwotaLiczba amount-and-count holder;
 * ZasobTytulKwotaLiczba keeps a list of these.
 */
package pl.ixranix.mieszkanie.orm.model.raporty.rwstat;

import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

/**
 * pomocnicza klasa raportowa grupująca sobie po tytułach szczegóły kwotowe
 * czyli liczba i kwoty
 */
public class TytulKwotaLiczba {

    private TytulPrawny tytulPrawny;
    private KwotaLiczba kwotaLiczba;

    /**
     * Neither argument is checked, and the KwotaLiczba is kept by reference, so later setter calls
     * on that object show through this row.
     */
    public TytulKwotaLiczba(TytulPrawny tytul, KwotaLiczba kwotaLiczba) {
        this.kwotaLiczba = kwotaLiczba;
        this.tytulPrawny = tytul;
    }

    public TytulPrawny getTytulPrawny() {
        return tytulPrawny;
    }

    public void setTytulPrawny(TytulPrawny tytulPrawny) {
        this.tytulPrawny = tytulPrawny;
    }

    public KwotaLiczba getKwotaLiczba() {
        return kwotaLiczba;
    }

    public void setKwotaLiczba(KwotaLiczba kwotaLiczba) {
        this.kwotaLiczba = kwotaLiczba;
    }

}
